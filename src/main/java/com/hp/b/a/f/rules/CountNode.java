/*
 * Keeps a sorted table of samples taken from model list 10. The table holds one sample per entry
 * whose value is positive and which is not cacheable, and its total is the sum of those values.
 * The constructor fills the table once and then registers for event code 10, so later events call
 * refresh again. release undoes that registration.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.MethodModel;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.opcode.CodeSet;

class CountNode extends IndexedTable {

    ConfigContext model;

    CountNode(ConfigContext model) {
        super(0);
        this.model = model;

        CodeSet event = new CodeSet();
        event.add(10);
        // The table is filled before registering, so it already has rows when the constructor
        // returns.
        attach(model, event);
        refresh(event);

        model.register(this, event);
    }

    @Override
    public void refresh(CodeSet event) {
        MethodModelList list = model.getList(10);
        long[] row = list.getValues();

        // Count the entries with a positive weight that are not cacheable
        int N = 0;
        // This first pass only counts, so that the array below can be sized exactly.
        for (int i = 0; i < row.length; ++i) {
            MethodModel entry = list.get(i);
            if (row[i] > 0 && !entry.isCacheable())
                ++N;
        }

        Sample[] set = new Sample[N];
        long d = 0;
        int filled = 0;
        for (int i = 0; i < row.length; ++i) {
            if (row[i] > 0) {
                MethodModel entry = list.get(i);
                if (!entry.isCacheable()) {
                    long weight = row[i];
                    set[filled++] = new Sample(entry, weight);
                    d += weight;
                }
            }
        }

        // Only checked when assertions are enabled, and the flag reads LinkRule's assertion
        // status, not this class's. The counts differ only if the list or an entry's cacheable
        // answer changes between the two passes.
        if (!assertionsDisabled2 && filled != N)
            throw new AssertionError();
        // The total is never zero or negative. With no qualifying entries d is 0 and the total
        // becomes 1, and a sum that overflowed to a negative value also becomes 1.
        d = (d <= 0) ? 1 : d;
        setTotal(d);

        ValueComparator compare = new ValueComparator();
        // Sorts the first N samples, which here is the whole array.
        compare.sort(set, N);

        setRows(set, N);
    }

    @Override
    public void release() {
        model.unregister(this);
    }

    static final boolean assertionsDisabled2 = !LinkRule.class.desiredAssertionStatus();
}
