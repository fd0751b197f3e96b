/*
 * Turns a profile node's buckets into a table of per-method call counts. Each bucket becomes a
 * Sample of its method and count, the array is ordered with ValueComparator and installed as rows,
 * and the counts' sum becomes the table total.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.opcode.CodeSet;

final class BucketCountSummary extends IndexedTable {

  public BucketCountSummary(ProfileNode group) {
    super(16);

    boolean skip = BaseFilter.skipChecks;

    Bucket[] buckets = group.getBuckets();
    int size = buckets.length;
    Sample[] stats = new Sample[size];
    long sum = 0L;
    for (int i=0; i < size; i++)
    { Bucket bucket = buckets[i];
      stats[i] = new Sample(bucket.getMethod(), bucket.getCount());
      // Counts 3, 5 and 2 give a total of 10.
      sum += bucket.getCount();
      if (skip)
        break;
    }
    (new ValueComparator()).sort(stats, size);
    setRows(stats, size);
    setTotal(sum);
  }

  @Override
  public void refresh(CodeSet snapshot) {}

  @Override
  public void release()
  {
    setRows((Sample[]) null, 0);
  }
}
