/*
 * A chart filter for peers whose profile has the 0x50000 flag mask. It wraps a PageLoadSummary
 * built from the whole peer in a SamplerImpl with one alias and one tag. createTree builds one
 * summary per peer, pairs them in a PairedTable and labels the result with strings[2] followed by
 * the filter label. isSame checks that both samples pass isSampleCompatible and compares no
 * further flags.
 */
package com.hp.jmeter.chart;

import com.hp.common.gui.data.table.PairedTable;
import com.hp.index.merge.Flags;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.chart.ChartCallback;

public final class FlagMaskFilter extends TableOwner
{

    /**
     * strings[1] and strings[0] feed the super constructor in that order, and strings[2] is the
     * prefix for comparison trees.
     */
    private static String strings[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")) };
    private static final String[] aliases = { Strings.format(decode(toChars(""))) };
    private static final String[] tags = { decode(toChars("")) };

    public FlagMaskFilter()
    {
        super(strings[1], strings[0], aliases[0], " ");
    }

    public boolean isSampleCompatible(TimingBase sample)
    {
        // The mask 0x50000 has two bits set, 0x40000 and 0x10000.
        return (TableOwner.skipChecks || (sample != null && sample.getRoot() != null)) && sample.getRoot().hasFlag(0x50000);
    }

    @Override
    public boolean accepts(Peer snapshot)
    {
        return (TableOwner.skipChecks || (snapshot != null && snapshot.getProfile() != null)) && snapshot.getProfile().hasFlag(0x50000);
    }

    @Override
    public Flags newNode(Peer snapshot, ChartCallback client)
    {
        // The summary is built from the whole peer rather than from its profile.
        return new PageLoadSummary(snapshot);
    }

    @Override
    public Handler createChartHandler(Peer snapshot, ChartCallback client)
    {
        if(TableOwner.skipChecks || accepts(snapshot))
        {
            PageLoadSummary adapter = (PageLoadSummary)newNode(snapshot, client);
            return new SamplerImpl(getLabel(), adapter, aliases, tags, 0);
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
            // A failing first sample has already returned false, so the result is the second
            // sample's compatibility.
            compatible = isSampleCompatible(secondSample);
        }
        return compatible;
    }

    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback client)
    {
        PageLoadSummary firstTable = (PageLoadSummary)newNode(first, client);
        PageLoadSummary secondTable = (PageLoadSummary)newNode(second, client);
        PairedTable pair = new PairedTable(firstTable, secondTable);
        return new SamplerImpl(strings[2] + getLabel(), pair, aliases, tags, 0);
    }

	// A one-character string gets its only char masked once more.
	private static char[] toChars(String s) {
		char[] sc = s.toCharArray();
		while (sc.length == 1) {
			if (sc.length != 0) {
				// The single-char extra mask here is 'a'.
				sc[0] = (char) ((int) sc[0] ^ 'a');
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
				key = 77;
				break;
			case 1:
				key = 11;
				break;
			case 2:
				key = 73;
				break;
			case 3:
				key = 5;
				break;
			default:
				key = 97;
				break;
			}
			sc[i] = (char) ((int) sc[i] ^ key);
			i++;
		} while (i < sc.length);
		return new String(sc).intern();
	}
}
