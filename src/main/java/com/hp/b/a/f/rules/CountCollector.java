/*
 * Keeps a table of the positive counts from a session's count table for code 24, sorted by
 * AbsValueComparator. The constructor attaches to the session, fills the table once with refresh()
 * and then registers itself with the session for that code set; release() unregisters it.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.AbsValueComparator;
import com.hp.index.merge.RowEntry;
import com.hp.function.descriptor.NodeName;

class CountCollector extends com.hp.index.merge.EntryTableModel {
    com.hp.function.descriptor.ConfigContext model;
    /**
     * Reads the assertion status of CountRule, not of this class, to decide whether refresh checks
     * its entry count.
     */
    static final boolean assertDisabled
            = ! CountRule.class.desiredAssertionStatus();

    CountCollector( com.hp.function.descriptor.ConfigContext model ) {
        super(0);
        this.model = model;
        com.hp.opcode.CodeSet codeSet = new com.hp.opcode.CodeSet();
        codeSet.add(24);
        attach( model, codeSet );
        refresh( codeSet );
        model.register( this, codeSet );
    }

    @Override
    public void refresh( com.hp.opcode.CodeSet codeSet ) {
        // Two passes over the counts: the first sizes the array by counting positive values, the
        // second fills it. Counts {3, 0, 5} give two rows, (name 0, 3) and (name 2, 5), with total
        // 8.
        int len = 0;
        long total = 0L;
        com.hp.viewer.app.model.CountTable table = model.getCountTable(24);
        long[] counts = table.getCounts();
        int size;
        boolean flag;
        for ( int i = 0; i < counts.length; i++ ) {
            // looked up for every index, the result is not used
            table.getNodeName(i);
            // A nonzero shared flag stops both passes before any row is counted or added.
            if ( FilterBase.flag != 0 ) break;
            final long l = counts[i];
            flag = l > 0;
            if ( flag ) {
                len++;
            }
        }
        size = len;
        RowEntry[] entries = new RowEntry[len];
        int cur = 0;
        for ( int j = 0; j < counts.length; j++ ) {
            final long l = counts[j];
            flag = l > 0;
            if ( FilterBase.flag != 0 ) break;
            if ( flag ) {
                NodeName k = table.getNodeName(j);
                entries[cur++] = new RowEntry(
                        k, counts[j] );
                total += counts[j];
            }
        }

        if ( FilterBase.flag != 0 || !assertDisabled ) {
            if ( cur != len )
                throw new AssertionError();
        }
        // When the shared flag is zero, a zero total is stored as 1, so the table never holds a
        // zero total in that case.
        setTotal( total > 0 || FilterBase.flag != 0 ? total : 1 );
        new AbsValueComparator().sort(entries, size);
        setEntries( entries, size );
    }

    @Override
    public void release() {
        model.unregister(this);
    }
}
