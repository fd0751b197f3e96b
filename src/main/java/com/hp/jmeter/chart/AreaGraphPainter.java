package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.index.merge.Flags;
import com.hp.common.gui.data.table.PairedTable;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.chart.ChartCallback;

public final class AreaGraphPainter
  extends BaseFilter
{
  private static String[] strings = {
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")) };
  private static final String title;
  
  static
  {
    title = Strings.resolve(xorToString(toXorChars("")));
  }
  
  public AreaGraphPainter()
  {
    super(strings[1], strings[0], title, " ");
  }
  
  public boolean hasGraphData(TimingBase paramTimingBase)
  {
    boolean bool = skipChecks;
    
    if ((!bool) && (paramTimingBase == null)) {
      return false;
    }
    ProfileNode localProfileNode = paramTimingBase.getRoot();
    if (!bool) {
      if (localProfileNode == null) {
        return false;
      }
      localProfileNode = paramTimingBase.getRoot();
    }
    return localProfileNode.hasFlag(16384);
  }
  
  @Override
  public boolean isSame(TimingBase paramTimingBase1, TimingBase paramTimingBase2)
  {
    boolean bool = skipChecks;
    boolean result = hasGraphData(paramTimingBase1);
    if (!bool) { if (!result) {
        return false;
      }
      return hasGraphData(paramTimingBase2);
    }
    return result;
  }
  
  @Override
  public boolean accepts(Peer paramPeer)
  {
    boolean bool = skipChecks;
    if ((!bool) && (paramPeer == null)) {
      return false;
    }
    ProfileNode localProfileNode = paramPeer.getRoot();
    if (!bool) {
      if (localProfileNode == null) {
        return false;
      }
      localProfileNode = paramPeer.getRoot();
    }
    return localProfileNode.hasFlag(16384);
  }
  
  @Override
  public Flags newNode(Peer paramPeer, ChartCallback paramChartCallback)
  {
    return new WeightedBucketSummary(paramPeer.getRoot());
  }
  
  @Override
  public Handler createChartHandler(Peer paramPeer, ChartCallback paramChartCallback)
  {
    if ((skipChecks) || (hasSeries(paramPeer))) { WeightedBucketSummary localAreaItemLayout = (WeightedBucketSummary)createPainter(paramPeer, paramChartCallback);
      return new SamplerImpl(getName(), localAreaItemLayout, title, strings[2], 0);
    }
    return null;
  }
  
  @Override
  public Handler createTree(Peer paramPeer1, Peer paramPeer2, ChartCallback paramChartCallback)
  {
    WeightedBucketSummary localAreaItemLayout1 = (WeightedBucketSummary)createPainter(paramPeer1, paramChartCallback);
    WeightedBucketSummary localAreaItemLayout2 = (WeightedBucketSummary)createPainter(paramPeer2, paramChartCallback);
    PairedTable localPairedTable = new PairedTable(localAreaItemLayout1, localAreaItemLayout2);
    return new SamplerImpl(strings[3] + getName(), localPairedTable, title, strings[2], 0);
  }
  
  // One-character strings get an extra mask on their only character
  private static char[] toXorChars(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    int i;
    do {
      i = arrayOfChar.length;
      if (i >= 2 || i == 0) { return arrayOfChar; }
    } while (i == 0);
    arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x49));
    return arrayOfChar;
  }
  
  // Undoes the rotating five-key XOR mask
  private static String xorToString(char[] paramArrayOfChar) {
    int i = paramArrayOfChar.length;
    int j = 0;
    if (i > 0) do {
      int k;
      switch (j % 5) {
      case 0:  k = 6;break;case 1:  k = 118;break;case 2:  k = 17;break;case 3:  k = 8;break;
      default:  k = 73;
      }
      paramArrayOfChar[j] = ((char)(paramArrayOfChar[j] ^ k));
      j++;
    } while (j < i);
    return new String(paramArrayOfChar).intern();
  }
}
