package com.hp.report;

// the state a help button explains: one of three types
class ValidationState
{
  private final int type;

  ValidationState(int type)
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

  static int getType(ValidationState state)
  {
    return state.type;
  }
}
