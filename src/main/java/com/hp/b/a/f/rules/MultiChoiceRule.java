/*
 * A filter rule accepts a context that holds either of two flag sets and serves it through one of
 * two processor and panel pairs. A context holding the primary set gets a RowAggregator shown in a
 * ChartRulerPanel. Any other context gets a RangeMerger shown in a RangePanel. createView and
 * createProcessor apply the same primary-set test, so for one context they pick the same processor
 * type, though createView builds its own instance through the private helpers. Static text is made
 * at class load by prepare then unscramble: two messages, a display name, six tags and six
 * descriptions, with the name and tags passed through Strings.get.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.Flags;
import com.hp.index.merge.RangeMerger;
import com.hp.index.merge.RowAggregator;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.a.stats.ChartRulerPanel;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.RangePanel;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;

class MultiChoiceRule extends FilterBase {

	private static final String displayName;
	private static final String[] tags;
	private static final String[] descriptions;
	private FlagSet primaryBits;
	private FlagSet secondaryBits;
	/**
	 * Index 0 is the label handed to the superclass, and index 1 is the assertion text in
	 * createTree.
	 */
	private static String[] messages = { unscramble(prepare("")), unscramble(prepare("")) };

	static {
		displayName = Strings.get(unscramble(prepare("")));

		tags = new String[] { Strings.get(unscramble(prepare(""))), Strings.get(unscramble(prepare(""))),
				Strings.get(unscramble(prepare(""))), Strings.get(unscramble(prepare(""))),
				Strings.get(unscramble(prepare(""))), Strings.get(unscramble(prepare(""))) };

		descriptions = new String[] { unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")),
				unscramble(prepare("")), unscramble(prepare("")), unscramble(prepare("")), };
	}

	protected MultiChoiceRule() {
		super(messages[0], displayName);

		// The primary set fills slot 1 and slots 2 through 9. Slots 3 and 7 carry a different
		// value from the other slots in that range.
		primaryBits = new FlagSet();
		primaryBits.set(1, 0x00080000L);
		primaryBits.set(5, 0x300010000L);
		primaryBits.set(4, 0x300010000L);
		primaryBits.set(3, 0x100010000L);
		primaryBits.set(2, 0x300010000L);
		primaryBits.set(9, 0x300010000L);
		primaryBits.set(8, 0x300010000L);
		primaryBits.set(7, 0x100010000L);
		primaryBits.set(6, 0x300010000L);

		// The secondary set uses slots 1, 11 and 12, none of which overlap slots 2 to 9 of the
		// primary set.
		secondaryBits = new FlagSet();
		secondaryBits.set(1, 0x80000L);
		secondaryBits.set(12, 0x100010000L);
		secondaryBits.set(11, 0x100010000L);
	}

	@Override
	public FlagSet[] getDependencies() {
		// The secondary set comes first in this array.
		FlagSet[] array = new FlagSet[] { secondaryBits, primaryBits };
		return array;
	}

	@Override
	public boolean matches(ConfigContext selection) {
		if (selection == null) {
			return false;
		}
		// The primary set is tested first only to return early. Either set alone gives true.
		if (selection.hasFlags(primaryBits)) {
			return true;
		}
		if (selection.hasFlags(secondaryBits)) {
			return true;
		}
		return false;
	}

	@Override
	public Handler createView(ConfigContext model) {
		// createView does not call matches, so a context holding neither set also takes the
		// RangePanel branch.
		if (model.hasFlags(primaryBits)) {
			RowAggregator source = createSpecialNode(model);
			ChartRulerPanel panel = new ChartRulerPanel(source, displayName, tags, descriptions);
			panel.setFormat(model.getFormat());
			panel.setScale(model.getScale());
			panel.setStyle(model.getStyle());
			return panel;
		} else {
			RangeMerger source = createDefaultNode(model);
			RangePanel panel = new RangePanel(source, displayName, tags, descriptions);
			panel.setFormat(model.getFormat());
			panel.setScale(model.getScale());
			panel.setStyle(model.getStyle());
			return panel;
		}
	}

	@Override
	public Flags createProcessor(ConfigContext model) {
		// Uses the same test as createView. This keeps a processor made here of the same type as
		// the one a view for the same context would use.
		if (model.hasFlags(primaryBits)) {
			return createSpecialNode(model);
		} else {
			return createDefaultNode(model);
		}
	}

	private RowAggregator createSpecialNode(ConfigContext model) {
		return new RowAggregator(model);
	}

	private RangeMerger createDefaultNode(ConfigContext model) {
		return new RangeMerger(model);
	}

	@Override
	public boolean isOrdered(ConfigKey optionA, ConfigKey optionB) {
		// No pair of keys is reported as ordered.
		return false;
	}

	@Override
	public Handler createTree(Peer peer, Peer peer2, ChartCallback callback) {
		// With assertions enabled this throws AssertionError with messages[1]. Otherwise it
		// returns null.
		assert false : messages[1];
		return null;
	}

	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		// A single-character text gets an extra mask on that character
		if (chars.length == 1) {
			// Only a one-character text gets this extra XOR with 0x1f, on top of key 51 applied at
			// index 0 in unscramble.
			chars[0] ^= 0x1f;
		}
		return chars;
	}

	private static String unscramble(char[] chars) {
		// Each character is XOR-ed in place with a key picked by index modulo 5. For example,
		// index 8 gives 8 % 5 = 3 and key 23.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 51;
				break;
			case 1:
				key = 24;
				break;
			case 2:
				key = 59;
				break;
			case 3:
				key = 23;
				break;
			default:
				key = 31;
				break;
			}
			chars[i] ^= key;
		}
		// Interning makes equal results share one String instance.
		return new String(chars).intern();
	}
}
