/*
 * Builds a sorted sample table from model list 29. It keeps each entry whose value is positive and
 * which is not cacheable, weighted by that value, sets the total to the sum of the kept weights
 * and sets state 1. The constructor attaches with event code 29, fills the table, then registers
 * so that events for that code rerun refresh. release unregisters.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.MethodModel;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.opcode.CodeSet;

class WeightedSumNode extends IndexedTable {

    private ConfigContext model;
    /**
     * One code set holding 29 serves as the attach key, the argument to the first refresh and the
     * registration key.
     */
    private CodeSet buffer;
    /**
     * Tied to ScopeRule's assertion status, not to this class's.
     */
    static final boolean assertionsDisabled = !ScopeRule.class.desiredAssertionStatus();

    WeightedSumNode(ConfigContext model) {
        super(0);
        this.model = model;

        buffer = new CodeSet();
        buffer.add(29);
        attach(model, buffer);
        refresh(buffer);

        model.register(this, buffer);
    }

    @Override
    public void refresh(CodeSet event) {
        MethodModelList list = model.getList(29);
        long[] row = list.getValues();

        // Count the entries with a positive weight that are not cacheable
        int N = 0;
        // Counting first lets the sample array be allocated at its exact size.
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

        // Fails only when the fill count differs from the first count, which needs the list or an
        // entry's cacheable answer to change between passes.
        if (!assertionsDisabled && filled != N)
            throw new AssertionError();
        // Keeps the total at least 1. With no kept entries the total is 1, and a sum that
        // overflowed to a negative value also becomes 1.
        d = (d <= 0) ? 1 : d;
        setTotal(d);
        // State 1 is set on every refresh, including the first one from the constructor.
        setState(1);

        ValueComparator compare = new ValueComparator();
        compare.sort(set, N);

        setRows(set, N);
    }

    @Override
    public void release() {
        model.unregister(this);
    }
}
