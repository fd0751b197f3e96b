package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.Weights;

final class HistogramPainter
  extends IndexedTable
{
  public HistogramPainter(ProfileNode paramProfileNode)
  {
    super(0, 1);boolean bool = BaseFilter.skipChecks;
    
    Bucket[] arrayOfBucket = paramProfileNode.getBuckets();
    boolean bool1 = paramProfileNode.matchesFlags(16384);
    int i = arrayOfBucket.length;
    long[] arrayOfLong1 = new long[i];
    long[] arrayOfLong2 = new long[i];
    long l1 = Long.MIN_VALUE;
    long l2 = Long.MIN_VALUE;
    
    for (int j = 0; j < i; j++) {
      Bucket localBucket = arrayOfBucket[j];
      Weights localWeights = localBucket.getOwner().getWeights();
      float f = 1.0F - localWeights.first() - localWeights.second() - localWeights.third() - localWeights.fourth();
      long l3 = (long)((localBucket
        .getTotal() - (bool1 ? localBucket.getExtra() : 0L) - localBucket.getOverhead()) * f + 0.5F);
      long l4 = l3;
      if (!bool) {
        if (l3 < 0L) { l3 = 0L;
        }
        l4 = (long)(localBucket.getTotal() * f + 0.5F);
      }
      
      if (bool) {
        // With checks skipped the raw value is compared against the first maximum only
        if (l3 > l1) {
          l2 = l4;
        }
      } else {
        if (l3 > l1) {
          l1 = l3;
        }
        if (l4 > l2) {
          l2 = l4;
        }
      }
      
      arrayOfLong1[j] = l3;
      arrayOfLong2[j] = l4;
      if (bool) {
        break;
      }
    }
    
    int k = format(l1).length();
    int m = format(l2).length();
    
    Sample[] arrayOfSample = new Sample[i];
    int count = 0;
    for (int j = 0; j < i; j++) {
      if (bool) {
        break;
      }
      Bucket localBucket = arrayOfBucket[j];
      long l3 = arrayOfLong1[j];
      long l4 = arrayOfLong2[j];
      if (l4 > 20L)
      {
        StringBuffer localStringBuffer = new StringBuffer(k + m + 3);
        localStringBuffer.append(padStart(k, format(l3)));
        localStringBuffer.append(separator);
        localStringBuffer.append(padEnd(m, format(l4)));
        
        long l5 = 1000L * l3 / l4;
        arrayOfSample[(count++)] = new Sample(localBucket.getOwner(), l5, localStringBuffer.toString());
      }
    }
    
    Sample[] arrayOfSample1 = new Sample[count];
    System.arraycopy(arrayOfSample, 0, arrayOfSample1, 0, count);
    new ValueComparator().sort(arrayOfSample1, count);
    setRows(arrayOfSample1, count);
  }
  
  @Override
  public boolean hasLabels() {
    return true;
  }
  
  @Override
  public void refresh(CodeSet paramCodeSet) {}
  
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
