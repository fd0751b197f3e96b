/*
 * The printable draws the whole session tree from the page's imageable origin. The print dialog
 * then runs, the job prints only if the dialog is accepted, and a PrinterException is shown in a
 * message dialog.
 */
package com.hp.b.a.e.ui;

import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JOptionPane;
import javax.swing.JTree;

/**
 * A listener that prints the session tree on one page.
 */
class PrintItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          final JTree tree = TreeHost.getTree(MainFrame.getSessionStateStatic());
          PrinterJob job = PrinterJob.getPrinterJob();
          job.setPrintable((g, format, page) -> {
               // Only page 0 exists, so the job has one page whatever the tree's size.
               if(page > 0)
                    return Printable.NO_SUCH_PAGE;
               ((Graphics2D)g).translate(format.getImageableX(), format.getImageableY());
               tree.printAll(g);
               return Printable.PAGE_EXISTS;
          });
          if(!job.printDialog())
               return;
          try {
               job.print();
          }
          catch(PrinterException ex) {
               JOptionPane.showMessageDialog(owner, ex.toString());
          }
     }
     
     PrintItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
