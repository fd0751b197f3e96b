/*
 * Builds small TraceData sets of elements and coded blocks and checks the rows each processor
 * makes from them. A row is read across all its columns with row(), and names come from name().
 * Two tests add records after the processor is built and call fire(), which shows that processors
 * pick up new records when they are told to refresh.
 */
package com.hp.index.merge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.hp.analysis.core.model.Record;
import com.hp.analysis.core.model.Tag;
import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.TimedSample;
import com.hp.function.descriptor.TraceElement;
import com.hp.function.descriptor.TraceNode;

/** Each processor turns the records of a data set into its rows. */
public class ProcessorsTest {

	/**
	 * The given text is returned whatever the qualified flag is.
	 */
	static NodeName name(final String text) {
		return new NodeName() {
			public String getName(boolean qualified) { return text; }
		};
	}

	/**
	 * The row has getSize() columns, so one array comparison covers the whole row.
	 */
	static long[] row(Aggregator a, int row) {
		long[] values = new long[a.getSize()];
		for (int c = 0; c < values.length; c++)
			values[c] = a.getValue(c, row);
		return values;
	}

	@Test
	public void rowAggregatorSumsHighFieldsAndKeepsTheLockSign() {
		// Each block pairs codes[i] with values[i]. The first block holds 100 and 20 under codes 6
		// and 7.
		TraceData data = new TraceData().add(new TraceElement(1, 5, false))
			.block(10, new int[] {6, 7, 2, 3, 4, 5}, new long[] {100, 20, 1, 2, 3, 4})
			.block(20, new int[] {2, 3, 4, 5}, new long[] {5, 6, 7, 8});
		RowAggregator a = new RowAggregator(data);
		assertEquals(2, a.getRowCount());
		// Column 0 is the sum of codes 6 and 7 (100+20); then come codes 5, 4, 2 and 3. The second
		// row keeps 120 because its block has neither 6 nor 7, and its last column is 0 where the
		// first row's is 1.
		assertArrayEquals(new long[] {120, 4, 3, 1, 2, 1}, row(a, 0));
		assertArrayEquals(new long[] {120, 8, 7, 5, 6, 0}, row(a, 1));
		// The key of a row is the time of its block, 20 here.
		assertEquals(20, a.getKey(1));
	}

	@Test
	public void rangeMergerMergesEventsAndBlocksByTime() {
		// Times 5, 8 and 9 each give a row: columns are code 12, code 11 and the event's change.
		// At 5 the event starts (1) with 7 under code 11, at 8 the block sets code 11 to 9 (0),
		// and at 9 the event ends (-1) with the values kept.
		TraceData data = new TraceData().add(new TraceElement(1, 5, true)).add(new TraceElement(1, 9, false))
			.block(5, new int[] {12, 11}, new long[] {100, 7})
			.block(8, new int[] {11}, new long[] {9});
		RangeMerger m = new RangeMerger(data);
		assertEquals(3, m.getRowCount());
		assertArrayEquals(new long[] {100, 7, 1}, row(m, 0));
		assertArrayEquals(new long[] {100, 9, 0}, row(m, 1));
		assertArrayEquals(new long[] {100, 9, -1}, row(m, 2));
	}

	@Test
	public void singleColumnAggregatorReadsOnlyItsColumn() {
		// Only code 3 is read, so the block with code 4 makes no row; the block added after
		// construction only counts once fire() refreshes the aggregator.
		TraceData data = new TraceData().block(1, new int[] {3}, new long[] {42}).block(2, new int[] {4}, new long[] {5});
		SingleColumnAggregator a = new SingleColumnAggregator(data, 3);
		data.block(3, new int[] {3}, new long[] {43}).fire();
		assertEquals(2, a.getRowCount());
		assertEquals(42, a.getValue(0, 0));
		assertEquals(43, a.getValue(0, 1));
	}

	@Test
	public void singleFlagBuilderMeasuresSpansAndUtilisation() {
		TraceData data = new TraceData().add(new TraceElement(1, 10, true)).add(new TraceElement(1, 30, false))
			.add(new TraceElement(1, 40, true)).add(new TraceElement(1, 50, false));
		SingleFlagBuilder b = new SingleFlagBuilder(data);
		assertEquals(2, b.getRowCount());
		// Spans 10-30 and 40-50 give lengths 20 and 10. 20 of the 30 ms up to the first end rounds
		// to 67, and 10 of the 20 ms since that end is 50.
		assertArrayEquals(new long[] {20, 67}, row(b, 0));
		assertArrayEquals(new long[] {10, 50}, row(b, 1));
	}

	@Test
	public void threeFlagBuilderTakesTheFlaggedBlocks() {
		// Only the block carrying codes 33 to 35 makes a row; the values under 34 and 35 are its
		// columns, and the block at 7 is left out.
		TraceData data = new TraceData().block(5, new int[] {33, 34, 35}, new long[] {1, 10, 20})
			.block(7, new int[] {12}, new long[] {1});
		ThreeFlagBuilder b = new ThreeFlagBuilder(data);
		assertEquals(1, b.getRowCount());
		assertArrayEquals(new long[] {10, 20}, row(b, 0));
		assertEquals(1, b.getSequence());
	}

	@Test
	public void connectionInfoPairsStartAndEndWithTheValueBlock() {
		TraceData data = new TraceData().add(new TimedSample(1, 100, true, 7, 0)).add(new TimedSample(1, 150, false, 0, 3))
			.block(150, new int[] {11}, new long[] {4096});
		ConnectionInfo c = new ConnectionInfo(data);
		assertEquals(1, c.getRowCount());
		// The start at 100 carries 7 and the end at 150 carries 3. The row is the end time 150,
		// the length 150-100=50, the block value at 150, then 3 and 7.
		assertArrayEquals(new long[] {150, 50, 4096, 3, 7}, row(c, 0));
	}

	@Test
	public void timeIndexListsRecordsNewestFirst() {
		TraceData data = new TraceData();
		for (long t = 10; t <= 30; t += 10)
			data.add(new Record(t, new Tag("tag"), name("n" + t), null));
		// This element is not a Record, so the index still has only the three records.
		data.add(new TraceElement(1, 40, true));
		TimeIndex index = new TimeIndex(data);
		assertEquals(3, index.getRowCount());
		assertEquals(30, index.getCostAt(0));
		// The newest record (30) is row 0, so row 2 is the oldest, described as tag and name
		// joined by a space.
		assertEquals("tag n10", index.describeRow(2));
	}

	@Test
	public void traceTableModelMergesAndRemovesEntriesByIndex() {
		TraceData data = new TraceData().add(new TraceNode(1, 1, name("a"), null, 0, 1000, true))
			.add(new TraceNode(2, 2, name("b"), null, 0, 2000, true));
		TraceTableModel model = new TraceTableModel(data);
		// The later nodes share their second argument with the earlier ones. a2 takes over the row
		// of a with its 5000, and the node whose flag is false drops the b row, which leaves one
		// row.
		data.add(new TraceNode(3, 1, name("a2"), null, 0, 5000, true)).add(new TraceNode(4, 2, name("b"), null, 0, 0, false)).fire();
		assertEquals(1, model.getRowCount());
		assertEquals("1 a2", model.describeRow(0));
		assertEquals(5000, model.getRowDuration(0));
	}
}
