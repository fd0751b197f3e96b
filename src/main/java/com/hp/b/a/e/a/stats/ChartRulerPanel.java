/*
 * Plots the sum of four columns of a RowAggregator on the ruler panel, with a toolbar and legend.
 * The constructor adds the toolbar to the inherited lower panel and registers the panel as a
 * listener of the data set. refresh calls updateBounds over the visible rows, and the axis range
 * is recomputed only when the row maximum changes. close undoes the listener registration and
 * releases the data set.
 */
package com.hp.b.a.e.a.stats;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.hp.console.AbstractParameter;
import com.hp.app.core.util.Strings;
import com.hp.index.merge.Flags;
import com.hp.index.merge.RowAggregator;
import com.hp.index.merge.TimedTableModel;

/**
 * Panel plotting the summed series of a data set, with a simple tool bar, on a
 * vertical ruler. Registers itself as a listener of the data set.
 */
public final class ChartRulerPanel extends AbstractRulerPanel {
	/**
	 * Source name of chartModel, or null when no sample was found.
	 */
	private String summary;
	private RowAggregator dataset;
	private ChartPanel toolbar;
	private AbstractParameter chartModel;
	/**
	 * Last maximum passed to updateRange; used to skip recomputing an unchanged range.
	 */
	private long cachedTotal;
	/**
	 * Static and separate from the title passed to the constructor.
	 */
	private static final String title = Strings.get(decodeString(decodeChars("")));
	public ChartRulerPanel(RowAggregator dataset, String title,
			String[] tableColumnTitles, String[] modelIndexes) {
		// Shift 1 selects the unit and suffix at index 1 in the superclass.
		super(title, tableColumnTitles, modelIndexes, 1);
		this.dataset = dataset;
		toolbar = new ChartPanel(this);
		lowerPanel.add(toolbar,layoutConstraints2[1]);
		
		dataset.addListener(this);
		// findSample may return null, which leaves summary null too.
		chartModel=findSample(Strings.get(layoutConstraints2[0]));
		summary=chartModel!=null ? chartModel.getSourceName() : null;
	}

	@Override
	public Flags getData() {
		return getModel();
	}
	@Override
	protected TimedTableModel getModel() {
		return dataset;
	}

	
	@Override
	public JComponent createPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
		toolbar.addLegend(panel);
		return panel;
	}

	@Override
	public void close() {
		// Removes the listener added in the constructor before releasing the data set and
		// disposing the view.
		dataset.removeListener(this);
		dataset.release();
		disposeView();
	}

	@Override
	protected void updateBounds() {
		// Sums columns 1 to 4 per row over startIndex inclusive to endIndex exclusive and keeps
		// the largest sum. A zero first row is replaced by 1 << 20 (1048576), so sums of 0, 300
		// and 500 give b = 1048576.
		long a = dataset.getValue(1, startIndex)
		+ dataset.getValue(2, startIndex) + dataset.getValue(4, startIndex)+dataset.getValue(3, startIndex);
		if (a == 0) a=(1<<20);
		long b = a;
		for (int i=startIndex+1;i<endIndex;i++) {
			long s = dataset.getValue(1, i)
			+ dataset.getValue(2, i) + dataset.getValue(4, i)+dataset.getValue(3, i);
			if (s > b)
				b = s;
		}
		if (cachedTotal != b)
			updateRange(0, b);
		cachedTotal = b;
	}

	@Override
	public void refresh() {
		// An empty or inverted window skips updateBounds, which reads row startIndex.
		if (startIndex >= endIndex)
			return;
		// Hidden panels stay dirty and are updated once displayed.
		if (isDisplayed()) {
			updateBounds();
			dirty = false;
			getContentComponent().repaint();
		}
	}

	static RowAggregator getDataset(ChartRulerPanel panel) {
		return panel.dataset;
	}

	static String getTitle() {
		return title;
	}

	static AbstractParameter getChartModel(
			ChartRulerPanel panel) {
		return panel.chartModel;
	}
	static String getSummary(ChartRulerPanel panel){
		return panel.summary;
	}
	/**
	 * Only a one-char input is XORed with 3 here.
	 */
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1)	chars[0] ^= 3;	
		return chars;
	}
	/**
	 * Same scheme as the superclass helper, but with its own five constants.
	 */
	private static String decodeString(char[] chars) {
		for (int i = 0, n = chars.length; i < n; i++)
			switch (i % 5) {
			case 0:
				chars[i] ^= 108;
				break;
			case 1:
				chars[i] ^= 15;
				break;
			case 2:
				chars[i] ^= 27;
				break;
			case 3:
				chars[i] ^= 119;
				break;
			default:
				chars[i] ^= 3;
			}
		return new String(chars).intern();
	}	
	/**
	 * Index 1 is the toolbar's layout constraint; index 0 is the Strings key passed to findSample.
	 */
	private static String[] layoutConstraints2={
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
}
