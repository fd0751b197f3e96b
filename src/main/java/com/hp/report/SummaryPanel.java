/*
 * Shows three titled tables and a timestamp line in one vertical column, with a public
 * contentPanel placed beside it in a BorderLayout. setData keeps the three arrays, fills each
 * table from row 1 onward and sets the date label. The first two tables take their column names
 * from row 0, while the third uses fixed looked-up names. Each table is built in its own try
 * block, so one failure is logged and the others still build. Every text constant is produced when
 * the class loads by passing a literal through unmask and then decode.
 */
package com.hp.report;

import com.hp.common.core.Locale2;
import com.hp.app.core.util.Strings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SummaryPanel extends BasePanel {
    private static Logger logger;
    private Object[][] firstData;
    private Object[][] secondData;
    private Object[][] thirdData;
    private DataTablePane firstTable = new DataTablePane();
    private DataTablePane secondTable = new DataTablePane();
    private DataTablePane thirdTable = new DataTablePane();
    private JLabel dateLabel = new JLabel();
    /**
     * One formatter, long date plus long time in Locale2's locale, shared by all instances.
     */
    private static DateFormat dateFormat;
    private static String firstTitle;
    private static String secondTitle;
    private static String thirdTitle;
    private static String datePrefix;
    /**
     * Empty at construction; callers fill it, and it sits next to the table column.
     */
    public JPanel contentPanel;
    /**
     * Indices 0, 1 and 2 are warning prefixes and 6 is the shared suffix; 4 names the first table,
     * 3 and 5 are keys for the third table's column names, and 7 and 8 are the layout positions.
     */
    private static String[] strings = {decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask("")),
            decode(unmask("")), decode(unmask("")), decode(unmask(""))};

    static {
        logger = Locale2.getLogger();
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, Locale2.getLocale());
        firstTitle = Strings.get(1, decode(unmask("")));
        secondTitle = Strings.get(1, decode(unmask("")));
        thirdTitle = Strings.get(1, decode(unmask("")));
        datePrefix = Strings.get(1, decode(unmask("")));
    }

    public SummaryPanel(String title) {
        // No panel action is passed to the base class.
        super(title, null);
        JPanel panel = new JPanel();
        contentPanel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(new LabelPanel(firstTitle));
        panel.add(firstTable);
        panel.add(new LabelPanel(secondTitle));
        panel.add(secondTable);
        panel.add(new LabelPanel(thirdTitle));
        panel.add(thirdTable);
        Box box = Box.createHorizontalBox();
        // The 7-pixel rigid area indents the date label, and the trailing glue keeps it at the
        // left.
        box.add(Box.createRigidArea(new Dimension(7, 15)));
        box.add(dateLabel);
        box.add(Box.createHorizontalGlue());
        panel.add(box);
        setLayout(new BorderLayout());
        // These String constraints must be valid BorderLayout position names, or BorderLayout
        // rejects the add with an IllegalArgumentException.
        add(contentPanel, strings[8]);
        add(panel, strings[7]);
    }

    public void setData(Object[][] firstData, Object[][] secondData, Object[][] thirdData, Date date) {
        this.firstData = firstData;
        this.secondData = secondData;
        this.thirdData = thirdData;
        // A null date clears the label instead of keeping an earlier timestamp.
        if (date == null) {
            dateLabel.setText("");
        } else {
            dateLabel.setText(datePrefix + dateFormat.format(date));
        }
        if (this.firstData != null) {
            try {
                // The first row holds the column names, the rest are table rows
                Object[] columnNames = this.firstData[0];
                // The header row's length sizes the allocation, but each inner array is then
                // replaced by the caller's row, so data rows of other lengths pass through as they
                // are. An empty array throws on index 0 and is only logged.
                Object[][] rows = new Object[this.firstData.length - 1][this.firstData[0].length];
                for (int row = 1; row < this.firstData.length; row++) {
                    rows[row - 1] = this.firstData[row];
                }
                firstTable.setColumnNames(columnNames);
                firstTable.setRows(rows);
                // Six columns: 0.25 + 5 × 0.15 = 1.0, with the first column widest.
                firstTable.setColumnWidths(new double[] {
                    0.25, 0.15, 0.15, 0.15, 0.15, 0.15
                });
                firstTable.build();
                // Only the first table gets a name, and it is set after build.
                firstTable.setTableName(strings[4]);
            } catch (Exception exception) {
                // The prefix differs per table (strings[2] here, [0] for the second, [1] for the
                // third) so the log shows which one failed.
                logger.warning(strings[2] + exception.toString() + strings[6]);
            }
        }
        if (this.secondData != null) {
            try {
                Object[] columnNames = this.secondData[0];
                Object[][] rows = new Object[this.secondData.length - 1][this.secondData[0].length];
                for (int row = 1; row < this.secondData.length; row++) {
                    rows[row - 1] = this.secondData[row];
                }
                secondTable.setColumnNames(columnNames);
                secondTable.setRows(rows);
                // 5 × 0.18 + 0.1 = 1.0, so the third column is the narrow one.
                secondTable.setColumnWidths(new double[] {
                    0.18, 0.18, 0.1, 0.18, 0.18, 0.18
                });
                secondTable.build();
            } catch (Exception exception) {
                logger.warning(strings[0] + exception.toString() + strings[6]);
            }
        }
        // Returning here is safe only because the third table is the last step.
        if (this.thirdData == null) {
            return;
        }
        try {
            Object[][] rows = new Object[this.thirdData.length - 1][this.thirdData[0].length];
            for (int row = 1; row < this.thirdData.length; row++) {
                rows[row - 1] = this.thirdData[row];
            }
            // Row 0 is skipped but not used for names; two looked-up names alternate over four
            // columns, matching two label/value pairs per row.
            thirdTable.setColumnNames(new String[] {
                Strings.get(1, strings[5]), Strings.get(1, strings[3]), Strings.get(1, strings[5]), Strings.get(1, strings[3])
            });
            thirdTable.setRows(rows);
            // 0.3 + 0.2 + 0.3 + 0.2 = 1.0, giving labels the wider share.
            thirdTable.setColumnWidths(new double[] {
                0.3, 0.2, 0.3, 0.2
            });
            thirdTable.build();
        } catch (Exception exception) {
            logger.warning(strings[1] + exception.toString() + strings[6]);
        }
    }

    public void updateTableSizes() {
        firstTable.updateSize();
        secondTable.updateSize();
        thirdTable.updateSize();
    }

    // A single character is additionally masked before the regular decoding
    private static char[] unmask(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2 && chars.length > 0) {
            // Only a one-character input gets this extra XOR on top of decode's XOR; toCharArray
            // gives a fresh array, so the literal is untouched.
            chars[0] ^= 0x2a;
        }
        return chars;
    }

    // Reverses the XOR masking of the string constants
    private static String decode(char[] chars) {
        int i = 0;
        // The length check keeps the do-while from reading index 0 of an empty array, and the key
        // repeats every five characters by index modulo 5.
        if (chars.length > 0) do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 20;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 96;
                    break;
                case 3:
                    key = 84;
                    break;
                default:
                    key = 42;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
