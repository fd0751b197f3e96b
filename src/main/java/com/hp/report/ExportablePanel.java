/*
 * Shows two titled tables stacked vertically and writes the same data as a plain-text report.
 * setData takes two row arrays whose first row is a header, gives the remaining rows to the top
 * and bottom tables with fixed four-column names and equal widths, and keeps the arrays for
 * writeReport. writeReport prints each table's label/value pairs, columns 0 and 1 first and then 2
 * and 3, aligned to a label width that computeWidths derives once. All text constants are produced
 * when the class loads, by passing each literal through unmask and then decode.
 */
package com.hp.report;

import com.hp.common.core.Locale2;
import com.hp.common.core.desktop.ui.panel.action.PanelAction;
import com.hp.app.core.util.Strings;

import java.io.PrintWriter;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JToolBar;

public class ExportablePanel extends BasePanel
{
    private static Logger logger;
    private Object firstData[][];
    private Object secondData[][];
    private DataTablePane topTable = new SeriesTablePane(this);
    private DataTablePane bottomTable = new ValueTablePane(this);
    /**
     * Label column width for the text report, where 0 means not yet computed; once nonzero it is
     * kept for later calls, even after setData supplies new arrays.
     */
    private int topWidth = 0;
    private int bottomWidth = 0;
    private static String topTitle;
    private static String bottomTitle;
    /**
     * Indices 1 and 3 serve as column names, 0 and 2 as warning prefixes and 4 as the warning
     * suffix; this initializer runs before the static block below because static initializers run
     * in textual order.
     */
    private static String strings[] = {decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")), decode(unmask(""))};

    static
    {
        logger = Locale2.getLogger();
        // Both section titles are fixed at class load and shared by every panel instance.
        topTitle = Strings.get(1, decode(unmask("")));
        bottomTitle = Strings.get(1, decode(unmask("")));
    }

    public ExportablePanel(String panelName, PanelAction action)
    {
        super(panelName, action);
        // Children are added top to bottom: top title, top table, bottom title, bottom table.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new LabelPanel(topTitle));
        add(topTable);
        add(new LabelPanel(bottomTitle));
        add(bottomTable);
    }

    /**
     * Stores the arrays by reference, so writeReport and the static getters see any later change
     * the caller makes to them. A null argument leaves that table as it was. Each table is built
     * in its own try block, so a failure in the top one does not stop the bottom one.
     */
    public void setData(Object firstData[][], Object secondData[][])
    {
        this.firstData = firstData;
        this.secondData = secondData;
        if(this.firstData != null)
        {
            try
            {
                // The first row is a header and is skipped
                Object rows[][] = new Object[this.firstData.length - 1][this.firstData[0].length];
                for(int j = 1; j < this.firstData.length; j++)
                {
                    rows[j - 1] = this.firstData[j];
                }

                // The same two names repeat because each row carries two label/value pairs,
                // columns 0–1 and 2–3, which writeReport prints as separate runs.
                String columnNames[] = {
                    strings[3], strings[1], strings[3], strings[1]
                };
                topTable.setColumnNames(columnNames);
                topTable.setRows(rows);
                // Four equal shares: 4 × 0.25 = 1.0.
                topTable.setColumnWidths(new double[] {
                    0.25D, 0.25D, 0.25D, 0.25D
                });
                topTable.build();
            }
            catch(Exception exception)
            {
                // The top table logs with prefix strings[2] and the bottom one with strings[0], so
                // the message shows which table failed.
                logger.warning(strings[2] + exception.toString() + strings[4]);
            }
        }
        if(this.secondData == null)
            return;
        try
        {
            // Same allocation and header skip as for the top table.
            Object rows[][] = new Object[this.secondData.length - 1][this.secondData[0].length];
            for(int k = 1; k < this.secondData.length; k++)
            {
                rows[k - 1] = this.secondData[k];
            }

            String columnNames[] = {
                strings[3], strings[1], strings[3], strings[1]
            };
            bottomTable.setColumnNames(columnNames);
            bottomTable.setRows(rows);
            bottomTable.setColumnWidths(new double[] {
                0.25D, 0.25D, 0.25D, 0.25D
            });
            bottomTable.build();
        }
        catch(Exception exception)
        {
            logger.warning(strings[0] + exception.toString() + strings[4]);
        }
    }

    public void updateTableSizes()
    {
        topTable.updateSize();
        bottomTable.updateSize();
    }

    @Override
    public Action[] getActions()
    {
        // Only the inherited panelAction is exposed.
        return (new Action[] {
            panelAction
        });
    }

    @Override
    public void addToToolBar(JToolBar toolbar)
    {
        // The button is built before the mode check, and only mode 0 adds it to the toolbar.
        JButton button = new JButton(panelAction);
        if(Flags.mode != 0)
            return;
        // With an icon present, the text is cleared so the button shows the icon alone.
        if(button.getIcon() != null)
            button.setText("");
        toolbar.add(button);
    }

    // Widest label of columns 0 and 2 plus two, computed once per table
    private void computeWidths()
    {
        if(topWidth == 0 && firstData != null)
        {
            int width = 0;
            // Starts at row 0, so header labels also count toward the width, unlike writeReport,
            // which skips row 0. Non-String cells throw on the cast and null cells throw on
            // length(). Example: labels "Total" and "Memory" give max(5 + 2, 6 + 2) = 8.
            for(int k = 0; k < firstData.length; k++)
            {
                int length = ((String)firstData[k][0]).length() + 2;
                if(length > width)
                    width = length;
                length = ((String)firstData[k][2]).length() + 2;
                if(length > width)
                    width = length;
            }
            // An array with no rows leaves the width at 0, so it is computed again on the next
            // call.
            topWidth = width;
        }
        if(bottomWidth != 0 || secondData == null)
            return;
        int width = 0;
        for(int k = 0; k < secondData.length; k++)
        {
            int length = ((String)secondData[k][0]).length() + 2;
            if(length > width)
                width = length;
            length = ((String)secondData[k][2]).length() + 2;
            if(length > width)
                width = length;
        }
        bottomWidth = width;
    }

    @Override
    public void writeReport(PrintWriter pw, String title)
    {
        // Widths are computed here because setData does not compute them. After the title and a
        // blank line come the top title, the top left-column pairs, the top right-column pairs, a
        // blank line, and then the bottom section in the same order.
        computeWidths();
        pw.println(title);
        pw.println();
        pw.println(topTitle);
        // The null test in the loop condition means a missing array prints only its section title.
        for(int j = 1; firstData != null && j < firstData.length; j++)
        {
            // Rows with an empty label are skipped, and the value is printed through
            // println(Object), so its toString is used and null prints as "null".
            if(!"".equals(firstData[j][0]))
            {
                printLabel(pw, (String)firstData[j][0], topWidth);
                pw.println(firstData[j][1]);
            }
        }
        for(int j = 1; firstData != null && j < firstData.length; j++)
        {
            if(!"".equals(firstData[j][2]))
            {
                printLabel(pw, (String)firstData[j][2], topWidth);
                pw.println(firstData[j][3]);
            }
        }
        pw.println();
        pw.println(bottomTitle);
        for(int j = 1; secondData != null && j < secondData.length; j++)
        {
            if(!"".equals(secondData[j][0]))
            {
                printLabel(pw, (String)secondData[j][0], bottomWidth);
                pw.println(secondData[j][1]);
            }
        }
        for(int j = 1; secondData != null && j < secondData.length; j++)
        {
            if(!"".equals(secondData[j][2]))
            {
                printLabel(pw, (String)secondData[j][2], bottomWidth);
                pw.println(secondData[j][3]);
            }
        }
    }

    @Override
    public boolean isExportable()
    {
        return true;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    static Object[][] getFirstData(ExportablePanel panel)
    {
        return panel.firstData;
    }

    static Object[][] getSecondData(ExportablePanel panel)
    {
        return panel.secondData;
    }

    // A single character is additionally masked before the regular decoding
    private static char[] unmask(String s)
    {
        // toCharArray returns a new array, so the in-place XOR below leaves the source string
        // untouched.
        char[] chars = s.toCharArray();
        // Only a one-character input gets this extra XOR on top of decode's XOR; empty and longer
        // inputs pass through unchanged.
        if(chars.length < 2 && chars.length > 0)
            chars[0] ^= 0x76;
        return chars;
    }

    // Reverses the XOR masking of the string constants
    private static String decode(char[] chars)
    {
        int i = 0;
        // The length check keeps the do-while from touching index 0 of an empty array.
        if(chars.length > 0) do
        {
            int key;
            // The key is chosen by position modulo 5, so it repeats every five characters, and
            // each character is XORed in place.
            switch(i % 5)
            {
            case 0:
                key = 111;
                break;

            case 1:
                key = 106;
                break;

            case 2:
                key = 9;
                break;

            case 3:
                key = 68;
                break;

            default:
                key = 118;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        } while(i < chars.length);
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
