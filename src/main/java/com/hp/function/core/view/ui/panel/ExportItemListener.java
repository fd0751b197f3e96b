/*
 * Lets the user pick a file, then writes every JTable in the frame's content pane to it. The
 * component tree is walked depth-first in child order, and each table row becomes one line of
 * cells joined by tabs. If the file cannot be opened, the error is shown in a dialog titled with
 * the file name.
 */
package com.hp.function.core.view.ui.panel;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Writes the rows of the window's tables to a text file, one row a line, the cells separated by tabs.
 */
class ExportItemListener implements ActionListener {
    private final ControlFrame owner;

    ExportItemListener(ControlFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        // Cancelling the chooser, or closing it with an error, writes nothing.
        if (chooser.showSaveDialog(owner.getFrame()) != JFileChooser.APPROVE_OPTION)
            return;
        try (PrintWriter out = new PrintWriter(new FileWriter(chooser.getSelectedFile()))) {
            write(owner.getFrame().getContentPane(), out);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(owner.getFrame(), ex.toString(), chooser.getSelectedFile().getName(),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    private static void write(Component component, PrintWriter out) {
        // A JTable is written but not searched further. Cells are printed through string
        // concatenation, so a null cell appears as the text null.
        if (component instanceof JTable) {
            JTable table = (JTable) component;
            for (int row = 0; row < table.getRowCount(); row++) {
                for (int column = 0; column < table.getColumnCount(); column++)
                    out.print((column > 0 ? "\t" : "") + table.getValueAt(row, column));
                out.println();
            }
        } else if (component instanceof Container) {
            Component[] children = ((Container) component).getComponents();
            for (int i = 0; i < children.length; i++)
                write(children[i], out);
        }
    }
}
