/*
 * Callback that receives a Selection to react to.
 */
package com.hp.report.view;

public interface SelectionListener
{
  void onSelection(Selection selection);
}
