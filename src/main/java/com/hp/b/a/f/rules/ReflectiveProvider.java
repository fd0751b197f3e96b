/*
 * Filter whose single dependency flag, code 36, is set only when a system property read at
 * construction starts with one of three stored prefixes. Because of that, matches can succeed only
 * in such runtimes. createInstance loads a class by a stored name and instantiates it by
 * reflection, returning null if any step throws an Exception. createView and createProcessor
 * return null, and createTree fails when assertions are enabled. All string constants come from
 * the static block through unmask and decode.
 */
package com.hp.b.a.f.rules;

import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.index.merge.Flags;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.app.core.util.Strings;

public class ReflectiveProvider extends FilterBase
{

    protected ReflectiveProvider()
    {
        super(encodedStrings[0], displayName);
        // If the property check fails, code 36 is never set and table stays empty.
        if(isSupportedRuntime())
            table.set(36, 1L);
    }

    private static boolean isSupportedRuntime()
    {
        // The property name is entry 2; the prefixes are entries 5, 3 and 4, tried in that order,
        // and the first match returns true.
        String s = System.getProperty(encodedStrings[2]);
        if(s.startsWith(encodedStrings[5]) || s.startsWith(encodedStrings[3]) || s.startsWith(encodedStrings[4]))
            return true;
        else
            return false;
    }

    public Object createInstance()
    {
        Object result = null;
        try
        {
            // Class.forName initializes the class if needed, and newInstance needs an accessible
            // no-argument constructor; any Exception along the way is printed to standard output
            // and leaves result null.
            Class clazz = Class.forName(encodedStrings[1]);
            result = clazz.newInstance();
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        return result;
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
        // A null context short-circuits to false before hasFlags is called.
        return context != null && context.hasFlags(table);
    }

    @Override
    public Handler createView(ConfigContext context)
    {
        return null;
    }

    @Override
    public Flags createProcessor(ConfigContext context)
    {
        return null;
    }

    @Override
    public boolean isOrdered(ConfigKey descriptor, ConfigKey node)
    {
        return false;
    }

    @Override
    public Handler createTree(Peer alpha, Peer beta, ChartCallback callback)
    {
        // With assertions enabled this always throws with entry 6 as the message; otherwise
        // callers get null.
        if(!assertionsDisabled)
            throw new AssertionError(encodedStrings[6]);
        else
            return null;
    }

    // Undoes the single-character mask applied to short string constants.
    private static char[] unmask(String s)
    {
        char[] chars = s.toCharArray();
        // Only a one-character string is XORed, with 0x18; longer strings pass to decode
        // unchanged.
        if(chars.length == 1)
            chars[0] ^= 0x18;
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
                key = 27;
                break;
            case 1:
                key = 61;
                break;
            case 2:
                key = 21;
                break;
            case 3:
                key = 100;
                break;
            default:
                key = 24;
                break;
            }
            chars[n] = (char)(chars[n] ^ key);
        }
        return new String(chars).intern();
    }

    private static final String displayName;
    private static final String categoryName;
    private static String encodedStrings[];
    private FlagSet table = new FlagSet();
    static final boolean assertionsDisabled;

    static 
    {
        assertionsDisabled = !ReflectiveProvider.class.desiredAssertionStatus();
        displayName = Strings.get(decode(unmask("")));
        categoryName = Strings.get(decode(unmask("")));
        // Seven entries: 0 is the FilterBase argument, 1 the class name for createInstance, 2 the
        // property name, 3 to 5 the prefixes, 6 the assertion message.
        encodedStrings = (new String[] {
            decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask(""))
        });
    }
}
