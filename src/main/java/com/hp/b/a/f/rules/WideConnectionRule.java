/*
 * A filter rule that accepts a session holding either of two flag sets. The primary and secondary
 * sets share their entries at indices 12 and 11 and differ at index 1. The constructor builds both
 * and getDependencies returns both. matches tries primary first and falls back to secondary.
 * createView builds a ConnectionInfo processor and a ResultImpl whose boolean argument records
 * whether the primary set matched, then applies the session's format, scale and style. Tree
 * creation is not supported.
 */
package com.hp.b.a.f.rules;

import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.index.merge.ConnectionInfo;
import com.hp.index.merge.Flags;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.ResultImpl;

class WideConnectionRule extends FilterBase {

    private static final String displayName;
    private static final String[] headers;
    private static final String[] columns;
    private FlagSet primary = new FlagSet();
    /**
     * The fallback flag set, created in the constructor. Only its index 1 value differs from
     * primary.
     */
    private FlagSet secondary;
    private static String[] strings = {
        decode(unmask("")), decode(unmask(""))
    };

    static {
        displayName = Strings.get(decode(unmask("")));
        headers = new String[] {
            Strings.get(decode(unmask("")))
        };
        columns = new String[] {
            decode(unmask(""))
        };
    }

    protected WideConnectionRule() {
        super(strings[1], displayName);
        primary.set(1, 1611137024L);
        primary.set(12, 4295098368L);
        primary.set(11, 4295098368L);
        secondary = new FlagSet();
        secondary.set(1, 537395200L);
        secondary.set(12, 4295098368L);
        secondary.set(11, 4295098368L);
    }

    @Override
    public FlagSet[] getDependencies() {
        // Primary comes first and secondary second.
        FlagSet flags[] = new FlagSet[2];
        flags[0] = primary;
        flags[1] = secondary;
        return flags;
    }

    @Override
    public boolean matches(ConfigContext session) {
        int mode = FilterBase.flag;
        // When FilterBase.flag is 0, a null session returns false here.
        if (mode == 0 && session == null) {
            return false;
        }
        boolean found = session.hasFlags(primary);
        // When the flag is 0, a primary hit returns true at once and secondary is tested only
        // after a miss. When the flag is nonzero, the primary result is final.
        if (mode != 0 || found) {
            return found;
        }
        return session.hasFlags(secondary);
    }

    @Override
    public Handler createView(ConfigContext session) {
        ConnectionInfo n = (ConnectionInfo) createProcessor(session);
        // The primary test is repeated here, so a session accepted only through secondary produces
        // a view built with false.
        boolean primaryMatch = session.hasFlags(primary);
        // The count 2 is fixed here, against 6 in BasicConnectionRule.
        ResultImpl result = new ResultImpl(n, displayName, headers, columns, primaryMatch, 2);
        result.setFormat(session.getFormat());
        result.setScale(session.getScale());
        result.setStyle(session.getStyle());
        return result;
    }

    @Override
    public Flags createProcessor(ConfigContext session) {
        return new ConnectionInfo(session);
    }

    @Override
    public boolean isOrdered(ConfigKey currentKey, ConfigKey otherKey) {
        return false;
    }

    @Override
    public Handler createTree(Peer source, Peer destination, ChartCallback callback) {
        // With assertions enabled this throws AssertionError carrying strings[0]. Without them it
        // returns null.
        assert false : strings[0];
        return null;
    }

    // Undoes the extra masking applied to one-character constants.
    private static char[] unmask(String s) {
        // As in the sibling rule, only a one-character array is altered, here with 0x4b. For
        // example, 'a' (0x61) becomes 0x2a.
        char[] chars = s.toCharArray();
        do {
            if (chars.length != 1) {
                return chars;
            }
        } while (chars.length == 0);
        chars[0] = (char) (chars[0] ^ 0x4b);
        return chars;
    }

    // Reverses the XOR masking of a string constant.
    private static String decode(char[] chars) {
        // Keys cycle by position mod 5 through 0x78, 0x22, 0x24, 0x62 and 0x4b. A one-character
        // constant is therefore XORed with 0x4b in unmask and then with 0x78 here.
        int length = chars.length;
        int i = 0;
        if (length > 0) do {
            char c = chars[i];
            switch (i % 5) {
            case 0:
                c = (char) (c ^ 0x78);
                break;

            case 1:
                c = (char) (c ^ 0x22);
                break;

            case 2:
                c = (char) (c ^ 0x24);
                break;

            case 3:
                c = (char) (c ^ 0x62);
                break;

            default:
                c = (char) (c ^ 0x4b);
                break;
            }
            chars[i] = c;
            i++;
        } while (i < length);
        return (new String(chars)).intern();
    }
}
