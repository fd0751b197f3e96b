/*
 * Ruler panel bound to a ConnectionInfo model. The constructor registers the panel as a model
 * listener, adds a slider, starts the range at 0 to defaultMaximum and looks up start and end
 * parameters by label. Each refresh recomputes the visible column span and, when the span is not
 * empty, sets the range to the largest model value in it. close undoes the listener registration
 * and releases the model. Static accessors let other classes in the package read the private
 * state.
 */
package com.hp.b.a.e.a.stats;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.hp.console.AbstractParameter;
import com.hp.index.merge.ConnectionInfo;
import com.hp.index.merge.Flags;
import com.hp.index.merge.TimedTableModel;
import com.hp.app.core.util.Strings;

public class RangeDialog extends AbstractRulerPanel {

	private boolean dirty;
	private AbstractParameter startField;
	private AbstractParameter endField;
	private String startText;
	private String endText;
	private SliderPanel sliderPanel;
	private long currentValue;
	
	/**
	 * This is the fixed first argument of every model.getValue call in updateBounds.
	 */
	private final int index;
	private boolean flag;
	private ConnectionInfo model;
	
	/**
	 * Entries 0 to 2 build the assert message, entry 3 is the slider's layout constraint, and
	 * entries 4 and 5 are the lookup labels for the end and start parameters.
	 */
	private static String labels[] = new String[]{
	
	decode(""),
	
	decode(""),
	
	decode(""),
	
	decode(""),
	
	decode(""),
	
	decode("")
	
	}; 
	
	private static String caption = Strings.get(decode(""));
	
	public RangeDialog(ConnectionInfo model,
						String title, 
						String source[],
						String values[],
						int index, 
						int esc,
						boolean flag) {
		
		super(title,source,values,esc);
		
		this.model = model;
		
		this.index = index;
		
		this.flag = flag;
		
		dirty = false;
		
		sliderPanel = new SliderPanel(this);
		
		lowerPanel.add(sliderPanel,labels[3]);
		
		model.addListener(this);
		
		// Seeding currentValue with the default means the first updateBounds calls updateRange
		// only if the data maximum differs from it.
		currentValue = defaultMaximum();
		
		updateRange(0,currentValue);
		
		startField = findSample(Strings.get(labels[5]));
		
		endField = findSample(Strings.get(labels[4]));
		
		// findSample may return null; refreshLabels retries the lookup later.
		if(startField!=null)
			startText = startField.getSourceName();
		
		if(endField!=null)
			endText = endField.getSourceName();
	}

	@Override
	public Flags getData() {
		
		return getModel();
	
	}

	@Override
	protected TimedTableModel getModel() {
		return model;
	}

	protected void setDirty(boolean flag) {

		this.dirty = flag;
		
	}

	@Override
	public JComponent createPanel() {
		
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,5));
		
		sliderPanel.addControls(panel);
		
		return panel;
	}

	@Override
	public void close() {
		
		model.removeListener(this);
		
		model.release();
		
		disposeView();
	}

	@Override
	protected void updateBounds() {
		
		// Only this first value falls back to defaultMaximum when it is zero, and later values can
		// still raise the result. For example, values 0, 7, 3 give the larger of defaultMaximum
		// and 7, while 2, 0, 0 give 2.
		long maxValue = model.getValue(index, startIndex);
		
		if(maxValue==0)
			maxValue = defaultMaximum();
		
		for(int i=startIndex+1;i<endIndex;i++){
		
			long value = model.getValue(index, i);
		
			if(value>maxValue) maxValue = value;
		}
		
		if(currentValue!=maxValue){
			
			updateRange(0,maxValue);
			
		}
		
		currentValue = maxValue;
	}

	@Override
	public final void refreshLabels() {
			
		// A field is looked up again when it is missing or no longer active; if the lookup returns
		// null, the previously cached text is kept.
		if(startField==null||!startField.isActive()) {
			
			startField = findSample(Strings.get(labels[5]));
		
			if(startField!=null)
				startText = startField.getSourceName();
		}
		
		if(endField==null||!endField.isActive()) {
			
			endField = findSample(Strings.get(labels[4]));
		
			if(endField!=null)
				endText = endField.getSourceName();
		}
		
	}

	@Override
	public void refresh() {
		
		computeVisibleRange();
		
		assert 0<=startIndex&&
				startIndex<=endIndex&&
				endIndex<=itemCount
				: labels[0]+startIndex+labels[2]+endIndex+labels[1]+itemCount;
		
		// This is skipped for an empty span because updateBounds reads the value at startIndex
		// without checking it.
		if(startIndex<endIndex)
			updateBounds();
		getContentComponent().repaint();
}

	static boolean getFlag(RangeDialog dialog) {
		return dialog.flag;
	}

	static ConnectionInfo getModel(RangeDialog dialog) {
		return dialog.model;
	}

	static int getIndex(RangeDialog dialog) {
		return dialog.index;
	}

	static boolean isDirty(RangeDialog dialog) {
		return dialog.dirty;
	}

	static AbstractParameter getEndField(RangeDialog dialog) {
		return dialog.endField;
	}

	static String getEndText(RangeDialog dialog) {
		return dialog.endText;
	}

	static String getCaption() {
		return caption;
	}

	static AbstractParameter getStartField(RangeDialog dialog) {
		return dialog.startField;
	}

	static String getStartText(RangeDialog dialog) {
		return dialog.startText;
	}

	// strings are kept XOR-scrambled and unscrambled on load;
	// a single character is additionally flipped with 1
	private static String decode(String text) {
		
		char[] chars = text.toCharArray();
		
		// For a one-character input, that character ends up XORed with both 1 and the first key.
		if (chars.length == 1)
			chars[0] ^= 1;
		
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 43;
				break;
			case 1:
				key = 26;
				break;
			case 2:
				key = 14;
				break;
			case 3:
				key = 126;
				break;
			default:
				key = 1;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
}
