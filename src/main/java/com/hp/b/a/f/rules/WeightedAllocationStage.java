/*
 * Builds a sorted sample table for code 15 of a ConfigContext, using the same two-pass selection
 * of entries that have a weight above zero and are not cacheable. Refresh has one extra step: when
 * the context has the flag held in buffer, it also calls setThreshold(100). The constructor builds
 * that flag set before anything else, attaches, fills once and registers; release unregisters.
 */
package com.hp.b.a.f.rules;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.MethodModel;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.opcode.FlagSet;

class WeightedAllocationStage extends IndexedTable
{

    WeightedAllocationStage(ConfigContext context)
    {
        super(0);
        model = context;
        // buffer is created before the first refresh call below because refresh reads it.
        buffer = new FlagSet();
        buffer.set(15, 0x800000000000L);
        CodeSet trace = new CodeSet();
        trace.add(15);
        attach(model, trace);
        refresh(trace);
        model.register(this, trace);
    }

    @Override
    public void refresh(CodeSet trace)
    {
        int count = 0;
        MethodModelList interop = model.getList(15);
        long weights[] = interop.getValues();
        for(int m = 0; m < weights.length; m++)
        {
            MethodModel state = interop.get(m);
            if(weights[m] > 0L && !state.isCacheable())
                count++;
        }

        Sample params[] = new Sample[count];
        long total = 0L;
        int target = 0;
        for(int m = 0; m < weights.length; m++)
            if(weights[m] > 0L)
            {
                MethodModel state = interop.get(m);
                if(!state.isCacheable())
                {
                    long value = weights[m];
                    params[target++] = new Sample(state, value);
                    total += value;
                }
            }

        if(!assertionsDisabled && target != count)
            throw new AssertionError();
        // A zero total, as with no qualifying entries, becomes 1 so setTotal never receives zero.
        if(total <= 0L)
            total = 1L;
        setTotal(total);
        // The threshold is set only when the flag is present; otherwise setThreshold is not called
        // on this refresh.
        if(model.hasFlags(buffer))
            setThreshold(100);
        ValueComparator c = new ValueComparator();
        c.sort(params, count);
        setRows(params, count);
    }

    @Override
    public void release()
    {
        model.unregister(this);
    }

    private ConfigContext model;
    private FlagSet buffer;
    static final boolean assertionsDisabled = !WeightedAllocationRule.class.desiredAssertionStatus();

}
