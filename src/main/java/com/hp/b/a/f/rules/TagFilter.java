/*
 * Defines a session filter that applies when the session's configuration has the required flag set
 * at code 31, and shows the session's tag data in a ResultPanel. matches() tests the session
 * against requiredFlags, createProcessor() builds a TagProcessor for the session, and createView()
 * goes through buildView() to wrap that processor with this class's column names, keys and
 * description. The label, display name and panel texts come from strings run through decodeChars
 * and then decodeString during class initialization, before any instance is built.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.Flags;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.h.tree.ResultPanel;

class TagFilter extends FilterBase {
    private static final String displayName;
    private static final String[] columnNames;
    private static final String[] columnKeys;
    private static final String description;

    /**
     * Filled before the static block below; index 1 becomes the label passed to FilterBase and
     * index 0 the assertion message in createTree.
     */
    private static String[] texts = new String[]{
            decodeString(decodeChars(""))
            , decodeString(decodeChars(""))
    };
    /**
     * The single flag this filter needs, returned by getDependencies() and checked by matches().
     */
    private com.hp.opcode.FlagSet requiredFlags = new com.hp.opcode.FlagSet(); static final boolean assertionsDisabled;
    static{
        // True when assertions are off for this class; createTree then returns null instead of
        // throwing.
        assertionsDisabled = !TagFilter.class.desiredAssertionStatus();
    }

    static {
        displayName = com.hp.app.core.util.Strings.get(
                decodeString(decodeChars("")) );
        columnNames = new String[]{
                com.hp.app.core.util.Strings.get(
                        decodeString(decodeChars("")) )
        };
        columnKeys = new String[]{
                decodeString(decodeChars(""))
        };
        description = com.hp.app.core.util.Strings.get(
                decodeString(decodeChars("")) );
    }

    protected TagFilter() {
        super(texts[1], TagFilter.displayName);
        requiredFlags.set(31, 1L);
    }

    @Override
    public com.hp.opcode.FlagSet[] getDependencies() {
        return new FlagSet[] {requiredFlags};
    }

    @Override
    public boolean matches( com.hp.function.descriptor.ConfigContext model ) {
        // With FilterBase.flag at zero, a null session gives false and any other session gives the
        // result of hasFlags for requiredFlags; the remaining branches then just return that
        // result.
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

    public com.hp.b.a.e.a.stats.AbstractResultView buildView(com.hp.function.descriptor.ConfigContext model) {
        // The cast holds since createProcessor here returns a TagProcessor; each call builds a new
        // one for the session.
        com.hp.viewer.app.analysis.merge.TagProcessor tgv = (com.hp.viewer.app.analysis.merge.TagProcessor)createProcessor(model);
        ResultPanel rp = new ResultPanel( this.getTitle(), tgv, columnNames, columnKeys, description, 0x0 );
        return rp;
    }

    @Override
    public Flags createProcessor(com.hp.function.descriptor.ConfigContext model) {
        return new com.hp.viewer.app.analysis.merge.TagProcessor(model);
    }



    @Override
    public boolean isOrdered( com.hp.function.descriptor.ConfigKey oldId, com.hp.function.descriptor.ConfigKey newId ) {
        return false;
    }

    @Override
    public com.hp.b.a.e.a.stats.Handler createTree(
            com.hp.jmeter.model.Peer o, com.hp.jmeter.model.Peer t, com.hp.jmeter.chart.ChartCallback c ) {
        if (!assertionsDisabled) throw new AssertionError(texts[0]);
        return null;
    }

    @Override
    public com.hp.b.a.e.a.stats.Handler createView(com.hp.function.descriptor.ConfigContext model) {
        return buildView(model);
    }

    /**
     * Leaves arrays of any length other than one unchanged, because the loop body returns on its
     * first run. A one-character array has its character XORed with 56 here and then again with
     * key 115 at index 0 in decodeString.
     */
    private static char[] decodeChars(String s) {
        char[] ca = s.toCharArray();
        int length;
        do {
            length = ca.length;
            if ( length != 1)
                return ca;
        } while ( length == 0 );
        ca[0] = (char)(ca[0] ^ 56);
        return ca;
    }

    /**
     * XORs each character in place with a key picked by index modulo 5, so index 8 gives 8 % 5 = 3
     * and key 57, and interns the resulting string.
     */
    private static String decodeString(char[] ca) {
        int i = 0;
        if (ca.length > 0) do {
            int key;
            switch ( i % 5 ) {
                case 0: key = 115; break;
                case 1: key = 117; break;
                case 2: key = 5; break;
                case 3: key = 57; break;
                default:key = 56; break;
            }
            ca[i] = (char)(ca[i]^key);
            i++;
        } while ( i < ca.length );
        return new String(ca).intern();
    }
}
