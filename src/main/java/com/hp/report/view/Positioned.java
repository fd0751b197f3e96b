/*
 * Contract for objects with an integer position that can be read and changed.
 */
package com.hp.report.view;

public interface Positioned
{
  int getPosition();
  void setPosition(int position);
}
