/*
 * Emits a two-value row for each record block that matches codes 33, 34 or 35, taking the values
 * read for codes 34 and 35. Each refresh reads only blocks beyond the count already consumed and
 * walks them in groups that share the same time. For each matching record, it also saves the three
 * values it reads in fields, which the getters expose until the next matching record overwrites
 * them.
 */
package com.hp.index.merge;

import java.util.logging.Logger;

import com.hp.common.core.Locale2;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.Frame;
import com.hp.function.descriptor.RecordSource;
import com.hp.function.descriptor.Unit;
import com.hp.opcode.CodeSet;
import com.hp.opcode.Opcode;

public final class ThreeFlagBuilder extends Aggregator {
    private static Logger LOG = Locale2.getLogger();
    private ConfigContext store;
    private CodeSet      filter;

    /**
     * Holds 1 until the first matching record, then the value read for code 33, narrowed to int.
     */
    private int          sequence;
    /**
     * Values read for codes 34 and 35 from the latest matching record; both are 0 before any
     * record matches.
     */
    private long         valueA, valueB;

    private int          processedCount;

    public ThreeFlagBuilder(ConfigContext config) {
        super(2);
        this.store = config;

        CodeSet interest = new CodeSet();
        interest.add(33);
        interest.add(34);
        interest.add(35);

        processedCount = 0;

        filter = new CodeSet();
        filter.add(33);
        filter.add(34);
        filter.add(35);
        sequence = 1;

        bind(this.store, interest);
        refresh(interest);

        this.store.register(this, interest);
    }

    @Override
    public void refresh(CodeSet codes) {
        int unitIndex = 0;

        // prepare runs before the blocks and frame are fetched, as in the other aggregators here.
        store.prepare();
        RecordSource[] sources = store.getBlocks(
                    processedCount);
        Frame frame = store.getFrame();

        boolean foundSomething = false;
        while (unitIndex < sources.length) {
            long newTime=-1;
            long lowTime;
            if (unitIndex < sources.length && sources[unitIndex].time() < newTime)
                lowTime = sources[unitIndex].time();
            else
                lowTime = sources[unitIndex].time();

            int i = unitIndex;
            // Consumes every record up to and including lowTime; the record at unitIndex always
            // qualifies, so i advances and the outer loop ends.
            for (; i < sources.length; i++) {
                if (sources[i].time() > lowTime)
                    break;
                if (sources[i].matches(filter)) {
                    sequence = (int)sources[i].value(frame,
                                33);
                    valueA = sources[i].value(frame,
                                34);
                    valueB = sources[i].value(frame,
                                35);
                    foundSomething = true;
                    long values[] = new long[2];
                    values[0] = valueA;
                    values[1] = valueB;
                    // Each matching record emits its own row, so two matches at the same time give
                    // two rows at that time.
                    emit(lowTime, values);
                }
            }
            unitIndex = i;
        }
        // processedCount advances by everything fetched, so the next refresh starts after these
        // blocks.
        processedCount += sources.length;

        // reset is called only when this refresh emitted at least one row.
        if (foundSomething)
            reset();
    }

    /**
    *  Gets the valueA attribute of the ThreeFlagBuilder
    *  object
    *
    *@return    The valueA value
    */
    public long getValueA() {
        return valueA;
    }


    /**
    *  Gets the valueB attribute of the ThreeFlagBuilder
    *  object
    *
    *@return    The valueB value
    */
    public long getValueB() {
        return valueB;
    }

    @Override
    public void release() {
        store.unregister(this);
    }

    @Override
    public final long getTotalCost() {
        return store.getCatalog().getTotal();
    }

    public final int getSequence() {
        return sequence;
    }

    @Override
    public Unit getKeyRange() {
        return store.getCatalog().find(
                Opcode.add(39,
                33));
    }


}
