/*
 * Holds a key and a list of integer values, starting with the value given to the constructor.
 * While the static mode is zero, add skips values already present and firstValue returns the first
 * value or -1. Mode is shared by every instance and is also changed by TaskRunner.
 */
package com.hp.report.view;

import com.hp.app.core.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class Selection 
{ 
  public static  int  mode = 0;
  
  private int key;
  private final List values;
  public Selection(int akey, int avalue){
    int currentMode = mode;
    values = new ArrayList();
    key = akey;
    values.add(avalue);
    if (currentMode != 0) Strings.flag = !Strings.flag;
  }
  
  public int getKey()
  {
    return key;
  }
  
  /**
   * Returns the first value, or -1 when there is none.
   */
  public int firstValue()
  {
    int values_size = values.size();
    
    if (mode == 0)
    {
    values_size = values_size > 0 ?
           (Integer)values.get(0) : -1;
    }
    
    return values_size;
  }
  
  public void add(int avalue)
  {
    // The int is boxed to Integer, so contains compares values, not identities.
    boolean contains =  values.contains(avalue);
    if (mode == 0)
    {
    if (!contains)
    values.add(avalue);  
    }
   
  }
  
  public void clear()
  {
    values.clear();
  }
  
  public List getValues()
  {
    return values;
  }
}
