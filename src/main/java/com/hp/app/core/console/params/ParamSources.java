package com.hp.app.core.console.params;

import com.hp.function.descriptor.ConfigContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered parameter sources.
 */
public class ParamSources {

    /**
     * Copy-on-write, so listFor can iterate while another thread registers. A source registered
     * twice is listed twice.
     */
    private static final List sources = new CopyOnWriteArrayList();

    public static void register(ParamSource source) {
        sources.add(source);
    }

    /** The sources that support the data set, in the order they were registered. */
    public static List listFor(ConfigContext context) {
        // A new list on each call; it is empty, never null, when no source supports the data set.
        List list = new ArrayList();
        for (Iterator i = sources.iterator(); i.hasNext();) {
            ParamSource source = (ParamSource) i.next();
            if (source.supports(context)) {
                list.add(source);
            }
        }
        return list;
    }
}
