/*
 * Filter that applies when a ConfigContext carries both flag codes 37 and 38, and then builds a
 * cache statistics view for it. The constructor sets those two codes in the table FlagSet, which
 * getDependencies exposes and matches tests through hasFlags. createView calls createProcessor for
 * a DataSetCacheStats over the context and wraps it in a CacheStatsPanel with the title and two
 * four-entry string arrays. Every string constant is produced at class load by unmask followed by
 * decode.
 */
package com.hp.b.a.f.rules;

import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.index.merge.Flags;
import com.hp.profiler.core.filter.index.DataSetCacheStats;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.stats.CacheStatsPanel;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.app.core.util.Strings;

class MultiPortProvider extends FilterBase
{

    protected MultiPortProvider()
    {
        super(encodedStrings[0], displayName);
        // Both codes must be present for matches to succeed, because hasFlags receives the whole
        // table.
        table.set(37, 1L);
        table.set(38, 1L);
    }

    @Override
    public FlagSet[] getDependencies()
    {
        return (new FlagSet[] {
            table
        });
    }

    @Override
    public boolean matches(ConfigContext context)
    {
        // A null context never matches, so hasFlags is only called on a real context.
        if(context == null)
            return false;
        return context.hasFlags(table);
    }

    @Override
    public Handler createView(ConfigContext context)
    {
        // The cast holds because createProcessor in this class always returns a DataSetCacheStats.
        DataSetCacheStats stats = (DataSetCacheStats)createProcessor(context);
        return new CacheStatsPanel(getTitle(), stats, ports, labels);
    }

    @Override
    public Flags createProcessor(ConfigContext context)
    {
        return new DataSetCacheStats(context);
    }

    @Override
    public boolean isOrdered(ConfigKey descriptor, ConfigKey node)
    {
        return false;
    }

    @Override
    public Handler createTree(Peer alpha, Peer beta, ChartCallback callback)
    {
        // With assertions enabled this always fails with the second stored message; with them
        // disabled it returns null.
        if(!assertionsDisabled)
            throw new AssertionError(encodedStrings[1]);
        else
            return null;
    }

    // Undoes the single-character mask applied to short string constants.
    private static char[] unmask(String s)
    {
        // Only a one-character string is changed, by XORing its single char with 0x20; longer
        // strings go to decode unchanged.
        char[] chars = s.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 0x20;
        return chars;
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
                key = 73;
                break;
            case 1:
                key = 22;
                break;
            case 2:
                key = 108;
                break;
            case 3:
                key = 57;
                break;
            default:
                key = 32;
                break;
            }
            chars[n] = (char)(chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String displayName;
    /**
     * Its initializer runs before the static block because it appears earlier in the class; the
     * constructor passes index 0 to FilterBase.
     */
    private static String encodedStrings[] = (new String[] {
        decode(unmask("")), decode(unmask(""))
    });
    private static final String ports[];
    private static final String labels[];
    static final boolean assertionsDisabled;

    static 
    {
        assertionsDisabled = !MultiPortProvider.class.desiredAssertionStatus();
        displayName = Strings.get(decode(unmask("")));
        // ports entries go through Strings.get while labels are used as decoded; both arrays reach
        // CacheStatsPanel in that order.
        ports = (new String[] {
            Strings.get(decode(unmask(""))), Strings.get(decode(unmask(""))), Strings.get(decode(unmask(""))), Strings.get(decode(unmask("")))
        });
        labels = (new String[] {
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask(""))
        });
    }

    private FlagSet table = new FlagSet();
}
