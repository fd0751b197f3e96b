package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.Weights;

final class DistributionPainter extends IndexedTable
{
  public DistributionPainter(ProfileNode paramProfileNode)
  {
    super(16); boolean bool = BaseFilter.skipChecks;
    Bucket[] arrayOfBucket = paramProfileNode.getBuckets();
    boolean bool1 = paramProfileNode.matchesFlags(16384);
    int i = arrayOfBucket.length;
    Sample[] arrayOfSample = new Sample[i];
    long l2 = 0L;
    
    for (int j = 0; j < i; j++) {
      Bucket localBucket = arrayOfBucket[j];
      Weights localWeights = localBucket.getOwner().getWeights();
      float f = 1.0F - localWeights.first() - localWeights.second() - localWeights.third() - localWeights.fourth();
      long l1 = (long)((localBucket
        .getTotal() - (bool1 ? localBucket.getExtra() : 0L) - localBucket.getOverhead()) * f + 0.5F);
      // With checks skipped only the first, unclamped value counts
      if (bool) {
        l2 = l1;
        break;
      }
      if (l1 < 0L) { l1 = 0L;
      }
      arrayOfSample[j] = new Sample(localBucket.getOwner(), l1);
      l2 += l1;
    }

    new ValueComparator().sort(arrayOfSample, i);
    setRows(arrayOfSample, i);
    setTotal(l2);
  }
  
  @Override
  public void refresh(CodeSet paramCodeSet) {}
  
  @Override
  public void release()
  {
    setRows((Sample[])null, 0);
  }
}
