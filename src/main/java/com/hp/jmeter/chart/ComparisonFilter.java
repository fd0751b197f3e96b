/*
 * A chart filter for peers whose profile has flag 256, shown as a BucketCountSummary of that
 * profile inside a SamplerImpl with two aliases and two tags. createChartHandler builds the
 * handler for one peer. createTree builds one summary per peer, joins the two in a PairedTable and
 * prefixes the label with strings[2]. isSame first checks that both samples pass
 * isSampleCompatible, then compares flags 4 and 0x80000 on the two roots. All labels come from
 * static arrays that are filled when the class loads.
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

public final class ComparisonFilter extends TableOwner
{

    /**
     * strings[0] and strings[1] go to the TableOwner constructor, and strings[2] prefixes the
     * label of a comparison tree.
     */
    private static String strings[] = { decode(toChars("")), decode(toChars("")), decode(toChars("")) };
    private static final String[] aliases = {
        Strings.format(decode(toChars(""))), Strings.format(decode(toChars("")))
    };
    private static final String[] tags = {
        decode(toChars("")), decode(toChars(""))
    };

    public ComparisonFilter()
    {
        super(strings[1], strings[0], aliases[0], " ");
    }

    public boolean isSampleCompatible(TimingBase sample)
    {
        // A sample qualifies when its root reports flag 256, which is 0x100.
        return (TableOwner.skipChecks || (sample != null && sample.getRoot() != null)) && sample.getRoot().hasFlag(256);
    }

    @Override
    public boolean accepts(Peer snapshot)
    {
        return (TableOwner.skipChecks || (snapshot != null && snapshot.getProfile() != null)) && snapshot.getProfile().hasFlag(256);
    }

    @Override
    public Flags newNode(Peer snapshot, ChartCallback client)
    {
        // The summary is built from the peer's profile, the same object that accepts tests for
        // flag 256.
        return new BucketCountSummary(snapshot.getProfile());
    }

    @Override
    public Handler createChartHandler(Peer snapshot, ChartCallback client)
    {
        if(TableOwner.skipChecks || accepts(snapshot))
        {
            BucketCountSummary data = (BucketCountSummary)newNode(snapshot, client);
            String name = getLabel();
            return new SamplerImpl(name, data, aliases, tags, 0);
        } else
        {
            return null;
        }
    }

    @Override
    public boolean isSame(TimingBase cachedSample, TimingBase secondSample)
    {
        boolean flag = TableOwner.skipChecks;
        boolean first = isSampleCompatible(cachedSample);
        if(!flag)
        {
            if(!first)
                return false;
            if(!isSampleCompatible(secondSample))
                return false;
            // From here on, first and second hold flag 4 of each root. A mismatch returns false
            // before 0x80000 is looked at: one root with flag 4 and one without gives false.
            first = cachedSample.getRoot().hasFlag(4);
        }
        boolean second = secondSample.getRoot().hasFlag(4);
        if(!flag)
        {
            if(first != second)
                return false;
            first = cachedSample.getRoot().hasFlag(0x80000);
            second = secondSample.getRoot().hasFlag(0x80000);
        }
        // When flag 4 matches on both roots, the result is whether flag 0x80000 also matches on
        // both.
        return first == second;
    }

    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback client)
    {
        BucketCountSummary firstTable = (BucketCountSummary)newNode(first, client);
        BucketCountSummary secondTable = (BucketCountSummary)newNode(second, client);
        PairedTable pair = new PairedTable(firstTable, secondTable);
        // The single-peer handler and the paired handler share the same aliases and tags and both
        // pass 0 as the last argument.
        return new SamplerImpl(strings[2] + getLabel(), pair, aliases, tags, 0);
    }

	// A one-character string gets its only char masked once more.
	private static char[] toChars(String s) {
		char[] sc = s.toCharArray();
		// The break means the loop runs at most once. Strings of any length other than one pass
		// through unchanged.
		while (sc.length == 1) {
			if (sc.length != 0) {
				sc[0] = (char) ((int) sc[0] ^ '0');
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
				key = 62;
				break;
			case 1:
				key = 60;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 25;
				break;
			default:
				key = 48;
				break;
			}
			sc[i] = (char) ((int) sc[i] ^ key);
			i++;
		} while (i < sc.length);
		return new String(sc).intern();
	}
}
