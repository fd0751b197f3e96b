package com.hp.jmeter.cache;

import com.hp.function.descriptor.LanguageModel;

public final class Accumulator {
  private LanguageModel source;
  
  private int count;
  
  private long total;
  
  public Accumulator(LanguageModel lang) { this.source = lang; }
  
  public void add(int countInc, long totalInc) {
    this.count += countInc;
    this.total += totalInc;
  }
  
  public LanguageModel getSource() { return this.source; }
  
  public int getCount() { return this.count; }
  
  public long getTotal() { return this.total; }
}
