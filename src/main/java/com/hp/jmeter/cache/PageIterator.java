/*
 * Walks a PageMap's bucket arrays bucket by bucket and slot by slot, yielding each non-null Key.
 * index and slot keep the position between calls, and nextPage caches a lookahead found by
 * hasNext.
 */
package com.hp.jmeter.cache;

import java.util.Iterator;

class PageIterator implements Iterator {
  private int index;
  
  private int slot;
  
  private Key nextPage;
  
  final PageMap map;
  
  PageIterator(PageMap map) {
    this.map = map;
    this.index = 0;
    this.slot = 0;
  }
  
  private Key findNext() {
    for (; this.index < PageMap.getBuckets(this.map).length; this.index++, this.slot = 0) {
      Key[] entry = PageMap.getBuckets(this.map)[this.index];
      while (this.slot < entry.length) {
        Key page = entry[this.slot++];
        if (page != null)
          return page; 
      } 
    } 
    return null;
  }
  
  public boolean hasNext() { return ((this.nextPage == null) ? (this.nextPage = findNext()) : this.nextPage) != null; }
  
  /**
   * Hands back the cached lookahead if there is one, otherwise searches on; it returns null
   * instead of throwing once the map is exhausted.
   */
  public Key takeNext() {
    Key next = (this.nextPage == null) ? findNext() : this.nextPage;
    this.nextPage = null;
    return next;
  }
  
  public void remove() { throw new UnsupportedOperationException(); }
  
  public Object next() { return takeNext(); }
}
