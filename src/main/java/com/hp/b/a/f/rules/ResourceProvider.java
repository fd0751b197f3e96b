/*
 * Filter that applies when a ConfigContext has flag code 36 and its owner's attachment, read as a
 * HeapInfo, yields auxiliary data. createProcessor wraps the context in a ResourceFlags, and
 * createView builds a ResourcePanel around a fresh processor with the filter title. The
 * constructor passes the two decoded strings to FilterBase, resolving entry 0 through Strings.get,
 * and sets code 36 in the table returned by getDependencies.
 */
package com.hp.b.a.f.rules;

import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.index.merge.Flags;
import com.hp.profiler.core.filter.index.ResourceFlags;
import com.hp.profiler.core.heap.HeapInfo;
import com.hp.profiler.core.heap.support.AuxiliaryData;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.profiler.core.ui.view.stats.ResourcePanel;
import com.hp.app.core.util.Strings;

public class ResourceProvider extends FilterBase
{

    public ResourceProvider()
    {
        // Entry 1 is passed unchanged as the first argument, while entry 0 is resolved through
        // Strings.get for the second.
        super(encodedStrings[1], Strings.get(encodedStrings[0]));
        table.set(36, 1L);
    }

    @Override
    public FlagSet[] getDependencies()
    {
        return (new FlagSet[] {
            table
        });
    }

    @Override
    public Flags createProcessor(ConfigContext context)
    {
        return new ResourceFlags(context);
    }

    private AuxiliaryData findAuxiliary(ConfigContext context)
    {
        if(context == null)
            return null;
        // The cast expects the owner's attachment to be a HeapInfo or null; null leads to a null
        // result, as does a null context.
        HeapInfo block = (HeapInfo)context.getOwner().getAttachment();
        if(block == null)
            return null;
        else
            return block.getAuxiliary();
    }

    @Override
    public Handler createView(ConfigContext context)
    {
        // Each call creates a new ResourceFlags, so a panel never shares its processor with an
        // earlier view.
        return new ResourcePanel(getTitle(), (ResourceFlags)createProcessor(context));
    }

    @Override
    public boolean matches(ConfigContext context)
    {
        if(context == null)
            return false;
        // The flag test runs first, so the owner's attachment is read only for contexts that carry
        // code 36.
        return context.hasFlags(table) && findAuxiliary(context) != null;
    }

    @Override
    public boolean isOrdered(ConfigKey descriptor, ConfigKey node)
    {
        return false;
    }

    @Override
    public Handler createTree(Peer alpha, Peer beta, ChartCallback callback)
    {
        // No tree is built for this filter; every call returns null.
        return null;
    }

    // Reverses the rotating XOR mask applied to string constants.
    private static String decode(char[] chars)
    {
        for(int n = 0; n < chars.length; n++)
        {
            int key;
            switch(n % 5)
            {
            case 0:
                key = 114;
                break;
            case 1:
                key = 57;
                break;
            case 2:
                key = 64;
                break;
            case 3:
                key = 18;
                break;
            default:
                key = 55;
                break;
            }
            chars[n] = (char)(chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    private static String encodedStrings[];

    static 
    {
        // Both entries are decoded into a local array, which is stored in the field only after
        // both are filled.
        String values[] = new String[2];
        values[0] = decode("".toCharArray());
        values[1] = decode("".toCharArray());
        encodedStrings = values;
    }

    private FlagSet table = new FlagSet();

}
