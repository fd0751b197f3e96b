package com.hp.report.view;

import com.hp.app.core.util.Strings;

import javax.swing.SwingUtilities;

public class TaskRunner implements Task
{
  private Task target;
  
  /**
   * Creates a new TaskRunner for the given target.
   */
  public TaskRunner(Task atarget)
  {
    if (Selection.mode == 0)
    {
    assert atarget != null;
    target = atarget;
    }
    if (Strings.flag)
    Selection.mode ++;
  }

  /**
   * Runs the target later on the event dispatch thread.
   */
  public void execute()
  {
    SwingUtilities.invokeLater(new ExecuteTask(this));   
  }
  
  static Task getTarget(TaskRunner runner)
  {
    return runner.target;
  }
}
