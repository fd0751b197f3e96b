/*
 * Checks the data table pane: tagged cells are drawn with their tag's text, colour and bold font,
 * and a tooltip shows only for a tagged cell or one whose text is clipped. A null column name
 * shows as "", and updateSize pins the maximum height to the preferred height.
 */
package com.hp.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Test;

public class DataTablePaneTest {

    /**
     * Builds a mouse-moved event 2 pixels inside the cell's top-left corner, so the table asks
     * that cell for its tooltip; null means no tip.
     */
    private static String tipAt(JTable table, int row, int col) {
        Rectangle r = table.getCellRect(row, col, false);
        return table.getToolTipText(new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0,
                r.x + 2, r.y + 2, 0, false));
    }

    @Test
    public void cellsShowTagsAndTipOnlyWhenClippedOrTagged() {
        DataTablePane pane = new DataTablePane();
        // The second column has no name, which the table shows as "".
        pane.setColumnNames(new Object[] {"Name", null});
        pane.setRows(new Object[][] {
            {new TagItem("Errors", Color.red, true, "Errors of the run"), "short"},
            {"a text far too long to fit into the narrow column", "x"}});
        // Each column gets half the width.
        pane.setColumnWidths(new double[] {0.5, 0.5});
        pane.build();
        JTable table = DataTablePane.getTable(pane);
        assertEquals("", table.getColumnName(1));

        // Uses the real renderer, so the label's text, foreground and font are what the table
        // paints.
        JLabel tagged = (JLabel) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
        assertEquals("Errors", tagged.getText());
        assertEquals(Color.red, tagged.getForeground());
        assertTrue(tagged.getFont().isBold());

        // At 120 pixels each column is about 60 wide: the long text is clipped and tips its full
        // text, while "short" fits and has no tag, so it gets no tip.
        table.setSize(120, 40);
        table.doLayout();
        assertEquals("Errors of the run", tipAt(table, 0, 0));
        assertNull(tipAt(table, 0, 1));
        assertEquals("a text far too long to fit into the narrow column", tipAt(table, 1, 0));

        // After updateSize the pane can't grow taller than its preferred height.
        pane.updateSize();
        assertEquals(pane.getPreferredSize().height, pane.getMaximumSize().height);
    }
}
