/*
 * Table model that turns a peer profile's buckets into rows of method and time, sorted with
 * AbsValueComparator. For any row it can build a RowDetails listing every caller link into that
 * method with the link's total time. The peer is held until release, which clears the peer and the
 * rows. After that, isSortable and getRowPair can no longer be used. The labels are decoded once,
 * statically, by a positional XOR.
 */
package com.hp.jmeter.chart;

import com.hp.opcode.CodeSet;
import com.hp.function.descriptor.MethodModel;
import com.hp.common.core.table.model.GroupedTableModel;
import com.hp.index.merge.RowEntry;
import com.hp.index.merge.AbsValueComparator;
import com.hp.index.merge.RowDetails;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ChildLink;

final class MethodTable extends GroupedTableModel {
    private Peer source;

    private static String[] labels = new String[] { decodeString(""),
                    decodeString(""),
                    decodeString("") };

    public MethodTable(final Peer source) {
        // The superclass receives 0 when the profile has flag 9 and 2 otherwise.
        super(source.getProfile().hasFlag(9) ? 0 : 2);
        this.source = source;
        final Bucket[] methods = source.getProfile().getBuckets();
        final RowEntry[] values = new RowEntry[methods.length];
        for (int i = 0; i < methods.length; i++) {
            values[i] = new RowEntry(methods[i].getMethod(),methods[i].getTime());
        }
        // Sorting happens before setRows, so the rows are stored in comparator order.
        new AbsValueComparator().sort(values,values.length);
        setRows(values, values.length);
    }

    @Override
    public boolean isSortable() {
        return source.getProfile().hasFlag(2097152);
    }

    @Override
    public String getTitle() {
        return labels[0];
    }

    @Override
    public RowDetails getRowPair(int index) {
        final ChildLink[] links = source.getProfile().getLinks();
        final MethodModel method = keyAt(index);

        final RowDetails summary = new RowDetails(labels[2]+ method.getQualifiedName(),labels[1],false,source.getTiming().isEnabled(),1);

        // Links are matched by identity on the method object. Each link whose callee is this exact
        // method adds its caller with that link's total time.
        for (ChildLink link : links)
            if (link.getCallee().getMethod() == method)
                summary.addValue(link.getCaller().getMethod(),link.getTotalTime());

        // finish runs only after every matching link has been added.
        summary.finish();

        return summary;
    }

    @Override
    public void refresh(CodeSet e) {
        // ignored.
    }

    @Override
    public void release() {
        // After this call source is null, so isSortable and getRowPair would throw.
        source = null;
        setRows((RowEntry[])null,0);
    }

    /**
     * Copies the string's chars and XORs each with a key picked by index modulo 5. Unlike the
     * filters' version, there is no single-character step. The result is interned.
     */
    private static String decodeString(final String name) {
        final char[] chars = name.toCharArray();
        final int count = 5;
        int i = 0;
        if (chars.length > 0) do {
            final int key;

            switch (i % count) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 33;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 69;
            }
            chars[i] ^= key;

            ++i;
        } while (i < chars.length);

        return new String(chars).intern();
    }
}
