package com.hp.b.a.e.a.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Before;
import org.junit.Test;

import com.hp.b.a.e.ui.ResultContainer;
import com.hp.function.descriptor.TimedSample;
import com.hp.function.descriptor.TraceElement;
import com.hp.index.merge.ConnectionInfo;
import com.hp.index.merge.RangeMerger;
import com.hp.index.merge.RowAggregator;
import com.hp.index.merge.ThreeFlagBuilder;

/**
 * The ruler views plot their tables, zoom, and let the user pick colours. They stop at the
 * emptied unit table (AbstractRulerPanel:73), so these tests are skipped until it is filled.
 * They need a display: run under xvfb-run -a.
 */
public class PlotViewsTest {
	static final String[] KEYS = {"first", "second", "third"};
	static final String[] VALUES = {"1", "2", "3"};
	final StringBuffer status = new StringBuffer();
	final ResultContainer container = new ResultContainer() {
		public void setStatus(String text) { status.setLength(0); status.append(text); }
		public void append(String text) { status.append(text); }
		public void showDialog(JComponent content, String title, int type, Icon icon) { }
	};

	@Before
	public void display() {
		assumeFalse(GraphicsEnvironment.isHeadless());
	}

	/** Shows the view, lets it read its table, and paints its plot. */
	BufferedImage plot(AbstractRulerPanel view, Class plotClass) {
		view.addEntry(container);
		JFrame frame = new JFrame();
		frame.add(view.createComponent());
		frame.pack();
		frame.setVisible(true);
		view.update();
		JComponent plot = null;
		for (Component c : view.lowerPanel.getComponents())
			if (plotClass.isInstance(c))
				plot = (JComponent) c;
		plot.setSize(200, 100);
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		plot.paint(image.getGraphics());
		frame.dispose();
		return image;
	}

	static boolean shows(BufferedImage image, Color color) {
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == color.getRGB())
					return true;
		return false;
	}

	static RowAggregator fourSeries() {
		return new RowAggregator(new RecordData().add(new TraceElement(1, 5, false))
			.block(10, new int[] {6, 7, 2, 3, 4, 5}, new long[] {100, 20, 1, 2, 3, 4})
			.block(20, new int[] {2, 3, 4, 5}, new long[] {5, 6, 7, 8}));
	}

	static ConnectionInfo durations() {
		return new ConnectionInfo(new RecordData().add(new TimedSample(1, 100, true, 7, 0)).add(new TimedSample(1, 150, false, 0, 3))
			.block(150, new int[] {11}, new long[] {4096}).add(new TimedSample(1, 200, true, 7, 0))
			.add(new TimedSample(1, 260, false, 0, 3)).block(260, new int[] {11}, new long[] {2048}));
	}

	@Test
	public void chartStacksFourSeriesInTheMarkedColours() throws Exception {
		ChartRulerPanel view = HiddenStops.past(() -> new ChartRulerPanel(fourSeries(), "chart", KEYS, VALUES));
		BufferedImage image = plot(view, ChartPanel.class);
		assertTrue(shows(image, new Color(107, 107, 5)) && shows(image, new Color(204, 102, 0))
			&& shows(image, new Color(0, 153, 119)) && shows(image, new Color(219, 88, 88)));
	}

	@Test
	public void rangePanelDrawsBarsBetweenItsKeys() throws Exception {
		final RangeMerger rows = new RangeMerger(new RecordData().add(new TraceElement(1, 5, true)).add(new TraceElement(1, 9, false))
			.block(5, new int[] {12, 11}, new long[] {100, 7}).block(8, new int[] {11}, new long[] {9}));
		RangePanel view = HiddenStops.past(() -> new RangePanel(rows, "range", KEYS, VALUES));
		assertTrue(shows(plot(view, BarGraphPanel.class), new Color(250, 175, 100)));
	}

	@Test
	public void resultImplPlotsDurationsAndShowsTheLast() throws Exception {
		ResultImpl view = HiddenStops.past(() -> new ResultImpl(durations(), "durations", KEYS, VALUES, true, 1));
		assertTrue(shows(plot(view, StartEndControls.class), new Color(204, 102, 0)));
		assertEquals("60", status.toString());
	}

	@Test
	public void rangeDialogPlotsItsColumn() throws Exception {
		SimpleRangeDialog view = HiddenStops.past(() -> new SimpleRangeDialog(durations(), "values", KEYS, VALUES, false));
		assertTrue(shows(plot(view, SliderPanel.class), new Color(0, 153, 119)));
	}

	@Test
	public void eachClickZoomsTheAxisInByTwo() throws Exception {
		final ThreeFlagBuilder rows = new ThreeFlagBuilder(new RecordData().block(5, new int[] {33, 34, 35}, new long[] {1, 10, 20})
			.block(9, new int[] {33, 34, 35}, new long[] {2, 30, 40}));
		SingleFlagHandler view = HiddenStops.past(() -> new SingleFlagHandler(rows, "flags", KEYS, VALUES));
		JPanel legend = (JPanel) view.createPanel();
		JLabel zoom = (JLabel) legend.getComponent(legend.getComponentCount() - 1);
		StepClickListener click = new StepClickListener(view);
		click.mouseClicked(null);
		assertEquals(5000, SingleFlagHandler.getMaximum(view));
		assertEquals("2", zoom.getText());
		click.mouseClicked(null);
		assertEquals("4", zoom.getText());
	}

	@Test
	public void doubleClickOnALegendColourPicksANewOne() throws Exception {
		ThreeMaskHandler view = HiddenStops.past(() -> new ThreeMaskHandler("mask", fourSeries(), KEYS, VALUES));
		final JPanel swatch = (JPanel) ((JPanel) view.createPanel()).getComponent(0);
		final MouseEvent doubleClick = new MouseEvent(swatch, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false);
		SwingUtilities.invokeLater(() -> swatch.getMouseListeners()[0].mouseClicked(doubleClick));
		JDialog dialog = null;
		for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		find(dialog, JColorChooser.class).setColor(Color.MAGENTA);
		press(dialog, UIManager.getString("ColorChooser.okText"));
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(Color.MAGENTA, swatch.getBackground());
		assertFalse(view.cacheValid);
	}

	static <T> T find(Container in, Class<T> type) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			if (c instanceof Container && find((Container) c, type) != null)
				return find((Container) c, type);
		}
		return null;
	}

	static boolean press(Container in, String text) throws Exception {
		for (Component c : in.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) {
				SwingUtilities.invokeAndWait(((JButton) c)::doClick);
				return true;
			}
			if (c instanceof Container && press((Container) c, text))
				return true;
		}
		return false;
	}
}
