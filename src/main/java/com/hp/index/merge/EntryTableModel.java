package com.hp.index.merge;

import com.hp.function.descriptor.NodeName;

public abstract class EntryTableModel extends AbstractTableModel2 {

  //================================================ private data members 

  private RowEntry[]				entries;
  private int					count;

  //=================================================== public constructors 
  
  public EntryTableModel(int size)
  {
    super(size);
  }
  
  //=================================================== methods

  /**
   *  Takes a list of RowEntry and stores it.
   *
   * @param	entries		The list of RowEntry
   * @param	newcount	The number of valid entries in the list
   *
   */
  protected final void setEntries(RowEntry[] entries,int newcount)
  {
    this.entries	= entries;
    this.count		= newcount;

    update();
  }

  /**
   *  Returns the stored entry list.
   *
   *  This method returns the stored entry list. Note that this
   *  list may contain invalid objects at the end in case the number
   *  of entries has been reduced. See getRowCount() to get the real number
   *  of entries.
   *
   * @return		The list of RowEntry
   *
   */
  protected final RowEntry[] getEntries()
  {
    return entries;
  }
  
  @Override
  public int getRowCount() {
    return count;
  }
  
  @Override
  public String describeRow(int entry) {
    return entries[entry].item.format(true);
  }
  
  public NodeName getEntryItem(int entry) {
    return entries[entry].item;
  }

  @Override
  public String getEntryTag(int entry) {
    return entries[entry].tag;
  }

  @Override
  public long getRowCost(int entry) {
    return entries[entry].cost;
  }

  public int indexOfName(String item) {
    for (int i = 0; i < count; i++) {
      if (item.equals(entries[i].item.format(true))) {
	return i;
      }
    }
    return -1;
  }
}
