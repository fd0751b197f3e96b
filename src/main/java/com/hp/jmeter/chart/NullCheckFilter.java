/*
 * A chart filter for peers that have a config. accepts checks that getConfig is non-null, and the
 * matching handler wraps a ChunkCell in a SamplerImpl with one alias and one tag, using the
 * four-argument SamplerImpl constructor. For two peers, createTree joins two ChunkCells in a
 * CombinedTable rather than a PairedTable. isSame checks only that both samples pass
 * isSampleCompatible.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.CombinedTable;
import com.hp.index.merge.Flags;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

public final class NullCheckFilter extends TableOwner
{

	/**
	 * strings[2] and strings[1] feed the super constructor, and strings[0] prefixes the label of a
	 * comparison tree.
	 */
	private static String strings[] = { decode(toChars("")),
			decode(toChars("")), decode(toChars("")) };
	private static final String[] aliases = { Strings.format(decode(toChars(""))) };
	private static final String[] tags = { decode(toChars("")) };

    public NullCheckFilter()
    {
        // The argument order differs from the other filters: the first two parameters take
        // strings[2] and strings[1].
        super(strings[2], strings[1], aliases[0], " ");
    }

    public boolean isSampleCompatible(TimingBase sample)
    {
        // Only the presence of a config is tested, and no flag bits are read.
        return (TableOwner.skipChecks || sample != null) && sample.getConfig() != null;
    }

    @Override
    public boolean accepts(Peer snapshot)
    {
        return (TableOwner.skipChecks || snapshot != null) && snapshot.getConfig() != null;
    }

    @Override
    public Flags newNode(Peer snapshot, ChartCallback client)
    {
        return new ChunkCell(snapshot);
    }

    @Override
    public Handler createChartHandler(Peer snapshot, ChartCallback client)
    {
        if(TableOwner.skipChecks || accepts(snapshot))
        {
            ChunkCell data = (ChunkCell)newNode(snapshot, client);
            String name = getLabel();
            return new SamplerImpl(name, data, aliases, tags);
        } else
        {
            return null;
        }
    }

    @Override
    public boolean isSame(TimingBase cachedSample, TimingBase secondSample)
    {
        boolean flag = TableOwner.skipChecks;
        boolean compatible = isSampleCompatible(cachedSample);
        if(!flag)
        {
            if(!compatible)
                return false;
            compatible = isSampleCompatible(secondSample);
        }
        return compatible;
    }

    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback client)
    {
        ChunkCell firstTable = (ChunkCell)newNode(first, client);
        ChunkCell secondTable = (ChunkCell)newNode(second, client);
        // CombinedTable takes the two cells in order, first peer then second.
        CombinedTable pair = new CombinedTable(firstTable, secondTable);
        return new SamplerImpl(strings[0] + getLabel(), pair, aliases, tags);
    }

	// A one-character string gets its only char masked once more.
	private static char[] toChars(String s) {
		char[] sc = s.toCharArray();
		while (sc.length == 1) {
			if (sc.length != 0) {
				// The single-char extra mask here is 'u'.
				sc[0] = (char) ((int) sc[0] ^ 'u');
				break;
			}
		}
		return sc;
	}

	// Unmasks an obfuscated string constant with a repeating five-value key.
	private static String decode(char[] sc) {
		int i = 0;
		if (sc.length > 0) do {
			int key;
			switch (i % 5) {
			case 0:
				key = 38;
				break;
			case 1:
				key = 83;
				break;
			case 2:
				key = 105;
				break;
			case 3:
				key = 110;
				break;
			default:
				key = 117;
				break;
			}
			sc[i] = (char) ((int) sc[i] ^ key);
			i++;
		} while (i < sc.length);
		return new String(sc).intern();
	}
}
