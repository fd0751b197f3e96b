package com.hp.report;

// the state a help button explains: one of three types
class HelpState
{
  private final int type;

  HelpState(int type)
  {
    this.type = type;
  }

  static int firstType()
  {
    return 0;
  }

  static int secondType()
  {
    return 1;
  }

  static int thirdType()
  {
    return 2;
  }

  static int getType(HelpState state)
  {
    // Compare the result with firstType, secondType and thirdType, which are 0, 1 and 2.
    return state.type;
  }
}
