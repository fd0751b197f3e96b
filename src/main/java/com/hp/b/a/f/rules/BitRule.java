/*
 * Defines a rule that applies when a configuration context meets one fixed flag requirement, and
 * that builds a summary view over a trace table for such contexts. The requirement is a single
 * FlagSet filled in the constructor and shared by getDependencies, which the registry scans, and
 * matches, which tests a context directly. Labels and field lists come from the two private string
 * helpers, which run when the class loads and before any instance exists.
 */
package com.hp.b.a.f.rules;

import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.index.merge.Flags;
import com.hp.index.merge.TraceTableModel;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.h.tree.SummaryPanel;
import com.hp.app.core.util.Strings;

class BitRule extends FilterBase {
	private static final String name;

	private static final String[] requiredFields;

	private static final String[] optionalFields;

	private static final String sourceName;

	private FlagSet flag = new FlagSet();

	/**
	 * Java runs static initialisers in textual order, so this array is ready before the static
	 * block below and before the constructor reads index 1.
	 */
	private static String[] strings = new String[] { decryptString(decryptChars("")),
		decryptString(decryptChars("")) };

	static {
		name = Strings.get(decryptString(decryptChars("")));
		requiredFields = new String[] { Strings.get(decryptString(decryptChars(""))) };
		optionalFields = new String[] { decryptString(decryptChars("")) };
		sourceName = Strings.get(decryptString(decryptChars("")));
	}

	protected BitRule() {
		super(strings[1], name);
		flag.set(30, 1L);
	}

	@Override
	public FlagSet[] getDependencies() {
		// A new array is made on each call, but it always holds the same FlagSet instance, so a
		// caller that changes it changes this rule's requirement.
		return new FlagSet[] { flag };
	}

	@Override
	public boolean matches(ConfigContext context) {
		int guard = FilterBase.flag;
		if (guard == 0 && context == null) {
			return false;
		} else {
			// Tests the same FlagSet that getDependencies exposes, so direct matching and registry
			// filtering check one requirement.
			return context.hasFlags(flag);
		}
	}

	@Override
	public Handler createView(ConfigContext context) {
		// The cast relies on createProcessor returning a TraceTableModel; an override returning
		// another Flags type would throw ClassCastException here.
		TraceTableModel ttm = (TraceTableModel) createProcessor(context);
		return new SummaryPanel(getName(), ttm, requiredFields,
				optionalFields, sourceName, 0x0);
	}

	@Override
	public Flags createProcessor(ConfigContext context) {
		return new TraceTableModel(context);
	}

	@Override
	public boolean isOrdered(ConfigKey first, ConfigKey second) {
		return false;
	}

	@Override
	public Handler createTree(Peer first, Peer second, ChartCallback callback) {
		// With assertions enabled this throws AssertionError carrying strings[0]; otherwise the
		// method returns null, so callers must handle a null tree.
		assert false : strings[0];
		return null;
	}

	// single characters get an extra mask, longer input is returned unchanged
	private static char[] decryptChars(String s) {
		char[] chars = s.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1) {
				return chars;
			}
		} while (length == 0);
		// A one-character input is masked here and again by decryptString at index 0, first with
		// 0x54 and then with 79 (0x4F), a net XOR of 0x1B.
		chars[0] ^= 0x54;
		return chars;
	}

	private static String decryptString(char[] chars) {
		int i = 0;
		if (chars.length > 0) do {
			int key;
			// The key cycles with the position modulo 5: character 7 uses 7 % 5 = 2, key 66, and
			// character 10 wraps back to key 79.
			switch (i % 5) {
				case 0:
					key = 79;
					break;
				case 1:
					key = 22;
					break;
				case 2:
					key = 66;
					break;
				case 3:
					key = 25;
					break;
				default:
					key = 84;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		// The input array is changed in place, and interning makes equal results share one String
		// instance.
		return new String(chars).intern();
	}
}
