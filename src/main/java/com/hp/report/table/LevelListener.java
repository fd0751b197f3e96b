package com.hp.report.table;

// told when the first level of a LevelSelector changed; true when it is level 2
interface LevelListener
{
  /**
   * secondLevel is false for every first level other than level 2.
   */
  void onLevelChanged(boolean secondLevel);
}
