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
		boolean flag = TableOwner.failFast;
		context = peer;
		ChunkInfo achunkinfo[] = context.getSizeStats().getChunks();
		int i = achunkinfo.length;
		RowEntry arowentry[] = new RowEntry[i];
		long l = 0L;
		int j = 0;
		while(j < i)
		{
			long l1 = achunkinfo[j].getSize();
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

	@Override
	public void refresh(CodeSet codeset)
	{
	}

	@Override
	public void release()
	{
		super.release();
		context = null;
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
