/*
 * Builds in-memory record stores from stub opcodes and checks each rule's appliesTo against stores
 * with and without the record kinds and flags it needs. It then checks the rows that the rule's
 * view model or processor yields as records are put or added. The helpers op, store, method, node
 * and file make the fixtures, and view returns the data model of the rule's AbstractResultView.
 * The assertion switch must be set before the Opcode class is initialized, so it runs once before
 * all tests.
 */
package com.hp.b.a.f.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.hp.analysis.core.model.Block;
import com.hp.analysis.core.model.Record;
import com.hp.analysis.core.model.Tag;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.b.a.e.a.stats.AbstractResultView;
import com.hp.b.a.support.RecordStore;
import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.ClassModel;
import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;
import com.hp.function.descriptor.TestSession;
import com.hp.function.descriptor.TimedSample;
import com.hp.index.merge.Aggregator;
import com.hp.index.merge.EntryTableModel;
import com.hp.index.merge.Flags;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.PairCountTable;
import com.hp.index.merge.TripleCountTable;
import com.hp.monitor.core.model.data.CacheEntryStats;
import com.hp.net.conn.Connection;
import com.hp.opcode.Opcode;
import com.hp.profiler.core.filter.index.DataSetCacheStats;
import com.hp.profiler.core.filter.index.ResourceFlags;
import com.hp.profiler.core.heap.HeapInfo;
import com.hp.profiler.core.heap.support.AuxiliaryData;
import com.hp.viewer.app.analysis.merge.TagProcessor;
import com.hp.viewer.app.model.CountTable;
import com.hp.viewer.app.model.PairTable;
import com.hp.viewer.app.model.TripleTable;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each rule group: the rule applies to a data set that holds its records and not to one without; its view's model holds
 * the rows of the records. The ruler views stop at a hidden value (AbstractRulerPanel:73), so those rules' processors
 * are taken directly.
 */
public class RulesTest {

	@BeforeClass
	public static void withoutOpcodeAssertions() {
		// the hidden opcode names are empty, so the opcode table's keys collide (Opcode.java:98)
		RulesTest.class.getClassLoader().setClassAssertionStatus("com.hp.opcode.Opcode", false);
	}

	/** The opcode of record kind j with the given flags. */
	static Opcode op(int j, long flags) {
		// Record kind j becomes the third constructor argument 39 + j, so op(10, …) passes 49. The
		// empty braces make an anonymous subclass.
		return new Opcode(1, "", 39 + j, 0, flags, 0, 0, 0) {
		};
	}

	/**
	 * The opcodes become the connection's tags, so a store offers exactly the kinds and flags
	 * passed in.
	 */
	static RecordStore store(final Opcode... codes) {
		return new RecordStore(new Connection() {
			public String getName() {
				return "data";
			}

			public Collection getTags() {
				return Arrays.asList(codes);
			}
		}, 0);
	}

	/**
	 * Every method belongs to class "A" with no enclosing model. The cacheable flag is what the
	 * ranking test uses to drop a method.
	 */
	static MethodModel method(String name, boolean cacheable) {
		return new MethodModel(name, new ClassModel(null, "A"), name, null, null, cacheable);
	}

	static NodeName node(String name) {
		return new ClassModel(null, name);
	}

	static SourceFile file(final String name) {
		return new SourceFile() {
			public int getLevelCount() {
				return 1;
			}

			public String getLevelText(int level, boolean full) {
				return name;
			}
		};
	}

	/** The model of the rule's view of the data set. */
	static Flags view(FilterBase rule, RecordStore data) {
		// The view must be an AbstractResultView, or the cast throws.
		return ((AbstractResultView) rule.createView(data)).getData();
	}

	@Test
	public void rankedMethodTableRanksTheSessionsMethodsAndFollowsNewRecords() {
		FilterBase rule = new LinkRule();
		RecordStore data = store(op(10, 0x10000));
		// Kind 10 with flag 0x10000 is accepted. The same kind with 0x20000 is rejected, and so is
		// a session that is not a record store.
		assertTrue(rule.appliesTo(data));
		assertFalse(rule.appliesTo(store(op(10, 0x20000))));
		assertFalse(rule.appliesTo(new TestSession() {
			public String getName() {
				return "other";
			}
		}));
		MethodModel a = method("a", false), b = method("b", false);
		// Method c is cacheable and d has count 0, and the expected size of 2 shows both are
		// dropped. b (9) then ranks above a (5), for a total of 14.
		data.put(10, new MethodModelList(new MethodModel[] { a, b, method("c", true), method("d", false) },
				new long[] { 5, 9, 7, 0 }));
		IndexedTable table = (IndexedTable) view(rule, data);
		assertEquals(2, table.size());
		assertSame(b, table.keyAt(0));
		assertEquals(9, table.valueAt(0));
		assertEquals(14, table.getTotal());
		// Putting a new list for kind 10 re-ranks the same table: a's 8 now beats b's 1. The model
		// follows the store without being built again.
		data.put(10, new MethodModelList(new MethodModel[] { a, b }, new long[] { 8, 1 }));
		assertSame(a, table.keyAt(0));
	}

	@Test
	public void countTablesRankNodesAndPairsAndSkipBadKeys() {
		NodeName a = node("a"), b = node("b");
		MethodModel m = method("m", false);
		// Kinds 24, 26 and 27 feed the node, pair and triple count rules. The pair rule rejects a
		// store that holds kind 24 alone.
		RecordStore data = store(op(24, 0x10000), op(26, 0x10000), op(27, 0x10000));
		FilterBase nodes = new CountRule(), pairs = new ConditionFilter(), triples = new TagPairFilter();
		assertTrue(nodes.appliesTo(data) && pairs.appliesTo(data) && triples.appliesTo(data));
		assertFalse(pairs.appliesTo(store(op(24, 0x10000))));
		// Node a appears twice, with 3 and 0. The expected two rows have b (8) first.
		data.put(24, new CountTable(new NodeName[] { a, b, a }, new long[] { 3, 8, 0 }));
		EntryTableModel perNode = (EntryTableModel) view(nodes, data);
		assertEquals(2, perNode.size());
		assertSame(b, perNode.getEntryItem(0));
		Map<String, Long> counts = new HashMap<String, Long>();
		counts.put("0 0", 4L);
		counts.put("1 0", 6L);
		counts.put("2 0", 9L);
		// Key "x" is not a pair of indexes, and "2 0" points past the two nodes. The test expects
		// both to be skipped, leaving 4 + 6 = 10 with b's 6 ranked first.
		counts.put("x", 1L);
		data.put(26, new PairTable(new NodeName[] { a, b }, new MethodModel[] { m }, counts));
		PairCountTable perPair = (PairCountTable) view(pairs, data);
		assertEquals(2, perPair.size());
		assertSame(b, perPair.getNodeName(0));
		assertEquals(10, perPair.getTotal());
		Map<String, Long> triple = new HashMap<String, Long>();
		triple.put("0 0 0", 2L);
		triple.put("1 0 0", 5L);
		// The source-file array holds a single null. The row for "1 0 0" (b, 5) is expected first.
		data.put(27, new TripleTable(new NodeName[] { a, b }, new MethodModel[] { m }, new SourceFile[1], triple));
		TripleCountTable perTriple = (TripleCountTable) view(triples, data);
		assertEquals(2, perTriple.size());
		assertEquals(5, perTriple.valueAt(0));
	}

	@Test
	public void threeMaskRuleTakesOnlyCompleteBlocks() {
		FilterBase rule = new ThreeMaskRule();
		RecordStore data = store(op(21, 0x10000), op(22, 0x10000), op(23, 0x10000));
		assertTrue(rule.appliesTo(data));
		assertFalse(rule.appliesTo(store(op(21, 0x10000), op(22, 0x10000))));
		// The processor is made before any block is added, so it must pick up later adds.
		Aggregator chart = (Aggregator) rule.createProcessor(data);
		int[] all = { 21, 22, 23 };
		data.add(21, new Block(5, all, new long[] { 1, 2, 3 }));
		data.add(21, new Block(9, all, new long[] { 4, 5, 6 }));
		// The block at key 12 lacks kind 23 and is not counted. That leaves rows at keys 5 and 9,
		// and getValue(2, 1) reads the third kind in the second row, 6.
		data.add(21, new Block(12, new int[] { 21, 22 }, new long[] { 7, 8 }));
		assertEquals(2, chart.getRowCount());
		assertEquals(9, chart.getKey(1));
		assertEquals(6, chart.getValue(2, 1));
	}

	@Test
	public void tagTreeRuleListsTheTagRecordsOnly() {
		FilterBase rule = new TagFilter();
		RecordStore data = store(op(31, 1));
		assertTrue(rule.appliesTo(data));
		assertFalse(rule.appliesTo(store(op(30, 1))));
		TagProcessor model = (TagProcessor) view(rule, data);
		NodeName x = node("X");
		data.add(31, new Record(31, 5, new Tag("first"), x, file("f")));
		// The record added under kind 28 is not listed. Rows keep the order they were added in, so
		// "second" is row 1.
		data.add(28, new Record(6, new Tag("other"), x, file("f")));
		data.add(31, new Record(31, 7, new Tag("second"), node("Y"), file("g")));
		assertEquals(2, model.getRowCount());
		assertEquals("second", model.getRowName(1));
		assertSame(x, model.getRowItem(0));
	}

	@Test
	public void timeChartRuleChartsTheValuesOfItsKind() {
		// Here the processor is made after the adds, so it reads existing blocks. Only kind 17 is
		// charted, giving rows at keys 10 and 20 with 6 at column 0 of row 1.
		FilterBase rule = new SingleChoiceRule(17, "", "", new String[] { "" }, new String[] { "" }, 0);
		RecordStore data = store(op(17, 1));
		assertTrue(rule.appliesTo(data));
		assertFalse(rule.appliesTo(store(op(18, 1))));
		data.add(17, new Block(10, new int[] { 17 }, new long[] { 4 }));
		data.add(18, new Block(15, new int[] { 18 }, new long[] { 99 }));
		data.add(17, new Block(20, new int[] { 17 }, new long[] { 6 }));
		Aggregator chart = (Aggregator) rule.createProcessor(data);
		assertEquals(2, chart.getRowCount());
		assertEquals(20, chart.getKey(1));
		assertEquals(6, chart.getValue(0, 1));
	}

	@Test
	public void connectionRulesPairTheSpecificRuleWithTheBroaderOne() {
		// Kind 1 carries 0x60080000 in both and 0x20080000 in broad. The basic rule needs the
		// 0x40000000 bit and the others do not. The choice rule also needs kind 12.
		Opcode k11 = op(11, 0x100020000L), k12 = op(12, 0x100020000L);
		RecordStore both = store(op(1, 0x60080000L), k11, k12), broad = store(op(1, 0x20080000L), k11, k12);
		FilterBase basic = new BasicConnectionRule(), wide = new WideConnectionRule(), choice = new ChoiceRule();
		assertTrue(basic.appliesTo(both) && wide.appliesTo(both) && choice.appliesTo(both));
		assertFalse(basic.appliesTo(broad));
		assertTrue(wide.appliesTo(broad) && choice.appliesTo(broad));
		assertFalse(choice.appliesTo(store(op(1, 0x20080000L), k11)));
		Aggregator durations = (Aggregator) choice.createProcessor(broad);
		for (int i = 0; i < 2; i++) {
			// Pass 0 starts at 10 and ends at 15, with block value 7. Pass 1 starts at 110 and
			// ends at 116, a duration of 6, with block value 8 at 116. The test expects 6 and 8 in
			// columns 1 and 2 of row 1.
			broad.add(1, new TimedSample(1, 100 * i + 10, true, 0, 0));
			broad.add(1, new TimedSample(1, 100 * i + 15 + i, false, 0, 3));
			broad.add(11, new Block(100 * i + 15 + i, new int[] { 11 }, new long[] { 7 + i }));
		}
		assertEquals(2, durations.getRowCount());
		assertEquals(6, durations.getValue(1, 1));
		assertEquals(8, durations.getValue(2, 1));
	}

	@Test
	public void heapAndCacheRulesReadTheirTablesAndTheHeapSummary() {
		RecordStore data = store(op(36, 1), op(37, 1), op(38, 1));
		FilterBase heap = new ResourceProvider(), cache = new MultiPortProvider();
		assertFalse(heap.appliesTo(data));
		// The heap rule applies only once a HeapInfo payload is set.
		data.setPayload(new HeapInfo(new AuxiliaryData()));
		assertTrue(heap.appliesTo(data));
		assertTrue(cache.appliesTo(data));
		assertFalse(cache.appliesTo(store(op(37, 1))));
		NodeName a = node("a"), b = node("b");
		data.put(36, new CountTable(new NodeName[] { a, b }, new long[] { 3, 8 }));
		ResourceFlags amounts = (ResourceFlags) view(heap, data);
		assertEquals(2, amounts.getRowCount());
		// b (8) is expected as the first name.
		assertSame(b, amounts.getName(0));
		DataSetCacheStats stats = (DataSetCacheStats) view(cache, data);
		data.put(38, new CountTable(new NodeName[] { b, a }, new long[] { 2, 5 }));
		// Kind 37 is put twice: a's size takes the latest 40 while its maximum keeps 100. a's
		// count of 5 comes from kind 38, and the total is 40 + 60 = 100.
		data.put(37, new CountTable(new NodeName[] { a, b }, new long[] { 100, 50 }));
		data.put(37, new CountTable(new NodeName[] { a, b }, new long[] { 40, 60 }));
		CacheEntryStats entry = (CacheEntryStats) stats.getEntries().get(a);
		assertEquals(40, entry.getSize());
		assertEquals(5, entry.getCount());
		assertEquals(100, entry.getMaxSize());
		assertEquals(100, stats.getTotalSize());
	}
}
