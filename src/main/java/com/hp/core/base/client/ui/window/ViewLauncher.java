/*
 * Opens a frame for a Comparison with one ExportablePanel per subject, each filled from that
 * subject's store detail data and info. The frame is titled after the first subject and is
 * returned once it is shown.
 */
package com.hp.core.base.client.ui.window;

import java.awt.GridLayout;
import java.util.Iterator;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.hp.report.Comparison;
import com.hp.report.ExportablePanel;
import com.hp.report.ReportSubject;

// opens the window of a comparison: the detail page of each subject, side by side
public final class ViewLauncher
{
  private ViewLauncher()
  {
  }

  public static JFrame show(Comparison comparison)
  {
    // One grid row with a column per subject puts the pages side by side in subject order.
    JPanel pages = new JPanel(new GridLayout(1, comparison.getSubjects().size()));
    for (Iterator it = comparison.getSubjects().iterator(); it.hasNext();)
    {
      ReportSubject subject = (ReportSubject) it.next();
      ExportablePanel page = new ExportablePanel(subject.toString(), null);
      page.setData(subject.getStore().getDetailData(), subject.getStore().getDetailInfo());
      page.updateTableSizes();
      pages.add(page);
    }
    JFrame frame = new JFrame(comparison.getSubjects().get(0).toString());
    // Closing disposes only this frame, not the program.
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.getContentPane().add(new JScrollPane(pages));
    frame.pack();
    frame.setVisible(true);
    return frame;
  }
}
