package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.index.merge.EntryTableModel;
import com.hp.index.merge.Flags;
import com.hp.index.merge.MergedTable;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

public final class PercentGraphPainter
  extends BaseFilter
{
  private static String[] strings = {
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")) };
  private static final String[] titles;
  private static final String[] legends;
  
  static
  {
    titles = new String[] { Strings.resolve(xorToString(toXorChars(""))) };
    legends = new String[] { xorToString(toXorChars("")) };
  }
  
  public PercentGraphPainter() {
    super(strings[0], strings[1], titles[0], " ");
  }
  
  public boolean hasPlotBits(TimingBase paramTimingBase) {
    boolean bool = skipChecks;
    if (!bool) {
      if (paramTimingBase == null) {
        return false;
      }
      if (paramTimingBase.getThird() != null) {
        return true;
      }
    }
    ProfileNode localProfileNode = paramTimingBase.getRoot();
    if (!bool) {
      if (localProfileNode == null) {
        return false;
      }
      localProfileNode = paramTimingBase.getRoot();
    }
    return localProfileNode.matchesFlags(1032);
  }
  
  @Override
  public boolean accepts(Peer paramPeer)
  {
    boolean bool = skipChecks;
    if (!bool) {
      if (paramPeer == null) {
        return false;
      }
      if (paramPeer.getThird() != null) {
        return true;
      }
    }
    ProfileNode localProfileNode = paramPeer.getRoot();
    if (!bool) {
      if (localProfileNode == null) {
        return false;
      }
      localProfileNode = paramPeer.getRoot();
    }
    return localProfileNode.matchesFlags(1032);
  }
  
  @Override
  public Flags newNode(Peer paramPeer, ChartCallback paramChartCallback)
  {
    if (paramPeer.getThird() != null) {
      return new WeightedItemLayout(paramPeer);
    }
    return new MethodTable(paramPeer);
  }
  
  @Override
  public Handler createChartHandler(Peer paramPeer, ChartCallback paramChartCallback)
  {
    if ((skipChecks) || (hasSeries(paramPeer))) { EntryTableModel localEntryTableModel = (EntryTableModel)createPainter(paramPeer, paramChartCallback);
      return new SamplerImpl(getName(), localEntryTableModel, titles, legends, 0);
    }
    return null;
  }
  
  @Override
  public boolean isSame(TimingBase paramTimingBase1, TimingBase paramTimingBase2) {
    boolean bool = skipChecks;
    boolean result = hasPlotBits(paramTimingBase1);
    if (!bool) { if (!result) {
        return false;
      }
      return hasPlotBits(paramTimingBase2);
    }
    return result;
  }
  
  @Override
  public Handler createTree(Peer paramPeer1, Peer paramPeer2, ChartCallback paramChartCallback)
  {
    EntryTableModel localEntryTableModel1 = (EntryTableModel)createPainter(paramPeer1, paramChartCallback);
    EntryTableModel localEntryTableModel2 = (EntryTableModel)createPainter(paramPeer2, paramChartCallback);
    MergedTable localMergedTable = new MergedTable(localEntryTableModel1, localEntryTableModel2);
    String str = strings[2] + getName();
    return new SamplerImpl(str, localMergedTable, titles, legends, 0);
  }
  
  // One-character strings get an extra mask on their only character
  private static char[] toXorChars(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    int i;
    do {
      i = arrayOfChar.length;
      if (i >= 2 || i == 0) { return arrayOfChar; }
    } while (i == 0);
    arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x44));
    return arrayOfChar;
  }
  
  // Undoes the rotating five-key XOR mask
  private static String xorToString(char[] paramArrayOfChar) {
    int i = paramArrayOfChar.length;
    int j = 0;
    if (i > 0) do {
      int k;
      switch (j % 5) {
      case 0:  k = 23;break;case 1:  k = 123;break;case 2:  k = 42;break;case 3:  k = 88;break;
      default:  k = 68;
      }
      paramArrayOfChar[j] = ((char)(paramArrayOfChar[j] ^ k));
      j++;
    } while (j < i);
    return new String(paramArrayOfChar).intern();
  }
}
