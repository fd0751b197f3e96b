/*
 * Lists a peer's cached class loaders as leaf rows. The constructor turns each cache entry that
 * has both a count and a key into a Cell, sorts the cells and stores only the filled prefix.
 * buildNode looks a row's key back up in the same cache by its id and returns a GroupNode holding
 * that loader's items. The cache must therefore still hold an entry for each row's id when
 * buildNode runs.
 */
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
		boolean skip = TableOwner.skipChecks;
		context = peer;
		Map loaders = context.getData().getCache();
		// The array is sized to the whole cache, but entries missing a count or a key are skipped,
		// so i can end below the length. With five entries and one null count, i is 4, and only
		// the first four cells are sorted and set.
		Cell rows[] = new Cell[loaders.size()];
		int i = 0;
		Long id;
		for (Iterator iterator = loaders.keySet().iterator(); iterator
				.hasNext();) {
			id = (Long) iterator.next();
			// Each entry is fetched twice with the boxed Long id taken from the key set, once for
			// its count and once for its key.
			Integer count = ((LoaderClasses)loaders.get(id)).getCount();
			Key loader = ((LoaderClasses)loaders.get(id)).getKey();
			if (count != null && loader != null)
				rows[i++] = new Cell(loader, count.intValue());
			if (skip)
				break;
		}

		Sorter sorter = new Sorter();
		sorter.sort(rows, i);
		setRows(rows, i);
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
		boolean flag = TableOwner.skipChecks;
		Key loader = getKeyAt(i);
		// The cache is keyed by Long, so the id from the row's key is boxed before the lookup.
		LoaderClasses classes = (LoaderClasses) context.getData().getCache().get(
				Long.valueOf(loader.getId()));
		// The node label is strings[0] followed by the loader's full description.
		GroupNode node = new GroupNode(strings[0] + loader.describe(true));
		Set set = classes.getItems();
		Item item;
		Iterator iterator = set.iterator();
		while (iterator.hasNext()) {
			item = (Item) iterator.next();
			node.add(item);
			if (flag)
				return node;
		}
		// finish is called once, after every item of the loader has been added.
		node.finish();
		return node;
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
