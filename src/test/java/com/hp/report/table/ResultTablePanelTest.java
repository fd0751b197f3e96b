/*
 * Checks the result table: one row per time and group, sorted by time, with shaded cells,
 * filtering and reset, search with next and previous, remove and add, export and clear. It also
 * checks that a selection built with its third flag false still opens.
 */
package com.hp.report.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.hp.report.ApplicationInfo;
import com.hp.report.GroupRecord;

public class ResultTablePanelTest {

    /**
     * Keys each record by its group name, so a name that appears twice keeps only its last record.
     */
    private static Hashtable table(GroupRecord... records) {
        Hashtable t = new Hashtable();
        for (GroupRecord r : records)
            t.put(r.getGroupName(), r);
        return t;
    }

    @Test
    public void resultsAreFilteredSearchedExportedAndEdited() throws Exception {
        GroupRecord run = new GroupRecord("a.B.run()", 2, 300, Arrays.asList(new ApplicationInfo("app", 1)));
        GroupRecord go = new GroupRecord("a.C.go()", 4, 400, Arrays.asList(new ApplicationInfo("web", -1)));
        Hashtable times = new Hashtable();
        times.put("1.0", table(run));
        times.put("2.0", table(go));
        ResultTablePanel panel = new ResultTablePanel("results",
                new ResultSelection(new Date(0), false, true, 1000, table(run, go), times), "dir", "plugin");
        JTable rows = (JTable) ((JScrollPane) panel.createContent()).getViewport().getView();

        // one row per time and group, sorted by time
        assertEquals(2, rows.getRowCount());
        // Row 0 is run at time 1.0; the expected 0.3 and 150 match 300 / 1000 and 300 / 2, and the
        // application text ends in a newline.
        assertEquals(Arrays.asList(1.0f, 0.3, 300L, 2L, 150L, "app1\n", "a.B.run()"),
                Arrays.asList(rows.getValueAt(0, 0), rows.getValueAt(0, 1), rows.getValueAt(0, 2),
                        rows.getValueAt(0, 3), rows.getValueAt(0, 4), rows.getValueAt(0, 5), rows.getValueAt(0, 6)));
        // Row 1's column 1 is painted gray (220, 220, 220), while row 0's column 1 is painted
        // differently.
        Color shade = ((JLabel) rows.prepareRenderer(rows.getCellRenderer(1, 1), 1, 1)).getBackground();
        assertEquals(new Color(220, 220, 220), shade);
        assertNotEquals(shade, rows.prepareRenderer(rows.getCellRenderer(0, 1), 0, 1).getBackground());

        ResultFilter filter = new ResultFilter();
        filter.durationValue = "4";
        // The filter leaves only the go row; ResetAction then brings back both rows.
        panel.applyFilter(false, filter);
        assertEquals(1, rows.getRowCount());
        assertEquals("a.C.go()", rows.getValueAt(0, 6));
        new ResetAction(panel).actionPerformed(null);
        assertEquals(2, rows.getRowCount());

        // A predicate that matches every name finds both rows, returns the count as "2" and
        // selects the first match.
        assertEquals("2", panel.search(name -> true, true));
        assertEquals(0, rows.getSelectedRow());
        new NextAction(panel).actionPerformed(null);
        assertEquals(1, rows.getSelectedRow());
        new PreviousAction(panel).actionPerformed(null);
        assertEquals(0, rows.getSelectedRow());

        // Removes the selected row, run.
        new RemoveAction(panel).actionPerformed(null);
        // Waiting on an empty task lets the events queued before it run, so the row count is read
        // after the change.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, rows.getRowCount());
        assertEquals("a.C.go()", rows.getValueAt(0, 6));
        new AddAction(panel).actionPerformed(null);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(2, rows.getRowCount());

        StringWriter out = new StringWriter();
        panel.exportReport(new PrintWriter(out));
        // Splitting with -1 keeps the trailing empty part, so length minus 1 counts line breaks:
        // two header lines plus one per row.
        assertEquals(2 + rows.getRowCount(), out.toString().split(System.lineSeparator(), -1).length - 1);

        new ClearAction(panel).actionPerformed(null);
        assertEquals(0, rows.getRowCount());
    }

    @Test
    public void unmodifiableResultsOpen() {
        GroupRecord run = new GroupRecord("a.B.run()", 2, 300, Arrays.asList(new ApplicationInfo("app", 1)));
        Hashtable times = new Hashtable();
        times.put("1.0", table(run));
        ResultTablePanel panel = new ResultTablePanel("results",
                new ResultSelection(new Date(0), false, false, 1000, table(run), times), "dir", "plugin");
        JTable rows = (JTable) ((JScrollPane) panel.createContent()).getViewport().getView();
        assertEquals(1, rows.getRowCount());
    }
}
