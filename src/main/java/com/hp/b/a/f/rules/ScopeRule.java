/*
 * Defines a rule that applies when a context meets one fixed flag requirement, and that builds a
 * sampler view over a weighted-sum processor. The scope FlagSet is filled once in the constructor.
 * The same object is returned by getDependencies for registry filtering and tested by matches for
 * one context. createView builds its table through createProcessor, so both always use a
 * WeightedSumNode. Labels, field lists and the assertion message come from the private string
 * helpers when the class loads.
 */
package com.hp.b.a.f.rules;

import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.index.merge.Flags;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.app.core.util.Strings;

class ScopeRule extends FilterBase {

	private static final String name;

	private static final String[] requiredFields;

	private static final String[] optionalFields;

	private FlagSet scope = new FlagSet();

	/**
	 * Because this array is declared first, it is filled before the static block and before the
	 * constructor reads strings[0].
	 */
	private static String[] strings = new String[] { decryptString(decryptChars("")),
		decryptString(decryptChars("")), decryptString(decryptChars("")) };

	static {
        name = Strings.get(decryptString(decryptChars("")));
        requiredFields = new String[]{Strings.get(decryptString(decryptChars(""))),
                    Strings.get(decryptString(decryptChars("")))};
        optionalFields = new String[]{decryptString(decryptChars("")), decryptString(decryptChars(""))};
    }

	protected ScopeRule() {
		super(strings[0], name);
		scope.set(29, 0x10000L);
	}

	@Override
	public FlagSet[] getDependencies() {
		// The array is new on each call, but its element is the rule's own scope set, not a copy.
		return new FlagSet[] { scope };
	}

	@Override
	public boolean matches(ConfigContext context) {
		int guard = FilterBase.flag;
		if (guard == 0 && context == null)
			return false;
		// Checks the same scope set the registry reads, keeping both selection paths in agreement.
		return context.hasFlags(scope);
	}

	@Override
	public Handler createView(final ConfigContext context) {
		// This cast matches what createProcessor returns; an override returning another type would
		// throw ClassCastException.
		WeightedSumNode table = (WeightedSumNode)createProcessor(context);
		// strings[1] is passed through Strings.get before it reaches the view, unlike the field
		// lists, which were resolved in the static block.
		return new SamplerImpl(getName(), table, requiredFields, optionalFields, Strings.get(strings[1]), 7);
	}

	@Override
	public Flags createProcessor(final ConfigContext context) {
		return new WeightedSumNode(context);
	}

	@Override
	public boolean isOrdered(ConfigKey key_1, ConfigKey key_2) {
		return false;
	}

	@Override
	public Handler createTree(Peer first,
			Peer second, ChartCallback callback) {
		// This throws AssertionError with strings[2] only when assertions are enabled; otherwise
		// it returns null.
		assert false : strings[2];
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
		// The single character is XORed with 0x2D here and with 55 (0x37) in decryptString, for a
		// net mask of 0x1A.
		chars[0] ^= 0x2d;
		return chars;
	}

	private static String decryptString(char[] chars) {
		int i = 0;
		if (chars.length > 0) do {
			int key;
			// The key repeats every five characters: index 5 gives 5 % 5 = 0 and key 55 again.
			switch (i % 5) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 14;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 79;
					break;
				default:
					key = 45;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		} while (i < chars.length);
		// The caller's array ends up modified, and equal results share one interned String.
		return new String(chars).intern();
	}
}
