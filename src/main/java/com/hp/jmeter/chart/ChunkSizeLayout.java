/*
 * Builds the same kind of chunk table as the count layout, but from a peer's size statistics. Each
 * row pairs a chunk key with that chunk's total, the rows are sorted with AbsValueComparator, and
 * the totals are summed into the table total. refresh is overridden with an empty body, so a code
 * set change leaves the rows built in the constructor unchanged.
 */
package com.hp.jmeter.chart;

import com.hp.opcode.CodeSet;
import com.hp.common.core.table.model.ChunkTable;
import com.hp.index.merge.AbsValueComparator;
import com.hp.index.merge.RowEntry;
import com.hp.jmeter.cache.Accumulator;
import com.hp.jmeter.cache.ChunkInfo;
import com.hp.jmeter.model.Peer;

final class ChunkSizeLayout extends ChunkTable
{

	private Peer context;

	private static String title = decode("".toCharArray());

	public ChunkSizeLayout(Peer peer)
	{
		super(peer.getSizeStats());
		boolean flag = TableOwner.skipChecks;
		context = peer;
		ChunkInfo chunks[] = context.getSizeStats().getChunks();
		int size = chunks.length;
		RowEntry rows[] = new RowEntry[size];
		long total = 0L;
		int j = 0;
		while(j < size)
		{
			// Rows carry each chunk's total rather than its count. measure below reads getTotal as
			// well, so the rows and the accumulators agree.
			long value = chunks[j].getTotal();
			rows[j] = new RowEntry(chunks[j].getKey(), value);
			total += value;
			j++;
			if(flag)
				break;
		}
		AbsValueComparator sorter = new AbsValueComparator();
		sorter.sort(rows, size);
		setRows(rows, size);
		setTotal(total);
	}

	@Override
	protected long measure(Accumulator accumulator)
	{
		return accumulator.getTotal();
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

	/**
	 * This override does nothing, and the base refresh is not called.
	 */
	@Override
	public void refresh(CodeSet codeset)
	{
	}

	@Override
	public void release()
	{
		super.release();
		context = null;
		// The rows are cleared after super.release and after the peer is dropped, which leaves a
		// table of length zero.
		setRows((RowEntry[]) null, 0);
	}

	// Unmasks an obfuscated string constant with a repeating five-value key.
	private static String decode(char[] ac)
	{
		int i = 0;
		if (ac.length > 0) do
		{
			int key;
			switch(i % 5)
			{
			case 0:
				key = 125;
				break;
			case 1:
				key = 2;
				break;
			case 2:
				key = 96;
				break;
			case 3:
				key = 84;
				break;
			default:
				key = 116;
				break;
			}
			ac[i] = (char) (ac[i] ^ key);
			i++;
		} while(i < ac.length);
		return new String(ac).intern();
	}

}
