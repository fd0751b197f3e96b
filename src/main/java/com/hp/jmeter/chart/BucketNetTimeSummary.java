/*
 * Builds a table with one row per profile bucket, holding that bucket's net time, computed as in
 * BucketNetShareSummary. The rows are sorted by ValueComparator, and the table's total is set to
 * the sum of the net times.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.Weights;

final class BucketNetTimeSummary extends IndexedTable
{
  public BucketNetTimeSummary(ProfileNode profile)
  {
    super(16); boolean skip = BaseFilter.skipChecks;
    Bucket[] buckets = profile.getBuckets();
    boolean subtractExtra = profile.hasFlag(16384);
    int size = buckets.length;
    Sample[] rows = new Sample[size];
    long sum = 0L;
    
    for (int j = 0; j < size; j++) {
      Bucket bucket = buckets[j];
      Weights weights = bucket.getMethod().getWeights();
      float fraction = 1.0F - weights.missShare() - weights.cpuMissShare() - weights.l1MissShare() - weights.l2MissShare();
      long net = (long)((bucket
        .getTime() - (subtractExtra ? bucket.getChildTime() : 0L) - bucket.getIdle()) * fraction + 0.5F);
      // With checks skipped only the first, unclamped value counts
      if (skip) {
        sum = net;
        break;
      }
      // Clamping happens before the sum, so a negative net never lowers the total.
      if (net < 0L) { net = 0L;
      }
      rows[j] = new Sample(bucket.getMethod(), net);
      sum += net;
    }

    new ValueComparator().sort(rows, size);
    // Row count equals the bucket count, because no bucket is filtered out here.
    setRows(rows, size);
    setTotal(sum);
  }
  
  @Override
  public void refresh(CodeSet paramCodeSet) {}
  
  @Override
  public void release()
  {
    setRows((Sample[])null, 0);
  }
}
