/*
 * Keeps a sorted table of triple counts from a session's triple table for code 27, where each
 * count is keyed by a string of three space-separated integers. These resolve, through the same
 * table, to a node name, a method model and a source file. Construction attaches to the session,
 * fills the table once with refresh() and registers for updates; release() unregisters it.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.TripleComparator;
import com.hp.index.merge.TripleEntry;

import java.util.Map;

class TripleCollector extends com.hp.index.merge.TripleCountTable {
    com.hp.function.descriptor.ConfigContext model;

    TripleCollector( com.hp.function.descriptor.ConfigContext model ) {
        super(0);
        this.model = model;
        com.hp.opcode.CodeSet codeSet = new com.hp.opcode.CodeSet();
        codeSet.add(27);
        attach( model, codeSet );
        refresh( codeSet );
        model.register( this, codeSet );
    }

    @Override
    public void refresh( com.hp.opcode.CodeSet codeSet ) {
        int count = 0;
        com.hp.viewer.app.model.TripleTable table = model.getTripleTable(27);
        java.util.Set<java.util.Map.Entry<String,Long>> entrySet = table.getCounts().entrySet();
        Object[] ia = entrySet.toArray();
        int size = ia.length;
        TripleEntry[] ia2 = new TripleEntry[size];
        boolean flag;

        // Reset so each refresh sums totals from scratch.
        this.total = 0;
        for ( int i = 0, len1 = ia.length; i < len1; i++ ) {
            Map.Entry<String,Long> ent =
                ( Map.Entry<String,Long> ) ia[i];
            long amt = ent.getValue();
            String k = ent.getKey();
            {
                // The second space is searched for after the first, so a key "2 5 9" gives sub1 2,
                // sub2 5 and sub3 9. A key with only one space leaves spc2 at -1, so
                // substring(spc1 + 1, -1) throws and the entry is skipped; entries whose parts are
                // not integers are skipped too.
                int spc1 = k.indexOf(" ");
                int spc2 = k.indexOf(" ", spc1 + 1 );

                {
                    int sub1;
                    int sub2;
                    int sub3;
                    try {
                        sub1 = Integer.parseInt(k.substring(0, spc1));
                        sub2 = Integer.parseInt(k.substring(spc1+1,spc2));
                        sub3 = Integer.parseInt(k.substring(spc2 + 1));

                        {
                            com.hp.function.descriptor.NodeName n1 =
                                    table.getNodeName(sub1);
                            com.hp.function.descriptor.MethodModel n2 =
                                    table.getMethodModel(sub2);
                            com.hp.function.descriptor.SourceFile n3 =
                                    table.getSourceFile(sub3);
                            ia2[count++] = new TripleEntry(n1, n2, n3, amt);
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

        // Skipped entries leave trailing nulls in ia2; with the shared flag at zero the array is
        // copied down to count elements and size follows, so 4 keys with 1 skipped end as 3 sorted
        // entries.
        flag = count < size;

        if ( ( FilterBase.flag != 0 ) || flag ) {
            if ( FilterBase.flag == 0 ) size = count;
            TripleEntry[] ia3 = new TripleEntry[count];
            System.arraycopy( ia2, 0, ia3, 0, size );
            ia2 = ia3;
        }
        // Under a zero shared flag a zero total is stored as 1, as in PairCollector.
        setTotal( FilterBase.flag == 0 ? this.total > 0 ? this.total : 1 : this.total);
        new TripleComparator().sort(ia2, size);
        setEntries(ia2);
    }

    @Override
    public void release() {
        model.unregister(this);
    }
}
