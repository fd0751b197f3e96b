/*
 * Defines a session filter that applies when the session's configuration has the required flag set
 * at code 27, and shows triple counts for that session. createProcessor() builds a
 * TripleCollector, which registers for the same code 27 and reads the triple table for it.
 * createView() casts that collector to TripleCountTable and wraps it in a TripleResultPanel with
 * this class's column names, keys and description. Labels and panel texts are produced at class
 * initialization by running strings through decodeChars and then decodeString.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.Flags;
import com.hp.index.merge.TripleCountTable;
import com.hp.opcode.FlagSet;
import com.hp.viewer.app.ui.views.stats.panels.TripleResultPanel;

class TagPairFilter extends FilterBase {
    private static final String displayName;
    private static final String[] columnNames;
    private static final String[] columnKeys;
    private static final String description;

    private com.hp.opcode.FlagSet requiredFlags = new com.hp.opcode.FlagSet();
    /**
     * Initialized before the static block that follows; index 0 is the label passed to FilterBase
     * and index 1 the assertion message in createTree.
     */
    private static String[] texts = new String[]{
            decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
    };

    static {
        displayName = com.hp.app.core.util.Strings.get(decodeString(decodeChars("")) );
        columnNames = new String[]{
                com.hp.app.core.util.Strings.get(decodeString(decodeChars("")) )
        };
        columnKeys = new String[]{
                decodeString(decodeChars(""))
        };
        description = com.hp.app.core.util.Strings.get(decodeString(decodeChars("")) );
    }

    protected TagPairFilter() {
        super(texts[0], TagPairFilter.displayName);
        // Code 27 matches the code TripleCollector registers for, so the filter requires the same
        // data its collector reads.
        requiredFlags.set(27, 65536L);
    }

    @Override
    public com.hp.opcode.FlagSet[] getDependencies() {
        return new FlagSet[] {requiredFlags};
    }

    @Override
    public boolean matches( com.hp.function.descriptor.ConfigContext model ) {
        // When FilterBase.flag is zero, a null session yields false and any other session yields
        // hasFlags for requiredFlags.
        if ( FilterBase.flag == 0 ) {
            if ( model == null ) {
                boolean flg = FilterBase.flag != 0;
                return flg;
            }
        }
        boolean flag = model.hasFlags(requiredFlags);
        if ( FilterBase.flag != 0 ) return flag;
        if ( flag ) return true;
        flag = FilterBase.flag != 0;
        return flag;
    }

    @Override
    public Flags createProcessor(com.hp.function.descriptor.ConfigContext model) {
        return new com.hp.b.a.f.rules.TripleCollector(model);
    }

    @Override
    public boolean isOrdered( com.hp.function.descriptor.ConfigKey left, com.hp.function.descriptor.ConfigKey right ) {
        return false;
    }

    @Override
    public com.hp.b.a.e.a.stats.Handler createTree( com.hp.jmeter.model.Peer o, com.hp.jmeter.model.Peer t,
                                                    com.hp.jmeter.chart.ChartCallback c ) {
        // Throws an AssertionError carrying texts[1] only when assertions are enabled for this
        // class; otherwise the method returns null.
        assert false : texts[1];
        return null;
    }

    @Override
    public com.hp.b.a.e.a.stats.Handler createView(com.hp.function.descriptor.ConfigContext model) {
        TripleCountTable table = (TripleCountTable)createProcessor(model);
        return new TripleResultPanel( this.getTitle(), table, columnNames, columnKeys, description, 0x0 );
    }

    /**
     * One-character arrays get their character XORed with 22 here and later with key 54 at index 0
     * in decodeString. Arrays of other lengths pass through unchanged, since the loop returns on
     * its first run.
     */
    private static char[] decodeChars(String s) {
        char[] ca = s.toCharArray();
        int length;
        do {
            length = ca.length;
            if ( length != 1)
                return ca;
        } while ( length == 0 );
        ca[0] = (char)(ca[0] ^ 22);
        return ca;
    }

    /**
     * Each character is XORed in place with a key taken by its index modulo 5, so index 6 gives 6
     * % 5 = 1 and key 72; the result is interned.
     */
    private static String decodeString(char[] ca) {
        int i = 0;
        if (ca.length > 0) do {
            int key;
            switch ( i % 5 ) {
                case 0: key = 54; break;
                case 1: key = 72; break;
                case 2: key = 31; break;
                case 3: key = 20; break;
                default:key = 22; break;
            }
            ca[i] = (char)(ca[i]^key);
            i++;
        } while ( i < ca.length );
        return new String(ca).intern();
    }
}
