/*
 * Minimal unit of work, run through its single execute method.
 */
package com.hp.report.view;

public interface Task
{
  void execute();
}
