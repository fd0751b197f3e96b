/*
 * Shows the rows of a TraceTableModel as a tree, with one TreeEntry per row keyed by the row's
 * description joined with its source, each holding one LabelNode per source level, and a single
 * label node while there are no rows. update() loads every row into parallel arrays, reconciles
 * the tree under the superclass lock, clears the inherited running and loaded flags and writes a
 * status line from the current sample. The constructor runs one update before subscribing to the
 * model and then registers a LoadingItem and a ReadyItem; select() throttles calls and updates on
 * the calling thread.
 */
package com.hp.b.a.e.a.h.tree;

import com.hp.function.descriptor.SourceFile;
import com.hp.index.merge.Flags;
import com.hp.index.merge.TraceTableModel;
import com.hp.console.AbstractParameter;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class SummaryPanel extends TreePanel
{
    /**
     * Each row's name, value and count are passed with this to Strings.format to build an entry's
     * key text; valueColumn does the same for its value text.
     */
    private static final String keyColumn = com.hp.app.core.util.Strings.get(decodeString(decodeChars("")));
    private static final String valueColumn = com.hp.app.core.util.Strings.get(decodeString(decodeChars("")));
    private TraceTableModel source;
    private String[] names;
    private String[] values;
    private String[] counts;
    private String[] details;
    private String[][] children;
    private LabelNode labelNode;
    private int size;
    private boolean[] selected;
    /**
     * True once rows have arrived and the label node was taken out; reset to false when the rows
     * drop to zero and the label node is put back.
     */
    private boolean done = false;
    private AbstractParameter current;
    private String text;
    private static final String caption = com.hp.app.core.util.Strings.get(decodeString(decodeChars("")));
    private static final String nodeKey = com.hp.app.core.util.Strings.get(decodeString(decodeChars("")));

    public SummaryPanel(String label, TraceTableModel source, String[] flags, String[] keys, String event, int count)
    {
        super(label, flags, keys);

        labelNode = new LabelNode(event);
        // nodeKey is the item key for the label node: resetState removes it by this key, and
        // syncItems reinserts it under the same key once the rows run out.
        insertItem(SummaryPanel.nodeKey, labelNode, getRootItem(), 0);
        selectItem(labelNode);
        this.source = source;
        // Both fields are inherited: visible is passed to getName and getLevelText when rows load,
        // and selectOnExpand goes to each new TreeEntry and to setExpanded.
        visible = com.hp.app.core.util.DataStore.getBoolean(lookupKeys[2]);
        selectOnExpand = com.hp.app.core.util.DataStore.getBoolean(lookupKeys[1]);
        update();
        this.source.addListener(this);
        addChildren();
        current = findSample(com.hp.app.core.util.Strings.get(lookupKeys[3]));
        if(debugMode == 0 && current == null)
            return;
        text = current.getSourceName();
    }

    private void addChildren()
    {
        // The two items are added only while actions is empty, so repeated calls still leave one
        // LoadingItem and one ReadyItem, each placed in both listeners and actions.
        if(!actions.isEmpty())
            return;
        LoadingItem item = new LoadingItem(this);
        listeners.add(item);
        actions.add(item);
        ReadyItem rItem = new ReadyItem(this);
        listeners.add(rItem);
        actions.add(rItem);
    }

    @Override
    public void select(long time)
    {
        if(debugMode == 0)
        {
            // height counts down to throttle the work: starting from 2, the first two calls return
            // and the third resets it to defaultWidth, so work then runs once every defaultWidth +
            // 1 calls.
            if(height-- > 0)
                return;
            height = defaultWidth;
        }
        if(debugMode != 0 || current == null || !current.isActive())
        {
            if(debugMode == 0)
                current = findSample(com.hp.app.core.util.Strings.get(lookupKeys[0]));
            if(current != null)
                text = current.getSourceName();
        }
        // The update runs directly on the calling thread, not queued on the Swing event thread.
        update();
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(600, 400);
    }

    @Override
    public JComponent createHeader()
    {
        JPanel panel = new JPanel();
        panel.add(new JLabel(caption));
        return panel;
    }

    @Override
    public synchronized void update()
    {
        loadDetails();

        synchronized(getLock())
        {
            syncItems();
        }
        // Whatever set running and loaded, both are cleared after each sync, so each affects a
        // single pass of syncItems.
        running = false;
        loaded = false;
        if(debugMode == 0)
        {
            if(container == null)
                return;
            if(current != null && current.isActive())
            {
                container.setStatus((new StringBuilder()).append(text).append(" ").append(current.getLabel()).append(" ").append(current.getNumericValue()).toString());
                return;
            }
        }
        container.setStatus(" ");
    }

    @Override
    public void close()
    {
        source.removeListener(this);
        source.release();
        updateView();
    }

    @Override
    public Flags getData()
    {
        return source;
    }

    @Override
    protected List getSamples()
    {
        return source.getSamples();
    }

    String describeItem(int index)
    {
        // The row's tree key is its describeRow text followed directly by the row source's string
        // form with no separator, so two rows share a key only when both parts join to the same
        // text.
        return source.describeRow(index) + source.getRowSource(index);
    }

    private void loadDetails()
    {
        size = source.getRowCount();
        names = new String[size];
        values = new String[size];
        counts = new String[size];
        details = new String[size];
        children = new String[size][];
        selected = new boolean[size];
        for(int i = 0; i < size; i++)
        {
            names[i] = source.formatRowEnd(i);
            values[i] = source.getRowItem(i).getName(visible);
            counts[i] = Integer.toString(source.getRowKind(i));
            SourceFile fs = source.getRowSource(i);
            int levels = fs.getLevelCount();
            children[i] = new String[levels];
            for(int j = 0; j < levels; j++)
            {
                children[i][j] = fs.getLevelText(j, visible);
                if(debugMode != 0)
                    return;
            }

            details[i] = describeItem(i);
            if(debugMode != 0)
                return;
        }

    }

    private void syncItems()
    {
        int recreate = 0;
        int rebuild = 0;
        int reorder = 0;
        int resort = 0;
        if(debugMode == 0)
        {
            if(size == 0 && !done)
                return;
            // No rows left: empty the tree and show the root node again.
            if(size == 0 && itemCount() != 0)
            {
                clearItems();
                insertItem(SummaryPanel.nodeKey, labelNode, getRootItem(), 0);
                selectItem(labelNode);
                done = false;
                return;
            }
            // Fewer rows than tree items clears everything, so with 5 items and 3 rows each row is
            // rebuilt as a new entry; otherwise the first rows to arrive replace the label node.
            if(size < itemCount())
                clearItems();
            else if(size >= itemCount() && !done)
                resetState();
        }
        for(int i = 0; i < size; i++)
        {
            String data[] = {
                names[i], values[i], counts[i]
            };
            String key = com.hp.app.core.util.Strings.format(data, keyColumn);
            String value = com.hp.app.core.util.Strings.format(data, valueColumn);
            TreeEntry panel = (TreeEntry)getItem(details[i]);
            if(debugMode == 0 && panel == null)
            {
                panel = new TreeEntry(key, value, i, selectOnExpand);
                rebuild++;
            } else
            {
                boolean nameFlag = panel.updateText(key, value);
                // While running is set, an existing entry's expansion is reset from
                // selectOnExpand; its position then comes from the entry itself.
                int position = running ? 1 : 0;
                if(debugMode == 0)
                {
                    if(running)
                        panel.setExpanded(selectOnExpand);
                    position = panel.getPosition();
                }
                // An entry that is already in its place is only refreshed.
                if(position == i && debugMode == 0 && !loaded)
                {
                    if(!nameFlag)
                        reorder++;
                    else
                    {
                        resort++;
                        refreshNode(panel);
                    }
                    applyExpansion(panel);
                    continue;
                }
                // Entries out of place, and all entries while loaded is set, take index i as their
                // position and are detached, so the insert below puts them at i with level
                // children built anew.
                if(position != i || debugMode == 0)
                {
                    recreate++;
                    panel.setPosition(i);
                }
                removeNode(panel);
            }
            insertItem(details[i], panel, getRootItem(), i);
            for(int j = 0; j < children[i].length; j++)
            {
                appendItem(new LabelNode(children[i][j]), panel);
                if(debugMode != 0)
                    return;
            }

            applyExpansion(panel);
            if(debugMode != 0)
                break;
        }

    }

    private void resetState()
    {
        // The label node is removed both as a node and by nodeKey, and done keeps this from
        // running again until the rows empty out.
        removeNode(labelNode);
        removeItem(SummaryPanel.nodeKey);
        done = true;
    }

    // A single character is masked with one fixed value.
    private static char[] decodeChars(String s)
    {
        char[] chars = s.toCharArray();
        do
        {
            if(chars.length != 1)
                return chars;
        } while(chars.length == 0);
        chars[0] ^= 0x2d;
        return chars;
    }

    // Masks each character with a key that repeats every five positions.
    private static String decodeString(char[] chars)
    {
        int i = 0;
        if(chars.length > 0) do
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 2;
                break;
            case 1:
                key = 124;
                break;
            case 2:
                key = 76;
                break;
            case 3:
                key = 53;
                break;
            default:
                key = 45;
                break;
            }
            chars[i] ^= key;
            i++;
        } while(i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Keys read by index: 0 and 3 name samples for findSample, and 1 and 2 name the DataStore
     * options for selectOnExpand and visible.
     */
    private static String lookupKeys[] = {
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
    };
}
