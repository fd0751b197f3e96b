/*
 * Keeps a sorted table of pair counts from a session's pair table for code 26, where each count is
 * keyed by a string of two integers separated by a space. The first integer is resolved to a node
 * name and the second to a method model through the same table. Construction attaches to the
 * session, fills the table once and registers for updates; release() unregisters it.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.PairEntry;
import com.hp.index.merge.EntryComparator;

import java.util.Map;

class PairCollector extends com.hp.index.merge.PairCountTable {
    com.hp.function.descriptor.ConfigContext model;

    PairCollector( com.hp.function.descriptor.ConfigContext model ) {
        super(0);
        this.model = model;
        com.hp.opcode.CodeSet codeSet = new com.hp.opcode.CodeSet();
        codeSet.add(26);
        attach( model, codeSet );
        refresh( codeSet );
        model.register( this, codeSet );
    }

    @Override
    public void refresh( com.hp.opcode.CodeSet codeSet ) {
        int count = 0;
        com.hp.viewer.app.model.PairTable table = model.getPairTable(26);
        java.util.Set<java.util.Map.Entry<String,Long>> entrySet = table.getCounts().entrySet();
        Object[] ia = entrySet.toArray();
        int size = ia.length;
        PairEntry[] ia2 = new PairEntry[size];
        boolean flag;

        // The inherited total is reset before summing so repeated refreshes do not accumulate.
        this.total = 0;
        for ( int i = 0, len1 = ia.length; i < len1; i++ ) {
            Map.Entry<String,Long> ent =
                ( Map.Entry<String,Long> ) ia[i];
            long amt = ent.getValue();
            String k = ent.getKey();
            {
                // A key "3 7" yields sub1 3 and sub2 7. A key with no space gives spc -1, so
                // substring(0, -1) throws an IndexOutOfBoundsException and the entry is skipped,
                // as is one whose parts are not integers.
                int spc = k.indexOf(" ");

                {
                    int sub1;
                    int sub2;
                    try {
                        sub1 = Integer.parseInt(k.substring(0, spc));
                        sub2 = Integer.parseInt(k.substring(spc + 1));

                        {
                            com.hp.function.descriptor.NodeName n1 = table.getNodeName(sub1);
                            com.hp.function.descriptor.MethodModel n2 = table.getMethodModel(sub2);
                            ia2[count++] = new PairEntry(n1, n2, amt);
                            this.total += amt;
                        }
                    } catch (  IndexOutOfBoundsException x )     {
                        continue;
                    } catch (  NumberFormatException nfe )    {
                        continue;
                    }
                    if ( FilterBase.flag != 0 ) break;
                }
            }
        }

        // Skipped entries leave nulls at the end of ia2; with the shared flag at zero the array is
        // cut to count, so 3 entries with 1 skipped become an array of 2 with size 2.
        flag = count < size;

        if ( ( FilterBase.flag != 0 ) || flag ) {
            if ( FilterBase.flag == 0 ) size = count;
            PairEntry[] ia3 = new PairEntry[count];
            System.arraycopy( ia2, 0, ia3, 0, size );
            ia2 = ia3;
        }
        // With the shared flag at zero, a zero total is stored as 1.
        setTotal( FilterBase.flag == 0 ? this.total > 0 ? this.total : 1 : this.total);
        new EntryComparator().sort(ia2, size);
        setEntries(ia2);
    }

    @Override
    public void release() {
        model.unregister(this);
    }
}
