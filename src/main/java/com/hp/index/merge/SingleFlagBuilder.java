/*
 * Turns pairs of kind-1 trace elements into two-value rows of span length and utilization percent.
 * Each refresh reads only elements beyond the count already consumed. A start remembers its time,
 * and the first end after it emits a row; later ends are ignored until the next start.
 */
package com.hp.index.merge;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.TraceElement;
import com.hp.function.descriptor.Unit;
import com.hp.opcode.CodeSet;
import com.hp.opcode.Opcode;

public final class SingleFlagBuilder extends Aggregator {
    private int count;
    private long startValue;
    private long lastValue;
    /**
     * True once the span since the last start has produced its row, so further ends are skipped.
     */
    private boolean inRun;
    private ConfigContext store;

    public SingleFlagBuilder(ConfigContext config) {
        super(2);
        store = config;
        CodeSet interest = new CodeSet();
        interest.add(1);
        bind(store, interest);
        refresh(interest);

        store.register(this, interest);
    }

    @Override
    public void refresh(CodeSet codes) {
        boolean foundSomething = false;
        TraceElement[] elements = store.getElements(count);
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].getKind() == 1) {
                // a flagged element starts a new span
                if (elements[i].isStart()) {
                    inRun = false;
                    startValue = elements[i].getTime();
                    continue;
                }
                if (inRun) {
                    continue;
                }
                inRun = true;
                long endValue = elements[i].getTime();
                long totalSpan = endValue - startValue;
                // periodSpan runs from the previous emitted end, which is 0 before the first row.
                long periodSpan = endValue - lastValue;
                // Example: previous end 50, start 100, end 150 gives totalSpan 50, periodSpan 100
                // and utilization 50; when the end repeats the previous end time, the result is
                // 100.
                long utilization = periodSpan == 0 ? 100 : java.lang.Math
                    .round(100.0 * totalSpan / periodSpan);
                long values[] = new long[2];
                values[0] = totalSpan;
                values[1] = utilization;
                emit(endValue, values);
                foundSomething = true;
                lastValue = endValue;
            }
        }
        // count advances by everything fetched, so the next refresh starts after these elements.
        count += elements.length;
        // reset is called only when this refresh emitted at least one row.
        if (foundSomething)
            reset();
    }

    @Override
    public void release() {
        store.unregister(this);
    }

    @Override
    public final long getTotalCost() {
        return store.getCatalog().getTotal();
    }

    @Override
    public Unit getKeyRange() {
        return store.getCatalog().find(Opcode.add(39,
                    1));
    }
}
