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
    super(
      (group.hasOption(4) ? 4 : 0) |
      (group.hasOption(16) ? 16 : 0) |
      (group.hasOption(1048576) && !ChartCallback.enabled ? 48 : 0)
    );

    boolean t = BaseFilter.skipChecks;

    Bucket[] buckets = group.getBuckets();
    boolean b = group.hasOption(1048576);
    if (!t && b)
      b = !ChartCallback.enabled;
    int k = buckets.length;
    Sample[] items = new Sample[k];
    long j = 0L;
    for (int i = 0; i < k; i++)
    { Bucket bucket = buckets[i];
      long e = bucket.getValue();
      if (t)
        break;

      if (b)
      { e -= bucket.getExcluded();
        if (e < 0)
          e = 0;
      }
      items[i] = new Sample(bucket.getLabel(), e);
      j += e;
    }
    (new ValueComparator()).sort(items, k);
    setRows(items, k);
    setTotal(j);
  }

  @Override
  public void refresh(CodeSet snapshot) {}

  @Override
  public void release()
  {
    setRows((Sample[]) null, 0);
  }
}
