/*
 * Keeps a running int count and long total for one MethodModel source; add applies both increments
 * together, and the getters read the sums back.
 */
package com.hp.jmeter.cache;

import com.hp.function.descriptor.MethodModel;

public final class Accumulator {
  private MethodModel source;
  
  private int count;
  
  private long total;
  
  public Accumulator(MethodModel lang) { this.source = lang; }
  
  public void add(int countInc, long totalInc) {
    this.count += countInc;
    this.total += totalInc;
  }
  
  public MethodModel getSource() { return this.source; }
  
  public int getCount() { return this.count; }
  
  public long getTotal() { return this.total; }
}
