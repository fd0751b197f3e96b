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

    boolean t = BaseFilter.skipChecks;

    Bucket[] buckets = group.getBuckets();
    int k = buckets.length;
    Sample[] stats = new Sample[k];
    long j = 0L;
    for (int i=0; i < k; i++)
    { Bucket bucket = buckets[i];
      stats[i] = new Sample(bucket.getLabel(), bucket.getCount());
      j += bucket.getCount();
      if (t)
        break;
    }
    (new ValueComparator()).sort(stats, k);
    setRows(stats, k);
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
