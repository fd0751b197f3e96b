/*
 * Builds a sorted table of samples from the method list under code 25 of a ConfigContext, keeping
 * only entries whose weight is above zero and whose MethodModel is not cacheable. The constructor
 * attaches to the context, fills the table once through refresh, then registers itself so the
 * context can call refresh again; release removes that registration. Refresh counts qualifying
 * entries in one pass and fills an exactly sized array in a second. It then sets the total to
 * their summed weight and sorts the rows with ValueComparator before handing them to setRows.
 */
package com.hp.b.a.f.rules;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.MethodModel;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.app.core.util.Strings;

class LabelledStage extends IndexedTable
{

    LabelledStage(ConfigContext context)
    {
        super(0);
        source = context;
        // The same single-code set goes to attach, refresh and register, so the first fill and
        // every later refresh read list 25 only.
        CodeSet trace = new CodeSet();
        trace.add(25);
        attach(source, trace);
        refresh(trace);
        source.register(this, trace);
    }

    @Override
    public void refresh(CodeSet trace)
    {
        // First pass only sizes the array, and the second loop must apply the same two tests or
        // the assertion below fails.
        int count = 0;
        MethodModelList interop = source.getList(25);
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
        // A zero total is raised to 1, so setTotal never receives zero; with weights {0, 0} the
        // table gets no rows and a total of 1.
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
        source.unregister(this);
    }

    @Override
    public boolean isFlat()
    {
        return true;
    }

    /**
     * Returns the label resolved once at class load through Strings.get.
     */
    @Override
    public String getUnit()
    {
        return label;
    }

    // Reverses the rotating XOR mask applied to string constants.
    private static String decode(char[] chars)
    {
        // The key cycles with period five by index, so positions 0 and 5 share a key; the caller's
        // array is changed in place and the result is interned.
        for(int n = 0; n < chars.length; n++)
        {
            int key;
            switch(n % 5)
            {
            case 0:
                key = 101;
                break;
            case 1:
                key = 26;
                break;
            case 2:
                key = 126;
                break;
            case 3:
                key = 59;
                break;
            default:
                key = 89;
                break;
            }
            chars[n] = (char)(chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    ConfigContext source;
    private static final String label = Strings.get(decode("".toCharArray()));
    static final boolean assertionsDisabled = !LabelledStageRule.class.desiredAssertionStatus();

}
