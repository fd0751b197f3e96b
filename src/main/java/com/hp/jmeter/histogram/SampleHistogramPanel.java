/*
 * Shows one row per sample of a merged data model as a horizontal time bar, with its height split
 * into colored shares taken from that sample's histogram and its label drawn on top. The
 * constructor copies labels, start and end times and histograms from the model into parallel
 * arrays capped at 40000 entries. It then computes the time range and content size and builds
 * actions and an id-to-row map. Painting and selection read only these cached arrays. Selecting
 * clears the selected flags, marks rows, calls selectionChanged and, on some paths, notifies
 * registered handlers with the sample id; six mode buttons are built lazily once and
 * updateButtonSelection maps a mode index back to its button.
 */
package com.hp.jmeter.histogram;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

import org.jfree.chart.plot.XYPlot;

import com.hp.common.base.data.merge.DataModel;
import com.hp.common.base.data.merge.MergeModel;
import com.hp.common.base.event.SelectionSupport;
import com.hp.b.a.e.ui.MainFrame;
import com.hp.common.base.ui.app.stats.ActionButton;
import com.hp.b.a.e.a.stats.SeriesTable;
import com.hp.app.core.util.DataStore;
import com.hp.common.base.util.Handler;
import com.hp.analyzer.core.util.Icons;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.cache.Context;
import com.hp.jmeter.chart.model.Histogram;
import com.hp.jmeter.display.histogram.Palette;

public final class SampleHistogramPanel extends SeriesTable {

    // Resources.
    private static ImageIcon upIcon;
    private static ImageIcon downIcon;
    private MergeModel model;
    /**
     * Row labels, indexed in step with startTimes, endTimes and sampleStats; loadSampleData fills
     * all four arrays, each of length sampleCount.
     */
    private String[] labels;
    private long[] startTimes;
    private long[] endTimes;
    /**
     * Per-row histogram, taken from the sample's normal or reversed stats depending on reversed
     * when loadSampleData runs; paintBars reads its values as fractions of a 13-pixel bar height.
     */
    private Histogram[] sampleStats;
    /**
     * When true, labels include counts; read from DataStore in the constructor, but forced true in
     * compact mode.
     */
    private boolean showCounts;
    private boolean allFinished;
    /**
     * Set by createPanel and stays null when there are no samples.
     */
    private HistogramCanvas panel;

    // Action:
    private HistogramAction firstAction;
    private HistogramAction secondAction;
    private HistogramAction thirdAction;
    private HistogramAction fourthAction;
    private HistogramAction fifthAction;
    private HistogramAction sixthAction;
    // Button:
    private ActionButton firstButton;
    private ActionButton secondButton;
    private ActionButton thirdButton;
    private ActionButton fourthButton;
    private ActionButton fifthButton;
    private ActionButton sixthButton;
    /**
     * Raw list of the mode buttons; it stays null until getButtons first runs, which is how
     * getButtons builds them only once.
     */
    private List buttons;
    /**
     * Gates clicks in compact mode; only the constructor sets it, and only in compact mode.
     */
    private boolean hasSelection;
    /**
     * Makes loadSampleData use getReversedStats instead of getStats.
     */
    private boolean reversed = false;
    /**
     * Handlers told the sample id on some selection paths; compact mode replaces this instance
     * inside the constructor, before any handler can be added.
     */
    private SelectionSupport listeners = new SelectionSupport();
    /**
     * Maps a sample id (Integer) to its row index (Integer); built at the end of the constructor
     * and read by selectSampleById.
     */
    private Map indexById;
    /**
     * Pattern for the status bar row count, loaded once in the static initializer.
     */
    private static String countFormat;
    /**
     * The constructor replaces this initial instance before registering it with MainFrame, so the
     * registered instance is the one releaseResources removes.
     */
    RepaintListener repaintListener = new RepaintListener(this);

    /**
     * Text constants resolved once at class load; code elsewhere picks them by index, so
     * reordering entries changes which text each button, log line and icon lookup receives.
     */
    private static String[] strings = {decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
            decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
            decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
            decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
            decode(charsOf("")), decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
            decode(charsOf("")), decode(charsOf("")), decode(charsOf("")),
            decode(charsOf(""))};

    // Static initializer.
    static {
        // A NullPointerException here leaves the icon null instead of letting the static
        // initializer fail and make the class unusable.
        try {
            upIcon = new ImageIcon(Icons.getResource(strings[18]));
        } catch (NullPointerException npe) {
            upIcon = null;
        }
        try {
            downIcon = new ImageIcon(Icons.getResource(strings[19]));
        } catch (NullPointerException npe) {
            downIcon = null;
        }
        countFormat = Strings.get(decode(charsOf("")));
    }

    public SampleHistogramPanel(
            String title,
            MergeModel model,
            boolean countSamples,
            String[] seriesColumnNames,
            String[] statsColumnNames) {
        // The superclass receives the model's series before this.model is assigned, so nothing the
        // super constructor triggers can rely on this.model.
        super(title, model.getSeries(), seriesColumnNames, statsColumnNames);
        this.model = model;
        this.model.addListener(this);
        // Rows are capped at 40000; with 50000 samples only the first 40000 are loaded, laid out,
        // selectable or present in indexById.
        this.sampleCount = this.model.getSampleCount();
        if (this.sampleCount > 40000) {
            this.sampleCount = 40000;
        }
        // The arrays must exist before loadSampleData fills them, and they must be filled before
        // computeLayout reads times and labels.
        this.labels = new String[this.sampleCount];
        this.startTimes = new long[this.sampleCount];
        this.endTimes = new long[this.sampleCount];
        this.sampleStats = new Histogram[this.sampleCount];
        this.selected = new boolean[this.sampleCount];
        this.stepCount = 0;
        this.compactMode = countSamples;
        this.showCounts = DataStore.getBoolean(strings[17]);
        // Compact mode always shows counts and enables click selection with a fresh handler set.
        if (this.compactMode) {
            this.showCounts = true;
            this.listeners = new SelectionSupport();
            this.hasSelection = true;
        }
        this.panel = null;
        this.repaintListener = new RepaintListener(this);
        // Registered here and removed again in releaseResources.
        MainFrame.addListener(this.repaintListener);
        this.model.setStep(0);
        this.loadSampleData();
        this.allFinished = this.checkAllFinished();
        this.computeLayout();
        this.updateStatusMessage(0);
        this.initTable();
        this.initActions();
        // The capacity uses the uncapped model count plus slack, but only the first sampleCount
        // ids are inserted, so ids past the cap count as unknown.
        this.indexById = new HashMap(this.model.getSampleCount() + 10);
        for (int i = 0; i < this.sampleCount; ++i) {
            final Context sample = this.model.getSample(i);
            this.indexById.put(new Integer(sample.id), new Integer(i));
        }
    }

    /**
     * Selects the first sample and notifies the selection listeners.
     */
    public void selectFirstSample() {
        // Assumes at least one sample: getSample(0) and selected[0] are used without a check.
        for (int i = 0; i < this.sampleCount; ++i) {
            this.selected[i] = false;
        }
        final Context sample = this.model.getSample(0);
        this.sampleSelector.select(sample.id);
        // currentStep 1 only highlights a row in paintBars when stepCount is at least 1.
        this.currentStep = 1;
        this.selected[0] = true;
        this.selectionChanged();
        this.listeners.fireSelected(sample.id);
        this.canvas.repaint();
    }

    /**
     * Same precondition as selectFirstSample: the model must hold at least one sample.
     */
    public int getFirstSampleId() {
        return this.model.getSample(0).id;
    }

    /**
     * Selects the sample with the given id, or the first sample if the id is unknown.
     */
    public void selectSampleById(final int id) {
        for (int i = 0; i < this.sampleCount; ++i) {
            this.selected[i] = false;
        }
        // Unknown ids are logged and fall back to row 0; unlike selectFirstSample, this path
        // neither calls sampleSelector nor notifies handlers.
        final Integer position = (Integer) this.indexById.get(new Integer(id));
        final int index;
        if (position == null) {
            index = 0;
            this.logger.fine(strings[16] + id + strings[15]);
        } else {
            index = position;
        }
        this.currentStep = 1;
        this.selected[index] = true;
        this.selectionChanged();
        this.canvas.repaint();
    }

    /**
     * Associate this panel with a selection listener.
     */
    public void addSelectionListener(final Handler h) {
        // Handlers are notified by selectFirstSample and by compact-mode clicks.
        this.listeners.addHandler(h);
    }

    /**
     * Dissociate this panel with a selection listener.
     */
    public void removeSelectionListener(final Handler h) {
        this.listeners.removeHandler(h);
    }

    @Override
    public DataModel getModel() {
        return this.model;
    }

    @Override
    public void updateButtonStates() {
        // stepAction is enabled only when a model exists, a step count is set and the model has
        // the sample for currentStep; modelAction needs a model holding data.
        super.updateButtonStates();
        boolean enabled = false;
        if (this.model != null) {
            if (this.stepCount > 0) {
                enabled = (this.model.hasSample(this.getStepSample(this.currentStep)));
                this.stepAction.setEnabled(enabled);
                enabled = false;
            } else {
                this.stepAction.setEnabled(enabled);
            }
        } else {
            this.stepAction.setEnabled(enabled);
        }
        this.modelAction.setEnabled((this.model != null && this.model.hasData()));
    }

    public void initActions() {
        // The early return makes repeated calls add FirstSampleAction only once; its enabled state
        // comes from isNavigable at creation and is not refreshed here.
        if (!this.actions.isEmpty()) {
            return;
        }
        // Action.
        final Action action = new FirstSampleAction(this);
        action.setEnabled(this.model.isNavigable());
        this.actions.add(action);
        this.menuActions.add(action);
    }

    @Override
    public ActionButton[] getButtons() {
        // Create buttons only once.
        if (this.buttons == null) {
            // Button order differs from mode order: the first button runs mode 1 and the second
            // runs mode 0, which starts selected; updateButtonSelection mirrors this mapping.
            this.buttons = new ArrayList();

            this.firstButton = new ActionButton();
            this.firstAction = new HistogramAction(this, 1);
            this.firstButton.setText(strings[4]);
            this.firstButton.setIcon(this.model.getModeIcon(1));
            this.firstButton.setAction(this.firstAction);
            this.buttons.add(this.firstButton);

            this.secondButton = new ActionButton();
            this.secondAction = new HistogramAction(this, 0);
            this.secondButton.setText(strings[3]);
            this.secondButton.setIcon(this.model.getModeIcon(0));
            this.secondButton.setSelected(true);
            this.secondButton.setAction(this.secondAction);
            this.buttons.add(this.secondButton);

            this.thirdButton = new ActionButton();
            this.thirdAction = new HistogramAction(this, 2);
            this.thirdButton.setText(strings[2]);
            this.thirdButton.setIcon(this.model.getModeIcon(2));
            this.thirdButton.setAction(this.thirdAction);
            this.buttons.add(this.thirdButton);

            this.fourthButton = new ActionButton();
            this.fourthAction = new HistogramAction(this, 3);
            this.fourthButton.setText(strings[6]);
            this.fourthButton.setIcon(this.model.getModeIcon(3));
            this.fourthButton.setAction(this.fourthAction);
            this.buttons.add(this.fourthButton);

            this.fifthButton = new ActionButton();
            this.fifthAction = new HistogramAction(this, 4);
            this.fifthButton.setText(strings[7]);
            this.fifthButton.setIcon(this.model.getModeIcon(4));
            this.fifthButton.setAction(this.fifthAction);
            this.buttons.add(this.fifthButton);

			this.sixthButton = new ActionButton();
			this.sixthAction = new HistogramAction(this, 5);
			this.sixthButton.setText(strings[5]);
			this.sixthButton.setIcon(this.model.getModeIcon(5));
			this.sixthButton.setAction(this.sixthAction);
			this.buttons.add(this.sixthButton);
        }
        // Each call returns a new array over the same button instances.
        return (ActionButton[])this.buttons.toArray(new ActionButton[0]);
    }

    @Override
    public JComponent createPanel() {
        // Builds the canvas from the first row's histogram, or returns null when there are no
        // samples; either result is also kept in panel.
        return this.panel = this.sampleCount == 0 ? null : new HistogramCanvas(this, this.sampleStats[0]);
    }

    void updateButtonSelection(final int index) {
        // Indexes outside 0 to 5 select no button but still pass through updateStatusMessage.
        switch (index) {
            case 0:
                this.secondButton.setSelected(true);
                break;
            case 1:
                this.firstButton.setSelected(true);
                break;
            case 2:
                this.thirdButton.setSelected(true);
                break;
            case 3:
                this.fourthButton.setSelected(true);
                break;
            case 4:
                this.fifthButton.setSelected(true);
                break;
		    case 5:
				this.sixthButton.setSelected(true);
				break;
			default:
                break;
        }
        this.updateStatusMessage(index);
    }

    /**
     * Builds the status message for the given mode; the message itself is not used.
     */
    private void updateStatusMessage(final int mode) {
        String status = null;
        switch (mode) {
            case 0:
                status = strings[14];
                break;
            case 1:
                status = strings[11];
                break;
            case 2:
                // Mode 2 places the current DisplayOptions text between two constants.
                status = strings[8] + com.hp.common.base.ui.app.stats.action.DisplayOptions.getCurrent().toString() + strings[13];
                break;
            case 3:
                status = strings[10];
                break;
            case 4:
                status = strings[9];
                break;
            case 5:
                status = strings[12];
                break;
            default:
                break;
        }
    }

    /**
     * Extract sample data from the data model and temporarily cache it.
     */
    private void loadSampleData() {
        // The reversed flag is read for each row, but it does not change during the loop, so all
        // rows use the same kind of stats.
        for (int i = 0; i < this.sampleCount; ++i) {
            this.labels[i] = this.model.getSample(i).getLabel(this.showCounts);
            this.startTimes[i] = this.model.getStartTime(i);
            this.endTimes[i] = this.model.getEndTime(i);
            if (this.reversed) {
                this.sampleStats[i] = this.model.getSample(i).getReversedStats();
            } else {
                this.sampleStats[i] = this.model.getSample(i).getStats();
            }
        }
    }

    /**
     * Cleanup resources used by this panel.
     */
    @Override
    public void releaseResources() {
        // Detaches from the model before releasing it, then disposes the table and unregisters
        // from MainFrame.
        this.model.removeListener(this);
        this.model.release();
        disposeTable();
        MainFrame.removeListener(this.repaintListener);
    }

    @Override
    protected List getSamples() {
        return this.model.getSamples();
    }

    @Override
    public void onTimeTick(final long timestamp) {
        // Do nothing.
    }

    @Override
    protected void onSampleClicked(final int n, final MouseEvent mouseEvent) {
        // In compact mode a click replaces the selection with row n and notifies handlers;
        // otherwise a plain click clears other rows, Shift adds n, and handlers are not notified.
        this.currentStep = 1;
        if (this.compactMode) {
            // Clicks are ignored when compact selection is off or n lies past the selected array.
            if (!this.hasSelection || n >= this.selected.length) {
                return;
            }
            for (int i = 0; i < this.sampleCount; ++i) {
                this.selected[i] = false;
            }
            final Context sample = this.model.getSample(n);
            this.sampleSelector.select(sample.id);
            this.selected[n] = true;
            this.selectionChanged();
            this.listeners.fireSelected(sample.id);
            this.canvas.repaint();
            return;
        }
        if (!mouseEvent.isShiftDown()) {
            for (int i = 0; i < this.sampleCount; ++i) {
                this.selected[i] = false;
            }
        }
        // IndexOutOfBounds problem check.
        if (n < this.selected.length) {
            this.model.getSample(n);
            this.selected[n] = true;
        }
        this.selectionChanged();
        this.canvas.repaint();
    }

    @Override
    protected void showSampleDetails(final int n) {
        // The assertion only runs when assertions are enabled; compact mode and out-of-range rows
        // open no dialog.
        assert this.model != null : strings[0];
        if (this.compactMode || n < 0 || n >= this.sampleCount) {
            return;
        }
        final Context sample = this.model.getSample(n);
        String modifier = null;
        // modifier stays null for uncounted samples; otherwise it is the count followed by a text
        // constant.
        if (sample.getConfig().isCounted()) {
            modifier = Long.toString(sample.getCount()) + strings[1];
        }
        final com.hp.common.base.ui.app.stats.action.SampleDetails renderer = new com.hp.common.base.ui.app.stats.action.SampleDetails(sample.getLabel(this.showCounts), modifier, this.sampleStats[n]);
        final com.hp.common.base.ui.app.stats.action.DetailsDialog sampleInfo = new com.hp.common.base.ui.app.stats.action.DetailsDialog(new com.hp.common.base.ui.app.stats.action.DetailsParent(this.statusBar),
                renderer);
        sampleInfo.open();
    }

    private void computeLayout() {
        // Font metrics must be ready before measuring labels; with zero samples minTime and
        // maxTime keep their previous values.
        this.fontMetrics = this.canvas.getFontMetrics(this.labelFont);
        if (this.sampleCount > 0) {
            this.minTime = this.startTimes[0];
            this.maxTime = this.endTimes[0];
        }
        // Finds the earliest start and latest end; rows (100, 200) and (50, 150) give minTime 50
        // and maxTime 200.
        for (int i = 1; i < this.sampleCount; ++i) {
            if (this.startTimes[i] < this.minTime) {
                this.minTime = this.startTimes[i];
            }
            if (this.endTimes[i] > this.maxTime) {
                this.maxTime = this.endTimes[i];
            }
        }
        // Example: 3 rows with a widest label of 80 pixels give contentHeight 51 and contentWidth
        // 96.
        int labelsMaxWidth = 0;
        for (int i = 0; i < this.sampleCount; ++i) {
            final int width = this.fontMetrics.stringWidth(this.labels[i]);
            if (width > labelsMaxWidth) {
                labelsMaxWidth = width;
            }
        }

        // Top margin plus one 16 pixel row per sample.
        this.contentHeight = 3 + this.sampleCount * 16;
        // Widest label plus 16 pixels of padding.
        this.contentWidth = 16 + labelsMaxWidth;
        // Runs after both sizes are set so the canvas picks them up.
        this.canvas.updateSize();
    }

    /**
     * Paint timebars and labels only.
     */
    @Override
    protected void paintBars(final Graphics g) {
        final long duration = this.maxTime - this.minTime;
        // A span of at least 1 avoids dividing by zero when every row starts and ends at the same
        // instant.
        final long span = (duration < 1L) ? 1L : duration;
        // 16 pixels are reserved because bars start at x = 8 + offset; canvasWidth 416 gives
        // barWidth 400, clamped to 0 on narrow canvases.
        int barWidth = this.canvasWidth - 16;
        if (barWidth < 0) {
            barWidth = 0;
        }
        int y = 3;
        if (!this.compactMode) {
            g.setColor(Color.LIGHT_GRAY);
            final Graphics2D g2d = (Graphics2D)g;
            final Stroke s = g2d.getStroke();
            // Seven vertical lines at each eighth of canvasWidth minus 6, drawn with the
            // JFreeChart gridline stroke; the previous stroke is restored afterwards.
            g2d.setStroke(XYPlot.DEFAULT_GRIDLINE_STROKE);
            final int myWidth = this.canvasWidth - 16 + 10;
            g.drawLine((int)(myWidth * 0.125), 3, (int)(myWidth * 0.125), 3 + this.contentHeight);
            g.drawLine((int)(myWidth * 0.25), 3, (int)(myWidth * 0.25), 3 + this.contentHeight);
            g.drawLine((int)(myWidth * 0.375), 3, (int)(myWidth * 0.375), 3 + this.contentHeight);
            g.drawLine((int)(myWidth * 0.5), 3, (int)(myWidth * 0.5), 3 + this.contentHeight);
            g.drawLine((int)(myWidth * 0.625), 3, (int)(myWidth * 0.625), 3 + this.contentHeight);
            g.drawLine((int)(myWidth * 0.75), 3, (int)(myWidth * 0.75), 3 + this.contentHeight);
            g.drawLine((int)(myWidth * 0.875), 3, (int)(myWidth * 0.875), 3 + this.contentHeight);
            g2d.setStroke(s);
        }
        // A highlighted step row exists only when currentStep lies in 1 to stepCount; that
        // highlight wins over selection shading for the same row.
        final boolean firstMode = 1 <= this.currentStep && this.currentStep <= this.stepCount;
        final int index = firstMode ? this.getStepSample(this.currentStep) : -1;
        int labelIndex = 0;
        for (int i = 0; i < this.sampleCount; ++i, y += 16, ++labelIndex) {
            if (firstMode && labelIndex == index) {
                g.setColor(Palette.getColor(this.highlightColor));
                g.fillRect(1, y - 1, this.canvasWidth - 2, 15);
            } else if (this.selected[i]) {
                // Shade.
                g.setColor(Palette.getColor(this.selectionColor));
                g.fillRect(1, y - 1, this.canvasWidth - 2, 15);
            }
            // Computed in long before the cast; with barWidth 400, span 1000 and a row from
            // minTime+250 to minTime+500, offset is 100 and extent 100, and a zero-length row
            // still gets 1 pixel.
            final int offset = (int)((this.startTimes[i] - this.minTime) * barWidth / span);
            int extent = (int)((this.endTimes[i] - this.minTime) * barWidth / span) - offset;
            if (extent <= 0) {
                extent = 1;
            }

            // samples is the index of the last share, so samples > 1 means at least three shares.
            final int samples = this.sampleStats[i].getCount() - 1;
            boolean painted = false;
            if (samples > 1) {
                // The special case applies only when the last share has color index 0 and rounds
                // to the full 13 pixels, that is, a value of about 0.962 or more.
                final int lastColor = sampleStats[i].getColorIndex(samples);
                if (lastColor == 0) {
                    final int pixels = (int) (sampleStats[i].getValue(samples) * 13.0F + 0.5F);
                    if (pixels == 13) {
                        // The last share fills the whole bar: paint it in one color and
                        // underline it with the color of the largest other share.
                        int largest = -1;
                        float max = 0.0F;
                        for (int j = 0; j < samples; ++j) {
                            if (sampleStats[i].getValue(j) > max) {
                                max = sampleStats[i].getValue(j);
                                largest = j;
                            }
                        }
                        // If no earlier share is positive, the share just before the last supplies
                        // the underline color.
                        if (largest < 0) {
                            largest = samples - 1;
                        }
                        g.setColor(Palette.getColor(this.sampleStats[i].getColorIndex(samples)));
                        // A 12-pixel fill plus the 1-pixel underline at y+12 covers the same 13
                        // pixels as the stacked bar.
                        g.fillRect(8 + offset, y, extent, 12);
                        g.setColor(Palette.getColor(this.sampleStats[i].getColorIndex(largest)));
                        g.fillRect(8 + offset, y + 13 - 1, extent, 1);
                        painted = true;
                    }
                }
            }

            // Stack the shares from top to bottom, carrying the rounding error.
            if (!painted) {
                // Shares are stacked from the last index down to 0, carrying each rounding error
                // into the next; three shares of 1/3 give 4, 5 and 4 pixels, totaling 13.
                float error = 0.0F;
                int stacked = 0;
                for (int j = samples; j >= 0; --j) {
                    final float exact = sampleStats[i].getValue(j) * 13.0F + error;
                    final int pixels = (int) (exact + 0.5F);
                    error = exact - pixels;
                    if (pixels > 0) {
                        g.setColor(Palette.getColor(this.sampleStats[i].getColorIndex(j)));
                        g.fillRect(8 + offset, y + stacked, extent, pixels);
                        stacked += pixels;
                    }
                }
            }
        }

        // Labels.
        y = 3;
        // Labels are drawn after all bars so the text sits on top, with the baseline at y+11 in
        // each 16-pixel row.
        g.setColor(Palette.getColor(this.labelColor));
        g.setFont(this.labelFont);
        labelIndex = 0;
        for (int i = 0; i < this.sampleCount; ++i, y += 16, ++labelIndex) {
            g.drawString(this.labels[i], 8, y + 13 - 2);
        }
        // Outside compact mode the formatted row count is pushed to the status bar on every paint.
        if (!this.compactMode) {
            this.statusBar.setMessage(Strings.format(new Object[] { Integer.toString(this.sampleCount) },
                    SampleHistogramPanel.countFormat));
        }
    }

    /**
     * Returns true if every sample's value at position 6 equals 1.
     */
    private boolean checkAllFinished() {
        // Returns false at the first row whose value at position 6 is not 1; with zero rows it
        // returns true.
        for (int i = 0; i < this.sampleStats.length; ++i) {
            if (this.sampleStats[i].getValue(6) == 1) {
                continue;
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public int getDisplayMode() {
        return 1;
    }

    @Override
    public boolean isStatic() {
        return true;
    }

    // Restores the obfuscated string constants.
    private static char[] charsOf(final String text) {
        // Only a one-character input is changed here, XORed with 0x5d before decode runs; empty
        // and longer inputs pass through unchanged.
        final char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x5d;
        }
        return chars;
    }

    /**
     * XORs each character in place with a key that repeats every five positions; the length check
     * skips the do-while for an empty array.
     */
    private static String decode(final char[] chars) {
        int i = 0;
        if (chars.length > 0) do {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 72;
                    break;
                case 1:
                    key = 3;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 23;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Interning makes equal constants share one String instance.
        return new String(chars).intern();
    }
}
