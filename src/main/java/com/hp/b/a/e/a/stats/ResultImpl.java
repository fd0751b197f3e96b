/*
 * Ruler panel that graphs a ConnectionInfo model with StartEndControls below it. The constructor
 * stores the auto-scroll flag and mode and registers the panel as a model listener. It looks up a
 * start sample and an end sample, falling back to a second name when the first end lookup fails,
 * and keeps their source names as labels. refreshLabels repeats those lookups for any state that
 * is missing or no longer active. refresh recomputes the vertical range from column 1 of the rows
 * in view, and the static accessors expose the private fields to other classes in the package.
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

public final class ResultImpl extends AbstractRulerPanel {
    private StartEndControls controls;
    private ConnectionInfo model;
    private long cachedMin;
    private long lastStart;
    private boolean autoScroll;
    private int mode;
    private String startLabel;
    private String endLabel;
    private AbstractParameter startState;
    private AbstractParameter endState;
    private static String[] strings;

    static {
        String[] decoded = new String[4];
        decoded[0] = decodeString("");
        decoded[1] = decodeString("");
        decoded[2] = decodeString("");
        decoded[3] = decodeString("");
        strings = decoded;
    }

    /**
     * Each char is XORed with one of five masks chosen by its position modulo 5; the result is
     * interned, so equal results share one instance.
     */
    private static String decodeString(String encodedString) {
        char[] charArray = encodedString.toCharArray();
        for (int i = 0, j = charArray.length; i < j; i++) {
            switch (i % 5) {
                case 0:
                    charArray[i] ^= 35;
                    break;

                case 1:
                    charArray[i] ^= 17;
                    break;

                case 2:
                    charArray[i] ^= 105;
                    break;

                case 3:
                    charArray[i] ^= 8;
                    break;

                default:
                    charArray[i] ^= 53;
            }
        }
        return new String(charArray).intern();
    }

    public ResultImpl(ConnectionInfo model, String resultName, String[] eventNames, String[] eventTitles, boolean autoScroll, int mode) {
        // mode goes both to the superclass and to this field; updateBounds checks it for the value
        // 6.
        super(resultName, eventNames, eventTitles, mode);

        this.model = model;
        this.autoScroll = autoScroll;
        this.mode = mode;
        controls = new StartEndControls(this);
        lowerPanel.add(controls, strings[0]);

        model.addListener(this);
        startState = findSample(Strings.get(strings[1]));
        endState = findSample(Strings.get(strings[3]));

        // strings[2] is only a fallback, used when no sample matches strings[3].
        if (endState == null) endState = findSample(Strings.get(strings[2]));

        if (startState != null)
            startLabel = startState.getSourceName();
        if (endState != null)
            endLabel = endState.getSourceName();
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
    public final void refreshLabels() {
        // The start state is looked up again when it is missing or inactive; its label changes
        // only when a sample is found.
        if (startState == null || !startState.isActive()) {
            startState = findSample(Strings.get(strings[1]));
            if (startState != null) startLabel = startState.getSourceName();
        }
        if (endState != null && endState.isActive())
            return;
        endState = findSample(Strings.get(strings[3]));
        if (endState == null)
            endState = findSample(Strings.get(strings[2]));
        // If both end lookups fail, endState becomes null but endLabel keeps its previous text.
        if (endState == null) return;
        endLabel = endState.getSourceName();
    }

    @Override
    public void refresh() {
        // needsRefresh is read before the empty-range check and the bounds update, and its answer
        // only decides whether to repaint; the range is updated whenever the index range is
        // non-empty.
        boolean repaint = needsRefresh();
        if (startIndex >= endIndex) return;
        updateBounds();
        if (!repaint) return;
        getContentComponent().repaint();
    }

    @Override
    protected void updateBounds() {
        long rawValue = model.getValue(1, startIndex);
        long minTime = rawValue, maxTime = rawValue;

        // The first row seeds both extremes, so the else-if never misses a row: a value above the
        // maximum cannot also be below the minimum.
        for (int i = startIndex + 1; i < endIndex; ++i) {
            rawValue = model.getValue(1, i);
            if (rawValue > maxTime) maxTime = rawValue;
            else if (rawValue < minTime) minTime = rawValue;
        }

        // cachedMin holds the minimum and lastStart the maximum; when neither has changed,
        // updateRange is skipped. Otherwise, in mode 6 the maximum is divided by 1000 rounding
        // half up: 2499 gives 2 and 2500 gives 3.
        if (cachedMin == minTime && lastStart == maxTime) {
            cachedMin = minTime;
            lastStart = maxTime;
            return;
        }
        // mode 6 shows the range scaled down by a thousand
        if (mode == 6)
            updateRange(0L, (maxTime + 500L) / 1000L);
        else
            updateRange(0L, maxTime);
        cachedMin = minTime;
        lastStart = maxTime;
    }

    /**
     * autoScroll is only set in the constructor and read through this accessor.
     */
    static boolean isAutoScroll(ResultImpl panel) { return panel.autoScroll; }

    static ConnectionInfo getModelOf(ResultImpl panel) { return panel.model; }

    static int getMode(ResultImpl panel) { return panel.mode; }

    static AbstractParameter getStartState(ResultImpl panel) { return panel.startState; }

    static AbstractParameter getEndState(ResultImpl panel) { return panel.endState; }

    static String getStartLabel(ResultImpl panel) { return panel.startLabel; }

    static String getEndLabel(ResultImpl panel) { return panel.endLabel; }
}
