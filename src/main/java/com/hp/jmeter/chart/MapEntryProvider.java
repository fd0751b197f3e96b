package com.hp.jmeter.chart;

import com.hp.index.merge.Cell;
import com.hp.common.core.table.model.GroupNode;
import com.hp.index.merge.LabelledTable;
import com.hp.index.merge.Sorter;
import com.hp.jmeter.cache.LoaderClasses;
import com.hp.jmeter.cache.Item;
import com.hp.jmeter.cache.Key;
import com.hp.jmeter.model.Peer;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

class MapEntryProvider extends LabelledTable
{
    private Peer context;

    private static String strings[] = { decode("".toCharArray()), decode("".toCharArray()) };

	public MapEntryProvider(Peer peer) {
		super(0);
		boolean j = TableOwner.failFast;
		context = peer;
		Map hashmap = context.getData().getCache();
		Cell aentry[] = new Cell[hashmap.size()];
		int i = 0;
		Long ll;
		for (Iterator iterator = hashmap.keySet().iterator(); iterator
				.hasNext();) {
			ll = (Long) iterator.next();
			Integer integer = ((LoaderClasses)hashmap.get(ll)).getCount();
			Key hashkey = ((LoaderClasses)hashmap.get(ll)).getKey();
			if (integer != null && hashkey != null)
				aentry[i++] = new Cell(hashkey, integer.intValue());
			if (j)
				break;
		}

		Sorter cellsorter = new Sorter();
		cellsorter.sort(aentry, i);
		setRows(aentry, i);
	}

    @Override
    public boolean isLeaf()
    {
        return true;
    }

    @Override
    public String getTitle()
    {
        return strings[1];
    }

	@Override
	public GroupNode buildNode(int i) {
		boolean flag = TableOwner.failFast;
		Key hashkey = getKeyAt(i);
		LoaderClasses hashbucket = (LoaderClasses) context.getData().getCache().get(
				Long.valueOf(hashkey.getId()));
		GroupNode madenode = new GroupNode(strings[0] + hashkey.getName(true));
		Set set = hashbucket.getItems();
		Item hashinstance;
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			hashinstance = (Item) iterator.next();
			madenode.add(hashinstance);
			if (flag)
				return madenode;
		}
		madenode.finish();
		return madenode;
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
                key = 78;
                break;
            case 1:
                key = 24;
                break;
            case 2:
                key = 62;
                break;
            case 3:
                key = 65;
                break;
            default:
                key = 63;
                break;
            }
            ac[i] = (char) (ac[i] ^ key);
            i++;
        } while(i < ac.length);
        return new String(ac).intern();
    }

}
