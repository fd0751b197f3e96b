/*
 * Checks that open report panels list each other as comparison candidates until released, and that
 * the details page shows and exports the store's two tables. Export writes each table as aligned
 * label and value pairs, and a missing table still leaves its blank lines.
 */
package com.hp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;

import org.junit.Test;

public class ReportPanelTest {

    /**
     * Each table's first row is a header of "h"s; the rows after it hold two label-value pairs
     * side by side.
     */
    static class Store extends Flags {
        public Object[][] getDetailData() {
            return new Object[][] {{"h", "h", "h", "h"}, {"Heap", "12 MB", "Pause", "3 ms"}, {"Used", "9 MB", "", ""}};
        }
        public Object[][] getDetailInfo() {
            return new Object[][] {{"h", "h", "h", "h"}, {"Threads", "4", "Cores", "2"}};
        }
    }

    static class Subject implements ReportSubject {
        final Flags store = new Store();
        final String name;
        Subject(String name) { this.name = name; }
        public Flags getStore() { return store; }
        public String toString() { return name; }
    }

    @Test
    public void openReportsAreEachOthersComparisonCandidates() {
        Subject a = new Subject("a"), b = new Subject("b");
        // Building a panel registers its subject, so a's candidates are the other open subjects,
        // here only b.
        ReportPanel pa = new ReportPanel(null, a, true);
        ReportPanel pb = new ReportPanel(null, b, false);
        assertEquals(Collections.singletonList(b), ReportRegistry.getCandidates(a));
        // Releasing a panel removes its subject from the candidates.
        pb.release();
        assertTrue(ReportRegistry.getCandidates(a).isEmpty());
        // The registry is shared across tests, so the remaining panel is released too.
        pa.release();
    }

    @Test
    public void detailPageShowsAndExportsTheStoresTables() {
        ReportPanel panel = new ReportPanel(null, new Subject("run"), false);
        ExportablePanel page = (ExportablePanel) panel.createPanel("Details", null);
        assertTrue(page.isExportable());

        // The page's components at 1 and 3 are the two tables.
        SeriesTablePane top = (SeriesTablePane) page.getComponent(1);
        // Three store rows give two table rows, because the header row is not shown.
        assertEquals(2, DataTablePane.getTable(top).getRowCount());
        assertEquals("Pause", top.getCellValue(0, 2));
        assertEquals("9 MB", top.getCellTooltip(1, 1));
        assertEquals("Details", top.getTitle());
        assertEquals("Cores", ((ValueTablePane) page.getComponent(3)).getCellValue(0, 3));

        StringWriter out = new StringWriter();
        page.writeReport(new PrintWriter(out, true), "Report");
        String n = System.lineSeparator();
        // Pairs are written left column first, then right; the empty right pair of the Used row is
        // skipped. Labels are padded to the longest label plus two, so "Pause" takes 7 characters
        // and "Threads" 9, and each table starts after two blank lines.
        assertEquals("Report" + n + n + n + "Heap   12 MB" + n + "Used   9 MB" + n + "Pause  3 ms" + n
                + n + n + "Threads  4" + n + "Cores    2" + n, out.toString());
        panel.release();
    }

    @Test
    public void detailPageExportsWithoutAMissingTable() {
        ExportablePanel page = new ExportablePanel("Details", null);
        page.setData(null, new Store().getDetailInfo());
        StringWriter out = new StringWriter();
        page.writeReport(new PrintWriter(out, true), "Report");
        String n = System.lineSeparator();
        // With no data table, its two blank lines are still written before the info table.
        assertEquals("Report" + n + n + n + n + n + "Threads  4" + n + "Cores    2" + n, out.toString());
    }
}
