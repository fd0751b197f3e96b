package com.hp.jmeter.histogram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import com.hp.common.base.ui.app.stats.ActionButton;
import com.hp.jmeter.cache.Hook;
import com.hp.jmeter.cache.LeafNode;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.SimpleCache;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.chart.TimerSampler;
import com.hp.jmeter.view.LeafPeer;

/**
 * The timer chart's timeline of a data set's threads, as TimerSampler builds it. Its canvas is shown only through
 * AbstractResultView.getComponent, which stops at the emptied BorderLayout position, so painting is not tested.
 */
public class SampleHistogramPanelTest {

	/** A loaded data set with two threads: the first over 0..100, the second over 50..100. */
	static final class DataSet extends SimpleCache {
		final LeafNode first;

		DataSet() {
			// The data set gets its threads through hooks, which are assigned after the super
			// call.
			super("set", "kind", null);
			ProfileNode profile = new ProfileNode("profile", this);
			first = thread(1, profile, 0);
			// The second thread starts at 50 and shares the end of 100.
			hooks = new Hook[] { first, thread(2, profile, 50) };
		}

		/** Replaces the threads by n threads over 0..100, with the slots 1 to n. */
		DataSet threads(int n) {
			ProfileNode profile = new ProfileNode("profile", this);
			hooks = new Hook[n];
			for (int i = 0; i < n; i++)
				hooks[i] = thread(i + 1, profile, 0);
			return this;
		}

		static LeafNode thread(int slot, ProfileNode profile, long start) {
			// Every thread ends at 100 whatever its start, so the one started at 50 spans 50..100.
			LeafNode node = new LeafNode(slot, "thread", profile, start);
			node.setEndOffset(100);
			return node;
		}
	}

	final DataSet set = new DataSet();
	final SampleHistogramPanel panel = panel(set);

	static SampleHistogramPanel panel(DataSet set) {
		// The panel is always opened on the first thread.
		return (SampleHistogramPanel) new TimerSampler().createChartHandler(new LeafPeer(set, set.first), new ChartCallback());
	}

	@Test
	public void aDisplayModeLeavesOnlyItsButtonSelected() {
		ActionButton[] buttons = panel.getButtons();
		// Display modes are exclusive: after 3 and then 5 are clicked, only 5 stays selected.
		buttons[3].doClick();
		buttons[5].doClick();
		for (int i = 0; i < buttons.length; i++)
			assertEquals("button " + i, i == 5, buttons[i].isSelected());
	}

	@Test
	public void selectingTheFirstSampleTellsTheSelectionHandlers() {
		final int[] told = new int[1];
		panel.addSelectionListener(() -> told[0]++);
		panel.selectFirstSample();
		// One selection must produce exactly one notification, not one per listener pass.
		assertEquals(1, told[0]);
	}

	@Test
	public void aDataSetWithNoThreadsOrMoreThreadsThanTheRowsShown() {
		assertNull(panel(new DataSet().threads(0)).createPanel()); // no sample, no legend
		// 40001 is one thread more than the 40000 rows shown, which is the smallest count that
		// goes past the limit.
		SampleHistogramPanel large = panel(new DataSet().threads(40001));
		large.selectSampleById(40001); // past the 40000 rows shown: taken as unknown
		assertNotNull(large.createPanel());
	}
}
