/*
 * Builds a sorted sample table for code 14 of a ConfigContext, selecting entries that have a
 * weight above zero and are not cacheable. Each kept weight is scaled by the model's cached value
 * when there is one. The constructor attaches, fills once through refresh and registers for later
 * refreshes; release unregisters. The total is the sum of the scaled values.
 */
package com.hp.b.a.f.rules;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.MethodModel;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;

class ScaledAllocationStage extends IndexedTable
{

    ScaledAllocationStage(ConfigContext context)
    {
        super(0);
        model = context;
        CodeSet trace = new CodeSet();
        trace.add(14);
        attach(model, trace);
        refresh(trace);
        model.register(this, trace);
    }

    @Override
    public void refresh(CodeSet trace)
    {
        int count = 0;
        MethodModelList interop = model.getList(14);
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
                    // Scaling rounds half up: weight 7 with cached value 1.5 gives 10.5 + 0.5 =
                    // 11.0, stored as 11, and weight 3 with 0.1 gives 0.8, stored as 0; a null
                    // cached value keeps the raw weight.
                    if(state.getCachedValue() != null)
                        value = (long)((double)value * state.getCachedValue() + 0.5D);
                    params[target++] = new Sample(state, value);
                    total += value;
                }
            }

        // Both passes test the raw weight, so scaling never changes how many rows there are, even
        // when a scaled value drops to zero.
        if(!assertionsDisabled && target != count)
            throw new AssertionError();
        // Scaled values can sum to zero while rows exist, for example a single weight 3 scaled by
        // 0.1, so the total is raised to 1.
        if(total <= 0L)
            total = 1L;
        setTotal(total);
        ValueComparator c = new ValueComparator();
        c.sort(params, count);
        setRows(params, count);
    }

    @Override
    public void release()
    {
        model.unregister(this);
    }

    ConfigContext model;
    static final boolean assertionsDisabled = !ScaledAllocationRule.class.desiredAssertionStatus();

}
