/*
 * A Key with key -1 and depth 0 that gathers page names and page ids in parallel through addPage.
 * resolve then looks each id up in a PageMap to fill items and a name array. getPageName depends
 * on resolve having run first.
 */
package com.hp.jmeter.cache;

import com.hp.function.descriptor.NodeName;
import com.hp.app.core.util.Strings;
import java.util.Vector;

public final class EntryTable extends Key {
  private Vector pageNames;
  
  private Vector pageIds;
  
  private String[] pageNameArray;
  
  private static String decoded;
  
  public EntryTable() {
    super(-1L);
    this.pageNames = new Vector();
    this.pageIds = new Vector();
    this.depth = 0;
  }
  
  /**
   * Counts the pages added, not the pages that resolved.
   */
  public long count() { return this.pageNames.size(); }
  
  /**
   * Names and ids are appended in step, so index i in both vectors describes the same page;
   * duplicate entries are kept.
   */
  public void addPage(String pageName, Long pageId) {
    this.pageNames.addElement(pageName);
    this.pageIds.addElement(pageId);
  }
  
  @Override
  public NodeName getType() { return null; }
  
  @Override
  public String describe(boolean verbose) { return Strings.get(decoded); }
  
  @Override
  public int resolve(PageMap pageMap) {
    int missing = 0;
    int pageCount = this.pageIds.size();
    this.items = new Key[pageCount];
    this.pageNameArray = new String[pageCount];
    for (int i = 0; i < pageCount; i++) {
      this.pageNameArray[i] = ((String)this.pageNames.elementAt(i));
      Key page = pageMap.get(((Long)this.pageIds.elementAt(i)).longValue());
      if (page == null)
        missing++;
      this.items[i] = page;
    }
    return missing;
  }
  
  @Override
  public String getPageName(int position) { return this.pageNameArray[position]; }
  
  // decodes the scrambled string with a repeating five-value XOR key
  static  {
    char[] rhs = "".toCharArray();
    int c = 0;
    if (rhs.length > 0) do {
      int key;
      switch (c % 5) {
        case 0:
          key = 43;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 114;
          break;
        case 3:
          key = 30;
          break;
        default:
          key = 6;
          break;
      }
      rhs[c] = ((char)(rhs[c] ^ key));
    } while (++c < rhs.length);
    decoded = new String(rhs).intern();
  }
}
