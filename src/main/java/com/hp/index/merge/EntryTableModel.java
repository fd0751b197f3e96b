package com.hp.index.merge;

import com.hp.function.descriptor.NodeName;

public abstract class EntryTableModel extends ValueTableModel {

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
   *  of entries has been reduced. See size() to get the real number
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
  public int size() {
    return count;
  }
  
  @Override
  public String labelAt(int entry) {
    return entries[entry].item.getName(true);
  }
  
  public NodeName getEntryItem(int entry) {
    return entries[entry].item;
  }

  @Override
  public String getLabelAt(int entry) {
    return entries[entry].text;
  }

  @Override
  public long valueAt(int entry) {
    return entries[entry].cost;
  }

  public int indexOfName(String item) {
    for (int i = 0; i < count; i++) {
      if (item.equals(entries[i].item.getName(true))) {
	return i;
      }
    }
    return -1;
  }
}
