package com.hp.index.merge;

public abstract class TimedTableModel extends SizedTableModel {

  //=================================================== public constructors 

  /**
   *  Base table model for timed tables.
   *
   */
  protected TimedTableModel(int size) {
    super(size);
  }

  //=================================================== methods

  /**
   *  Get the total cost of the model.
   *
   *  @return	The total cost.
   *
   */
  public abstract long getTotalCost();

  /**
   *  Get the cost for a entry.
   *
   *  @return	The cost for the entry.
   *
   */
  public abstract long getCostAt(int entry);
}
