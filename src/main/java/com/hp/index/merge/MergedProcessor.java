/*
 * Merges two entry table models into one row list keyed by label, where each row's cost is the
 * first model's value, scaled when the scale is not 1, minus the second model's value, and its
 * text shows both models' columns side by side. The constructor, setScale and rescaleRow all end
 * in rebuildRows, which reads both models and the current scale, merges rows by label, pads rows
 * found in only one model, sorts the rows and installs them with setEntries. matchesRow and
 * getRowPair map a merged row back to each model by label through indexOfName.
 */
package com.hp.index.merge;

import com.hp.opcode.CodeSet;
import java.text.NumberFormat;
import java.util.Enumeration;

public final class MergedProcessor extends EntryTableModel
{
    /**
     * Source models whose rows are matched by label; the first also supplies the title and the
     * values that get scaled.
     */
    private EntryTableModel first;
    private EntryTableModel second;

    /**
     * Multiplier for first-model values in rebuildRows; at exactly 1 no scaling happens and no
     * scale text is added to rows.
     */
    private double scale;

    public MergedProcessor(EntryTableModel first, EntryTableModel second)
    {
        super(first.getFlags() | second.getFlags());

        this.first = first;
        this.second = second;

        // Must be set before rebuildRows, which reads it to decide whether to scale values and
        // append the scale text.
        scale = 1.0;

        rebuildRows();
    }

    @Override
    public boolean isNumeric()
    {
        return true;
    }

    @Override
    public boolean matchesRow(int row)
    {
        // True only for an in-range row whose label exists in both models with a positive value on
        // each side.
        if(0 <= row && row < getRowCount())
        {
            String label = labelAt(row);
            int x = first.indexOfName(label);
            int y = second.indexOfName(label);

            if(x >= 0 && y >= 0)
            {
                if(first.valueAt(x) > 0 && second.valueAt(y) > 0)
                    return true;
            }
        }
        return false;
    }

    @Override
    public void rescaleRow(int row)
    {
        assert matchesRow(row) : messages[0];

        // With assertions disabled, the guards below return without change when a label is missing
        // or the first value is zero.
        String label = labelAt(row);
        int x = first.indexOfName(label);
        int y = second.indexOfName(label);
        if(x < 0)
            return;
        if(y < 0)
            return;

        long a = first.valueAt(x);
        long b = second.valueAt(y);
        if(a == 0)
            return;

        // Scale becomes second over first for this label, e.g. first 200 and second 300 gives 1.5,
        // and all rows are rebuilt with it.
        double ratio = b / (double)a;
        scale = ratio;
        rebuildRows();
    }

    @Override
    public boolean isSplittable()
    {
        return true;
    }
    @Override
    public void setScale(double value)
    {
        scale = value;
        rebuildRows();
    }

    @Override
    public void refresh(CodeSet code)
    {
    }

    @Override
    public boolean isComplete()
    {
        // Complete only when both models report complete.
        if(!first.isComplete())
            return false;
        if(second.isComplete())
            return true;
        return false;
    }

    @Override
    public void release()
    {
    }

    @Override
    public String getTitle()
    {
        return first.getTitle();
    }

    @Override
    public RowDetails getRowPair(int row)
    {
        String name = labelAt(row);

        int x = first.indexOfName(name);
        int y = second.indexOfName(name);

        // A side whose label is not found is passed to RowDetails as null.
        assert x >= 0 || y >= 0 : messages[3];

        RowDetails left = x >= 0 ? first.getRowPair(x) : null;
        RowDetails right = y >= 0 ? second.getRowPair(y) : null;

        return new RowDetails(left, right);
    }

    private void rebuildRows()
    {
        final com.hp.jmeter.util.StringTable map = new com.hp.jmeter.util.StringTable(2001);

        int firstWidth = first.getWidth();
        int secondWidth = second.getWidth();

        String separator = "";
        int separatorWidth = 0;
        // The scale text widens the first column, so padding for second-only rows and the length
        // test below include separatorWidth.
        if(scale != 1)
        {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMinimumFractionDigits(1);
            nf.setMaximumFractionDigits(4);

            separator = messages[1] + nf.format(scale);
            separatorWidth = separator.length();
        }

        int n = first.getRowCount();
        for(int i = 0; i < n; i++)
        {
            String name = first.labelAt(i);
            long value = first.valueAt(i);
            StringBuffer sb = new StringBuffer(firstWidth + separatorWidth);
            if(!first.isNumeric())
            {
                sb.append(padLeft(firstWidth, first.formatValue(value)));
            }
            else
            {
                first.writeLabel(sb, i, firstWidth);
            }
            if(separatorWidth > 0)
            {
                // Rounds half up by adding 0.5 before truncating, e.g. 100 at scale 1.5 gives
                // 150.5, stored as 150.
                value = (long)(value * scale + 0.5);
                sb.append(separator);
            }

            String text = sb.toString();
            // Keyed by label, so a repeated label in the first model replaces the earlier entry.
            map.store(name, new RowEntry(first.getEntryItem(i), value, text));
        }

        n = second.getRowCount();
        for(int i = 0; i < n; i++)
        {
            String name = second.labelAt(i);
            long value = second.valueAt(i);
            StringBuffer sb = new StringBuffer(firstWidth + separatorWidth + secondWidth + 3);
            RowEntry d = (RowEntry)map.lookup(name);
            // A label missing from the first pass gets a new entry with value 0 and a blank first
            // column of the same width.
            if(d == null)
            {
                d = new RowEntry(second.getEntryItem(i), 0);
                map.store(name, d);
                for(int j = 0; j < firstWidth + separatorWidth; j++)
                    sb.append(' ');
            }
            else
            {
                sb.append(d.text);
            }
            // Subtracts the second model's value from the entry's cost, e.g. a cost of 150 against
            // 120 leaves 30.
            d.cost -= value;
            sb.append(messages[2]);
            second.writeLabel(sb, i, secondWidth);
            d.text = sb.toString();
        }

        Enumeration enumm = map.elements();
        RowEntry[] list = new RowEntry[map.size()];
        int index = 0;
        while(enumm.hasMoreElements())
        {
            RowEntry d = (RowEntry)enumm.nextElement();
            // rows present only in the first processor get blank padding for the second column
            if(d.text.length() == firstWidth + separatorWidth)
            {
                StringBuffer sb = new StringBuffer(firstWidth + separatorWidth + secondWidth + 3);
                sb.append(d.text);
                for(int j = 0; j < secondWidth + 3; j++)
                    sb.append(' ');
                d.text = sb.toString();
            }
            list[index++] = d;
        }

        // Entries are ordered with AbsValueComparator, then setEntries replaces this model's rows
        // with the merged list.
        AbsValueComparator c = new AbsValueComparator(null);
        c.sort(list, list.length);

        setEntries(list, list.length);
    }

    // obfuscated string constants, XOR-decoded at class load

    private static String[] decode(String[] strings)
    {
        // Replaces each element in place with its transformed, interned form and returns the same
        // array to the static initializer.
        for(int i = 0; i < strings.length; i++)
        {
            char[] data = strings[i].toCharArray();
            for(int j = 0; j < data.length; j++)
                data[j] ^= (j % 5 == 0) ? 0x0A : (j % 5 == 1) ? 'e' : (j % 5 == 2) ? 'v' : (j % 5 == 3) ? 'L' : 'X';
            strings[i] = new String(data).intern();
        }
        return strings;
    }

    /**
     * Index 0 is the rescaleRow assertion message, 1 prefixes the formatted scale, 2 joins the two
     * columns, 3 is the getRowPair assertion message.
     */
    private static final String messages[] = decode(new String[] {
        /* [0] */
        "",
        /* [1] */
        "",
        /* [2] */
        "",
        /* [3] */
        ""
    });
}
