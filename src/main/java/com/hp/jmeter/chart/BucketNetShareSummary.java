/*
 * Builds a table that gives each profile bucket a ratio of net to gross time, in parts per
 * thousand, along with a padded label of the form "net separator gross". A first pass computes
 * each bucket's net and gross values and tracks their maxima, which set the column widths of the
 * labels. A second pass keeps only buckets whose gross value is above 20, and the rows it keeps
 * are sorted by ValueComparator and installed with setRows. When skipChecks is set, both passes
 * stop early and the table ends up with no rows.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.Weights;

final class BucketNetShareSummary
  extends IndexedTable
{
  public BucketNetShareSummary(ProfileNode profile)
  {
    super(0, 1);boolean skip = BaseFilter.skipChecks;
    
    Bucket[] buckets = profile.getBuckets();
    boolean subtractExtra = profile.hasFlag(16384);
    int size = buckets.length;
    long[] nets = new long[size];
    long[] grosses = new long[size];
    long maxNet = Long.MIN_VALUE;
    long maxGross = Long.MIN_VALUE;
    
    for (int j = 0; j < size; j++) {
      Bucket bucket = buckets[j];
      Weights weights = bucket.getMethod().getWeights();
      // The fraction is what remains after the method's four miss shares are removed; shares of
      // 0.1, 0.05, 0.05 and 0 give 0.8.
      float fraction = 1.0F - weights.missShare() - weights.cpuMissShare() - weights.l1MissShare() - weights.l2MissShare();
      // Adding 0.5 before truncation rounds the value: time 100, child time 30 (subtracted only
      // under flag 16384), idle 10 and fraction 0.8 give 60 * 0.8 + 0.5 = 48.5, which becomes 48.
      long net = (long)((bucket
        .getTime() - (subtractExtra ? bucket.getChildTime() : 0L) - bucket.getIdle()) * fraction + 0.5F);
      long gross = net;
      if (!skip) {
        if (net < 0L) { net = 0L;
        }
        // Gross scales the whole time with no subtraction, so the same bucket gets 100 * 0.8 +
        // 0.5, which truncates to 80.
        gross = (long)(bucket.getTime() * fraction + 0.5F);
      }
      
      if (skip) {
        // With checks skipped the raw value is compared against the first maximum only
        if (net > maxNet) {
          maxGross = gross;
        }
      } else {
        if (net > maxNet) {
          maxNet = net;
        }
        if (gross > maxGross) {
          maxGross = gross;
        }
      }
      
      nets[j] = net;
      grosses[j] = gross;
      if (skip) {
        break;
      }
    }
    
    // Widths come from the formatted maxima, so every padded label lines up with the widest value.
    int netWidth = formatValue(maxNet).length();
    int grossWidth = formatValue(maxGross).length();
    
    Sample[] rows = new Sample[size];
    int count = 0;
    for (int j = 0; j < size; j++) {
      if (skip) {
        break;
      }
      Bucket bucket = buckets[j];
      long net = nets[j];
      long gross = grosses[j];
      // Buckets with a gross value of 20 or less are dropped, which also keeps the ratio below
      // from dividing by zero.
      if (gross > 20L)
      {
        StringBuffer label = new StringBuffer(netWidth + grossWidth + 3);
        label.append(padLeft(netWidth, formatValue(net)));
        label.append(separator);
        label.append(padRight(grossWidth, formatValue(gross)));
        
        // For example, net 48 and gross 80 give 1000 * 48 / 80 = 600.
        long ratio = 1000L * net / gross;
        rows[(count++)] = new Sample(bucket.getMethod(), ratio, label.toString());
      }
    }
    
    // Rows are copied into an array trimmed to count, so the sort and setRows see no null slots.
    Sample[] sorted = new Sample[count];
    System.arraycopy(rows, 0, sorted, 0, count);
    new ValueComparator().sort(sorted, count);
    setRows(sorted, count);
  }
  
  @Override
  public boolean hasLabels() {
    return true;
  }
  
  @Override
  public void refresh(CodeSet paramCodeSet) {}
  
  /**
   * Releasing drops every row by installing a null array with a count of zero.
   */
  @Override
  public void release() {
    setRows((Sample[])null, 0);
  }
  
  private static String separator;
  static { separator = xorToString("".toCharArray()); }
  
  // Undoes the rotating five-key XOR mask
  private static String xorToString(char[] paramArrayOfChar) {
    int i = paramArrayOfChar.length;
    int j = 0;
    if (i > 0) do {
      int k;
      switch (j % 5) {
      case 0:  k = 35;break;case 1:  k = 46;break;case 2:  k = 110;break;case 3:  k = 51;break;
      default:  k = 48;
      }
      paramArrayOfChar[j] = ((char)(paramArrayOfChar[j] ^ k));
      j++;
    } while (j < i);
    return new String(paramArrayOfChar).intern();
  }
}
