/*
 * Defines a filter rule that applies when a ConfigContext holds every entry of its single FlagSet,
 * and for such a context builds a LookupHandler over a new TimeIndex processor. getDependencies
 * and matches share one flags object, so the reported dependency is exactly what is tested. The
 * label, the parameter tables and lookupName are produced by the class's own per-char XOR routine
 * in static initialization, before the constructor reads encodedStrings[1].
 */
package com.hp.b.a.f.rules;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.h.tree.LookupHandler;
import com.hp.index.merge.Flags;
import com.hp.index.merge.TimeIndex;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.app.core.util.Strings;

class SingleAssertRule extends FilterBase
{
    private FlagSet flags = new FlagSet();
    private static final String displayName = Strings.get(decodeString(xorScramble("")));
    static private final String[] paramNames;
    static private final String[] paramValues;
    static private final String lookupName;

    protected SingleAssertRule() {
        super(encodedStrings[1], displayName);
        this.flags.set(28, 1);
    }

    @Override
    public FlagSet[] getDependencies() {
        // Returns a new array each time, but it wraps the same flags object that matches tests.
        return new FlagSet[]{this.flags};
    }

    @Override
    public boolean matches(ConfigContext context) {
        if (FilterBase.flag == 0 && context == null) {
            return false;
        }
        return context.hasFlags(this.flags);
    }

    @Override
    public Handler createView(ConfigContext context) {
        // The cast depends on createProcessor returning TimeIndex; each view gets a fresh
        // processor.
        TimeIndex builder = (TimeIndex) this.createProcessor(context);
        // The handler takes the label from getLabel() rather than the displayName field, with one
        // name/value pair and lookupName.
        return new LookupHandler(getLabel(), builder, paramNames, paramValues, lookupName, 0);
    }

    @Override
    public Flags createProcessor(ConfigContext context) {
        return new TimeIndex(context);
    }

    @Override
    public boolean isOrdered(ConfigKey key1, ConfigKey key2) {
        // Answers false for every pair of keys.
        return false;
    }

    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback chartCallback) {
        // With assertions enabled this throws AssertionError with encodedStrings[0]; with them
        // disabled it returns null.
        assert false : encodedStrings[0];
        return null;
    }

    static private final String[] encodedStrings;

    static {
        // Single-entry arrays: the name goes through Strings.get, the value stays as decoded, and
        // they pair up by index.
        paramNames = new String[]{Strings.get(decodeString(xorScramble("")))};
        paramValues = new String[]{decodeString(xorScramble(""))};
        lookupName = Strings.get(decodeString(xorScramble("")));
        encodedStrings = new String[]{decodeString(xorScramble("")), decodeString(xorScramble(""))};
    }

    // XORs every char with a key cycling over five values
    private static String decodeString(char[] in)
    {
        // Each char is XORed once with the key chosen by i % 5, e.g. index 6 gives 6 % 5 = 1, key
        // 20; b alternates the bounds check with one char step, and for length 1 it starts false
        // so that char is changed first.
        int length = in.length; int i = 0; boolean b = length != 1;
        while (true) {
            if (b) {
                if (length <= i) return new String(in).intern();
                b = false;
            } else {
                char c = in[i];
                switch (i % 5) {
                    case 0: c ^= 90;    break;
                    case 1: c ^= 20;    break;
                    case 2: c ^= 82;    break;
                    case 3: c ^= 56;    break;
                    default: c ^= 88;   break;
                }
                in[i] = c; ++i;
                if (length != 0) b = true;
            }
        }
    }

    // Strings shorter than two chars carry an extra mask on their first char
    private static char[] xorScramble(final String in){
        char[] x = in.toCharArray();
        int length;
        do {
            length = x.length;
            // Only a one-char array leaves this loop; every other length, 0 included, is returned
            // untouched.
            if (length != 1) return x;
        } while (length == 0);
        // 88 matches the key decodeString uses at index 4, and index 0 then gets 90 there, so a
        // one-char string carries both masks.
        x[0] ^= 88;
        return x;
    }

}
