package com.hp.common.core.gui.swing.report.action;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.hp.report.table.BaseResultPanel;

// the text reports of a result panel, and the source of a method
public final class ReportSupport
{
  private ReportSupport()
  {
  }

  // the first line of the panel's report: its title
  public static String summary(JFrame frame, BaseResultPanel panel)
  {
    // Builds the whole report to take its first line; a report with no newline comes back whole
    // and untrimmed.
    String report = details(frame, panel);
    int end = report.indexOf('\n');
    return end < 0 ? report : report.substring(0, end).trim();
  }

  // the panel's whole text report
  public static String details(JFrame frame, BaseResultPanel panel)
  {
    StringWriter text = new StringWriter();
    panel.exportReport(new PrintWriter(text));
    return text.toString();
  }

  // Shows the source file of the class, found on the class path, with the caret on the method's first mention.
  // Returns false when the source is not there.
  public static boolean openSource(String pkg, String cls, String method)
  {
    // A null package means the default package: pkg "a.b" and cls "C" give "a/b/C.java".
    String path = (pkg == null ? "" : pkg.replace('.', '/') + "/") + cls + ".java";
    // Found as a resource, so only a .java file that is on the class path is shown.
    InputStream in = ReportSupport.class.getClassLoader().getResourceAsStream(path);
    if (in == null)
    {
      return false;
    }
    StringBuilder source = new StringBuilder();
    // Closing the reader also closes the resource stream; a read failure counts as the source not
    // being there.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
    {
      for (String line = reader.readLine(); line != null; line = reader.readLine())
      {
        source.append(line).append('\n');
      }
    }
    catch (java.io.IOException e)
    {
      return false;
    }
    JTextArea area = new JTextArea(source.toString());
    area.setEditable(false);
    // indexOf gives -1 when the name never appears, which puts the caret at the start; the first
    // mention may not be the declaration.
    area.setCaretPosition(Math.max(0, source.indexOf(method)));
    JFrame window = new JFrame(path);
    window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    window.getContentPane().add(new JScrollPane(area));
    window.setSize(700, 500);
    window.setVisible(true);
    return true;
  }
}
