/*
 * Holds a source Context with start and end positions, exposed through getters; the constructor
 * does not check that start precedes end.
 */
package com.hp.index.merge;

import com.hp.jmeter.cache.Context;

public final class Span
{
    protected Context source;
    protected long start;
    protected long end;

    public Span(Context source, long start, long end)
    {
        this.source = source;
        this.start = start;
        this.end = end;
    }

    public Context getSource()
    {
        return source;
    }

    public long getStart()
    {
        return start;
    }

    public long getEnd()
    {
        return end;
    }
}
