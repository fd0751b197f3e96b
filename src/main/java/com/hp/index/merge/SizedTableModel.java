package com.hp.index.merge;

public abstract class SizedTableModel extends BaseTableModel {

  //================================================ private data members 

  private int     size;
  private long[]  costs;
  private int[]   indices;

  //=================================================== public constructors 

  /**
   *  Base table model for fixed sized tables.
   *
   */
  protected SizedTableModel(int size) {
    allocate(size);
  }
  
  //=================================================== methods
  
  private void allocate(int aSize) {
    size		= aSize;
    indices		= new int[size];
    costs		= new long[size];
  }
  
  public final int getSize() {
    return size;
  }

  /**
   * recompute the base model
   *
   *
   */
  public final void recompute() {
    reset();
  }
  
}
