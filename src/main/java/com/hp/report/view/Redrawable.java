/*
 * Contract for anything that can be asked to redraw itself.
 */
package com.hp.report.view;

public interface Redrawable
{
  void redraw();
}
