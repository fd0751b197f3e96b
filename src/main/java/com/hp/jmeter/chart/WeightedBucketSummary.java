/*
 * Builds a table of per-method times from a profile node's buckets, optionally reducing each
 * bucket's time by its child time, then orders the Samples with ValueComparator and stores their
 * sum as the total.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.opcode.CodeSet;

final class WeightedBucketSummary extends IndexedTable {

  public WeightedBucketSummary(ProfileNode group) {
    // A group with flags 4 and 1048576, while ChartCallback.enabled is false, gives 4 | 48 = 52.
    super(
      (group.hasFlag(4) ? 4 : 0) |
      (group.hasFlag(16) ? 16 : 0) |
      (group.hasFlag(1048576) && !ChartCallback.enabled ? 48 : 0)
    );

    boolean skip = BaseFilter.skipChecks;

    Bucket[] buckets = group.getBuckets();
    boolean subtractExcluded = group.hasFlag(1048576);
    if (!skip && subtractExcluded)
      subtractExcluded = !ChartCallback.enabled;
    int size = buckets.length;
    Sample[] items = new Sample[size];
    long sum = 0L;
    for (int i = 0; i < size; i++)
    { Bucket bucket = buckets[i];
      long value = bucket.getTime();
      if (skip)
        break;

      // Time 120 with child time 45 gives 75; child time 150 would give -30, which is clamped to
      // 0.
      if (subtractExcluded)
      { value -= bucket.getChildTime();
        if (value < 0)
          value = 0;
      }
      items[i] = new Sample(bucket.getMethod(), value);
      sum += value;
    }
    (new ValueComparator()).sort(items, size);
    setRows(items, size);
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
