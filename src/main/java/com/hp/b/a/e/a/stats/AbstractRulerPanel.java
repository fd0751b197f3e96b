/*
 * Lays out a time-ruler plot panel and maps data values to pixel rows. The constructor builds
 * nested BorderLayout panels: a ruler and a rotated label on top, and a range bar below.
 * Subclasses report their data bounds through one of the updateRange methods. These divide by the
 * unit, pick rounded tick steps in computeRange, and scale the result back into the shared range
 * field. valueToY, doubleToY and paintGridLines then read that range to draw. Static accessors
 * give other classes in the package read access to the range, unit, ruler panel and label.
 */
package com.hp.b.a.e.a.stats;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jfree.chart.plot.XYPlot;

import com.hp.app.core.util.Strings;

/**
 * Abstract superclass for plot panels with a time ruler on one side.
 */
public abstract class AbstractRulerPanel extends AbstractRangePanel {
	/**
	 * Root of the layout returned by getContentComponent; holds upperPanel and lowerPanel.
	 */
	private JPanel mainPanel;
	private JPanel upperPanel;
	/**
	 * Protected so subclasses can add components beside the range bar.
	 */
	protected JPanel lowerPanel;

	private JPanel rangeBar;
	private JPanel plotPanel;
	private JPanel rulerPanel;
	/**
	 * Current axis range in raw (unscaled) units; replaced by each updateRange call and read by
	 * every Y-mapping method.
	 */
	private TickRange range;
	/**
	 * Divisor applied to values before tick steps are chosen, then multiplied back into the range.
	 */
	private long unit;
	private String label;
	private String unitSuffix;

	/**
	 * XORs each char in place with one of five constants, chosen by index mod 5, and interns the
	 * result; the passed array is modified.
	 */
	private static String decodeString(char[] chars) {
		for (int i = 0, n = chars.length; i < n; i++)
			switch (i % 5) {
			case 0:
				chars[i] ^= 55;
				break;
			case 1:
				chars[i] ^= 28;
				break;
			case 2:
				chars[i] ^= 77;
				break;
			case 3:
				chars[i] ^= 99;
				break;
			default:
				chars[i] ^= 2;
			}
		return new String(chars).intern();
	}

	/**
	 * Copies the string into a new array; only a one-char input gets an extra XOR with 2 before
	 * decodeString runs.
	 */
	private static char[] decodeChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1)	chars[0] ^= 2;	
		return chars;
	}

	private static final long[] zeroLongs = {};

	/**
	 * Indexed by the constructor's shift; entry 0 is null, so setLabel then appends no suffix.
	 */
	private static final String[] labelNames = {
			null,
			Strings.get(decodeString(decodeChars(""))),
			Strings.get(decodeString(decodeChars(""))),
			Strings.get(decodeString(decodeChars(""))),
			Strings.get(decodeString(decodeChars(""))),
			Strings.get(decodeString(decodeChars(""))),
			Strings.get(decodeString(decodeChars(""))) };
	
	/**
	 * shift selects both unit and unitSuffix. The range starts at 0..1 with step 1, so the Y
	 * mapping has a non-zero span before the first updateRange call.
	 */
	protected AbstractRulerPanel(String title, String[] tableColumnTitles,String[] modelIndexes,int shift) {
		super(title,tableColumnTitles,modelIndexes);
		unit = zeroLongs[shift];
		unitSuffix = labelNames[shift];
		range = new TickRange();		
		range.lower = 0;
		range.upper = 1;
		range.labelStep = 1;
		range.gridStep = 1;
		this.label="";

		initPanels(title);
	}

	/**
	 * Sizes come from the superclass's panelWidth and panelHeight; the ruler is 30 px wide and the
	 * label panel is 30 px shorter than the panel.
	 */
	private void initPanels(String title) {
		mainPanel = new JPanel(new BorderLayout());
		upperPanel = new JPanel(new BorderLayout());
		lowerPanel = new JPanel(new BorderLayout());
		mainPanel.add(upperPanel, layoutConstraints[1]);
		mainPanel.add(lowerPanel, layoutConstraints[2]);
		

		rulerPanel = new TimeRulerPanel(this);
		rulerPanel.setPreferredSize(new Dimension(30,panelHeight));
		upperPanel.add(rulerPanel, layoutConstraints[2]);
		plotPanel = new RotatedLabel(this);
		plotPanel.setPreferredSize(new Dimension(30,panelHeight-30));
		upperPanel.add(plotPanel, layoutConstraints[1]);

		rangeBar = new RangeBar(this);
		rangeBar.setPreferredSize(new Dimension(panelWidth,30));
		lowerPanel.add(rangeBar,layoutConstraints[0]);
	}

	@Override
	protected final JComponent getContentComponent() {
		return mainPanel;
	}

	/**
	 * Stores the label with unitSuffix appended, or unchanged when the suffix is null.
	 */
	protected void setLabel(String s){
		label=s;
		if (unitSuffix==null)
			return;
		StringBuilder labelBuf=new StringBuilder();
		labelBuf.append(label);
		labelBuf.append(unitSuffix);
		label=labelBuf.toString();
	}
	protected final long getUnit() {
		return unit;
	}


	/**
	 * Default size for this type of panel.
	 */
	@Override
	public Dimension defaultSize() {
		return new Dimension(600,165);
	}

	/**
	 * Must be called by a subclass to initialize the data's value range, which
	 * is used for formatting of axes.
	 */
	protected void updateRange(long min, long max) {
		// max/unit+1 keeps the top above max after integer division; for example, unit 1000 with
		// 0..2500 becomes computeRange(0, 3), then 0..3000.
		range = computeRange(min/unit, max/unit+1, false, 1);
		range.lower *= unit;
		range.upper *= unit;
		range.labelStep *= unit;
		range.gridStep *= unit;
	}
	/**
	 * Same as updateRange but with round=true, which caps the magnitude and the top value.
	 */
	protected void updateRangeRounded(long min, long max) {
		range = computeRange(min/unit, max/unit+1, true, 1);
		range.lower *= unit;
		range.upper *= unit;
		range.labelStep *= unit;
		range.gridStep *= unit;
	}

	/**
	 * Rounded variant whose step also scales the cap on the top value (100 * step).
	 */
	protected void updateRangeWithStep(long min, long max,long step) {
		range = computeRange(min/unit, max/unit+1, true, step);
		range.lower *= unit;
		range.upper *= unit;
		range.labelStep *= unit;
		range.gridStep *= unit;
	}

	/**
	 * Multipliers of the power-of-ten magnitude tried in order.
	 */
	private static final double[] niceSteps = { 1, 2, 5, 10, 20 };

	/**
	 * Example: 0..37 unrounded gives d = 38 and logD = 1, so mag = 10; step 10 gives ticks 0..4
	 * (fewer than 8), so the range is 0..40 with step 10.
	 */
	private TickRange computeRange(long min, long max, boolean round,long step) {
		TickRange range = new TickRange();
		double low = min;
		double high = max;
		
		// snap the end closer to zero onto zero when it is small compared to the other
		if (high > 0) {
			if (low >= 0 && low / high < 0.3)
				low = 0;
		} else if (high < 0) {
			// Both ends are negative here, so the ratio is positive and a small |high| snaps to
			// zero.
			if (high / low < 0.3)
				high = 0;
		}

		// The span counts both ends, so a one-value range still has d = 1 and log 0.
		double d = high - low + 1;
		int logD = (int) (Math.log(d) / Math.log(10));
		if (round) {
			logD = Math.min(logD, 1);
			high = Math.min(high, 100.0 * step);
		}
		double mag = 1;
		for (int i = 0; i < logD; i++)
			mag *= 10;
		int count = (int) Math.floor(d / mag);
		double step1 = 0;
		int a1 = 0, b1 = 0;

		// take the first nice step that yields fewer than 8 ticks
		for (int j = 0; j < niceSteps.length; j++) {
			step1 = niceSteps[j] * mag;
			b1 = (int) Math.ceil(high / step1);
			a1 = (int) Math.floor(low / step1);
			if (b1 - a1 < 8)
				break;
		}
		// Widens a degenerate range by one step so upper differs from lower; the lower end only
		// drops when it is above zero.
		if (a1 == b1) {
			if (a1 > 0)
				a1 -= 1;
			b1 += 1;
		}

		range.lower = (long) (a1 * step1);
		range.upper = (long) (b1 * step1);
		range.labelStep = (long) step1;
		range.gridStep = (long) step1;
		return range;
	}

	/**
	 * Always draws the baseline at range.lower; gray lines at each gridStep up to upper only when
	 * showGridLines is set. The color and stroke are restored afterwards.
	 */
	protected void paintGridLines(Graphics g) {
		Color c = g.getColor();
		Graphics2D g2 = (Graphics2D) g;
		Stroke s = g2.getStroke();

		long value = range.lower;
		g.setColor(Color.BLACK);
		g.drawLine(0, valueToY(value), panelWidth, valueToY(value));
		if (showGridLines) {
			value += range.gridStep;
			g.setColor(Color.GRAY);
			g2.setStroke(XYPlot.DEFAULT_GRIDLINE_STROKE);
			while (value <= range.upper) {
				g.drawLine(0, valueToY(value), panelWidth, valueToY(value));
				value += range.gridStep;
			}
		}
		g2.setStroke(s);
		g.setColor(c);
	}
	/**
	 * Maps upper to y = 5 and lower to y = panelHeight - 1 (164 for a height of 165), rounding by
	 * adding 0.5 before truncating.
	 */
	protected final int valueToY(long value) {
		return (int) ((double) (range.upper - value)
				/ (double) (range.upper - range.lower) * (double) (panelHeight-1-5) + 0.5) + 5;
	}

	protected final int toY(long value) {
		return valueToY(value);
	}

	protected void paintAxis(Graphics g) {
		paintGridLines(g);
	}

	/**
	 * Same mapping as valueToY for fractional values.
	 */
	protected final int doubleToY(double value) {
		return (int) ((double) (range.upper - value)
				/ (double) (range.upper - range.lower) * (double) (panelHeight-1-5) + 0.5) + 5;
	}

	static TickRange getRange(AbstractRulerPanel panel) {
		return panel.range;
	}

	static long getUnit(AbstractRulerPanel panel) {
		return panel.unit;
	}

	static JPanel getRulerPanel(AbstractRulerPanel panel) {
		return panel.rulerPanel;
	}

	static String getLabel(AbstractRulerPanel panel) {
		return panel.label;
	}
	/**
	 * BorderLayout constraints used by index in initPanels.
	 */
	private static String[] layoutConstraints={
		decodeString(decodeChars("")),
		decodeString(decodeChars("")),
		decodeString(decodeChars(""))
	};
}
