/*
 * An abstract view that paints its samples on a canvas inside a scroll pane, with a status line
 * above the rows. Subclasses supply the painting, click handling, detail display and reaction to
 * time ticks; this class wires them to the mouse, the scroll pane and the actions. The selected
 * array marks the chosen samples, and currentStep counts the step action's presses. initTable
 * installs the mouse handler and disposeTable removes it.
 */
package com.hp.b.a.e.a.stats;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import com.hp.common.base.data.merge.DataModel;
import com.hp.common.base.event.SelectionSupport;
import com.hp.common.core.Locale2;
import com.hp.index.merge.Flags;

/**
 * A view that draws its samples one row each (16 pixels high, from 3 pixels down) on a canvas:
 * rows are selected with the mouse, a double click shows a row's details, and the step action
 * moves the highlight from one sample to the next.
 */
public abstract class SeriesTable extends AbstractResultView {
	protected final Logger logger = Locale2.getLogger();
	protected int sampleCount;
	/**
	 * Indexed by sample; the model action reads entries 0 to sampleCount - 1, so the array must be
	 * at least that long.
	 */
	protected boolean[] selected;
	protected int stepCount;
	protected int currentStep;
	protected boolean compactMode;
	protected final SelectionSupport sampleSelector = new SelectionSupport();
	protected Object selection;
	protected Object pendingSelection;
	protected final Canvas canvas = new Canvas();
	protected final StatusLine statusBar = new StatusLine();
	protected final List menuActions = new ArrayList();
	/**
	 * Each press advances the step and repaints; getStepSample maps step 1 to sample 0.
	 */
	protected final Action stepAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			currentStep++;
			selectionChanged();
		}
	};
	/**
	 * Shows the details of the first selected sample only: with {false, true, true} it shows
	 * sample 1. With no selection it does nothing.
	 */
	protected final Action modelAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
			for (int i = 0; i < sampleCount; i++)
				if (selected[i]) {
					showSampleDetails(i);
					return;
				}
		}
	};
	protected Font labelFont = plainFont;
	protected FontMetrics fontMetrics;
	protected long minTime;
	protected long maxTime;
	protected int contentHeight;
	protected int contentWidth;
	protected int canvasWidth;
	protected int highlightColor = YELLOW_TINT.intValue();
	protected int selectionColor = CYAN_TINT.intValue();
	protected int labelColor = LABEL_COLOR.intValue();
	private TableMouseHandler mouseHandler;

	protected SeriesTable(String title, String series, String[] seriesColumnNames, String[] statsColumnNames) {
		super(title, series, seriesColumnNames, statsColumnNames);
	}

	/** The canvas the rows are painted on. */
	protected final class Canvas extends JComponent {
		public void updateSize() {
			// Subclasses set contentWidth and contentHeight first; revalidate makes the scroll
			// pane lay out again so its scroll bars match the new size.
			setPreferredSize(new Dimension(contentWidth, contentHeight));
			revalidate();
		}

		protected void paintComponent(Graphics g) {
			// The width is recorded before paintBars so that subclass painting sees the canvas's
			// current width.
			canvasWidth = getWidth();
			paintBars(g);
		}
	}

	/** The line under the rows that shows the view's messages. */
	public static final class StatusLine extends JLabel {
		public void setMessage(String message) {
			setText(message);
		}
	}

	public abstract DataModel getModel();

	public Flags getData() {
		return getModel();
	}

	protected DataModel getRowModel() {
		return getModel();
	}

	public abstract boolean isAnimated();

	public abstract int getDisplayMode();

	public abstract boolean isStatic();

	protected abstract void onSampleClicked(int row, MouseEvent e);

	protected abstract void showSampleDetails(int row);

	protected abstract void paintBars(Graphics g);

	public abstract void onTimeTick(long time);

	public abstract void releaseResources();

	final void pressRow(int row, MouseEvent e) { onSampleClicked(row, e); }
	final void activateRow(int row) { showSampleDetails(row); }

	/** The sample the given step (from 1) highlights. */
	protected int getStepSample(int step) {
		return step - 1;
	}

	public void updateButtonStates() {
	}

	public void selectionChanged() {
		updateButtonStates();
		canvas.repaint();
	}

	protected void initTable() {
		// Each call makes a new handler, and disposeTable removes only the latest one, so the two
		// calls should be paired.
		mouseHandler = new TableMouseHandler(this);
		canvas.addMouseListener(mouseHandler);
	}

	protected void disposeTable() {
		canvas.removeMouseListener(mouseHandler);
	}

	protected JComponent createComponent() {
		JScrollPane pane = new JScrollPane(canvas);
		// As the column header, the status line stays in view while the rows scroll.
		pane.setColumnHeaderView(statusBar);
		return pane;
	}

	public Dimension getPreferredSize() {
		// The canvas's preferred size is the one updateSize last set from the content size.
		return canvas.getPreferredSize();
	}

	public void select(long time) {
		onTimeTick(time);
	}

	public void close() {
		releaseResources();
	}
}
