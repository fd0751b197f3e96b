/*
 * Ruler panel that graphs one series from a RangeMerger through a BarGraphPanel. The constructor
 * registers the panel as a model listener and looks up the sample state whose source name becomes
 * the label; refreshLabels repeats that lookup once the state is no longer active. refresh
 * rescales the vertical range from column 1 of the rows between startIndex and endIndex, then
 * repaints. close unregisters from and releases the model. The static accessors let BarGraphPanel
 * read the model, label and title.
 */
package com.hp.b.a.e.a.stats;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.hp.console.AbstractParameter;
import com.hp.index.merge.Flags;
import com.hp.index.merge.RangeMerger;
import com.hp.index.merge.TimedTableModel;
import com.hp.app.core.util.Strings;

public final class RangePanel extends AbstractRulerPanel {
    private BarGraphPanel controls;
    private RangeMerger model;
    private long cachedMin;
    private static final String titleText = Strings.get(decodeString(decodeChars("")));
    private String labelText;
    private AbstractParameter state;
    private static String[] strings = {decodeString(decodeChars("")), decodeString(decodeChars(""))};

    private static char[] decodeChars(String encodedString)
    {
        char[] charArray = encodedString.toCharArray();
        // single-character strings carry an extra mask
        if (charArray.length == 1) charArray[0] ^= 37;

        return charArray;
    }

    /**
     * Each char is XORed with one of five masks picked by its position modulo 5, and the result is
     * interned.
     */
    private static String decodeString(char[] charArray)
    {
        for (int i = 0, j = charArray.length; i < j; i++)
        {
            switch (i%5)
            {
              case 0:  charArray[i] ^= 4;  
                  break;
                  
              case 1:  charArray[i] ^= 109;  
                  break;
                  
              case 2:  charArray[i] ^= 103;  
                  break;
                  
              case 3:  charArray[i] ^= 43;  
                  break;
                  
              default: charArray[i] ^= 37;   
            }
        }
        return new String(charArray).intern();  
    }

    public RangePanel(RangeMerger model, String resultName, String[] eventNames, String[] eventTitles) {
        // The fixed last argument 1 is passed where ResultImpl passes its mode.
        super(resultName, eventNames, eventTitles, 1);
        this.model = model;
        controls = new BarGraphPanel(this);
        lowerPanel.add(controls, strings[1]);
        model.addListener(this);
        state = findSample(Strings.get(strings[0]));
        // Without a matching sample, labelText stays null until refreshLabels finds one.
        if (state == null) return;
        labelText = state.getSourceName();
    }

    @Override
    public Flags getData() {
        return getModel();
    }

    @Override
    protected TimedTableModel getModel() {
        return model;
    }

    @Override
    public JComponent createPanel() {
        JPanel holder = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 5));
        controls.addToPanel(holder);
        return holder;
    }

    @Override
    public void close() {
        model.removeListener(this);
        model.release();
        updateView();
    }

    @Override
    protected void updateBounds() {
        long rawValue = model.getValue(1, startIndex);
        long minTime = rawValue;
        // A zero first value is replaced by 1024 * 1024 = 1048576, which then acts as the floor
        // for the range.
        if (minTime == 0) minTime = 1024 * 1024;
        
        // the range is bounded by the largest value shown
        for (int i = startIndex + 1; i < endIndex; ++i) {
            rawValue = model.getValue(1, i);
            if (rawValue > minTime) minTime = rawValue;
        }
        // Despite its name, minTime holds the largest value, and updateRange runs only when it
        // differs from the previous one. Example: values 0, 500, 2000000 start at 1048576, skip
        // 500 and end at 2000000, giving a range of 0 to 2000000.
        if (cachedMin != minTime) updateRange(0L, minTime);
        cachedMin = minTime;
    }

    @Override
    public final void refreshLabels() {
        // An active state is kept; otherwise a new lookup runs, and if it finds nothing the old
        // label stays.
        if (state != null && state.isActive()) return;
        state = findSample(Strings.get(strings[0]));
        if (state == null) return;
        labelText = state.getSourceName();
    }

    @Override
    public void refresh() {
        // updateBounds reads the row at startIndex, so an empty range must return before it is
        // called.
        if (!needsRefresh() || startIndex >= endIndex) return;
        updateBounds();
        dirty = false;
        getContentComponent().repaint();
    }

    static RangeMerger getModelOf(RangePanel panel) { return panel.model; }

    static AbstractParameter getStateOf(RangePanel panel) { return panel.state; }

    static String getLabelOf(RangePanel panel) { return panel.labelText; }

    static String getTitle() { return titleText; }
}
