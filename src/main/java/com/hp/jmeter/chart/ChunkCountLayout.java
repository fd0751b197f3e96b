package com.hp.jmeter.chart;

import com.hp.common.core.table.model.ChunkTable;
import com.hp.index.merge.AbsValueComparator;
import com.hp.index.merge.RowEntry;
import com.hp.jmeter.cache.Accumulator;
import com.hp.jmeter.cache.ChunkInfo;
import com.hp.jmeter.model.Peer;

final class ChunkCountLayout extends ChunkTable
{

    private Peer context;

    private static String title = decode("".toCharArray());

    public ChunkCountLayout(Peer peer)
    {
        super(peer.getCountStats());
        boolean flag = TableOwner.failFast;
        context = peer;
        ChunkInfo achunkinfo[] = context.getCountStats().getChunks();
        int i = achunkinfo.length;
        RowEntry arowentry[] = new RowEntry[i];
        long l = 0L;
        int j = 0;
        while(j < i)
        {
            long l1 = achunkinfo[j].getCount();
            arowentry[j] = new RowEntry(achunkinfo[j].getKey(), l1);
            l += l1;
            j++;
            if(flag)
                break;
        }
        AbsValueComparator sortutil = new AbsValueComparator();
        sortutil.sort(arowentry, i);
        setRows(arowentry, i);
        setTotal(l);
    }

    @Override
    protected long byteSize(Accumulator accumulator)
    {
        return accumulator.getCount();
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    protected boolean isAscending()
    {
        return context.getData().isEnabled();
    }

    @Override
    public void release()
    {
        super.release();
        context = null;
        setRows((RowEntry[]) null, 0);
    }

    // Unmasks an obfuscated string constant with a repeating five-value key.
    private static String decode(char ac[])
    {
        int i = 0;
        if (ac.length > 0) do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 43;
                break;
            case 1:
                key = 40;
                break;
            case 2:
                key = 82;
                break;
            case 3:
                key = 44;
                break;
            default:
                key = 33;
                break;
            }
            ac[i] = (char) (ac[i] ^ key);
            i++;
        } while(i < ac.length);
        return new String(ac).intern();
    }

}
