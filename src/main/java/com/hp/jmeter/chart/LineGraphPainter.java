/*
 * Builds chart handlers for peers whose getThird result is non-null, each backed by a
 * SizedItemLayout built from the peer. hasPlot and accepts return false for null input unless
 * skipChecks is set. createChartHandler wraps a single table in a SamplerImpl with one title and
 * one legend, and createTree merges two peers' tables in a MergedTable under a name prefixed by
 * strings[0].
 */
package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.index.merge.EntryTableModel;
import com.hp.index.merge.Flags;
import com.hp.index.merge.MergedTable;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

public final class LineGraphPainter
  extends BaseFilter
{
  /**
   * strings[1] and strings[2] go to the superclass, and strings[0] prefixes the name of a merged
   * tree.
   */
  private static String[] strings = {
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")) };
  /**
   * titles holds one entry looked up through Strings.get, while legends holds one string used as
   * is; both are passed as arrays to every SamplerImpl.
   */
  private static final String[] titles;
  private static final String[] legends;
  
  static
  {
    titles = new String[] { Strings.get(decodeString(toXorChars(""))) };
    legends = new String[] { decodeString(toXorChars("")) };
  }
  
  public LineGraphPainter() {
    super(strings[1], strings[2], titles[0], " ");
  }
  
  public boolean hasPlot(TimingBase timing) {
    // With skipChecks off, a null timing gives false; otherwise the answer is whether getThird is
    // non-null.
    if ((skipChecks) || (timing != null)) return timing.getThird() != null; return false;
  }
  
  @Override
  public boolean accepts(Peer peer)
  {
    if ((skipChecks) || (peer != null)) return peer.getThird() != null; return false;
  }
  
  @Override
  public Flags newNode(Peer peer, ChartCallback callback) {
    return new SizedItemLayout(peer);
  }
  
  @Override
  public Handler createChartHandler(Peer peer, ChartCallback callback)
  {
    // The cast to EntryTableModel depends on newNode returning a SizedItemLayout.
    if ((skipChecks) || (accepts(peer))) { EntryTableModel table = (EntryTableModel)newNode(peer, callback);
      return new SamplerImpl(getName(), table, titles, legends, 0);
    }
    return null;
  }
  
  @Override
  public boolean isSame(TimingBase first, TimingBase second) {
    boolean skip = skipChecks;
    // Both timings must have plot data when checks are on; with skipChecks set, only the first is
    // tested.
    boolean result = hasPlot(first);
    if (!skip) { if (!result) {
        return false;
      }
      return hasPlot(second);
    }
    return result;
  }
  
  @Override
  public Handler createTree(Peer first, Peer second, ChartCallback callback)
  {
    // Neither peer goes through accepts here before its table is built and merged.
    EntryTableModel firstTable = (EntryTableModel)newNode(first, callback);
    EntryTableModel secondTable = (EntryTableModel)newNode(second, callback);
    MergedTable merged = new MergedTable(firstTable, secondTable);
    String title = strings[0] + getName();
    return new SamplerImpl(title, merged, titles, legends, 0);
  }
  
  // One-character strings get an extra mask on their only character
  private static char[] toXorChars(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    int i;
    do {
      i = arrayOfChar.length;
      // Only a one-character array reaches the extra mask below; every other length returns on the
      // first pass.
      if (i >= 2 || i == 0) { return arrayOfChar; }
    } while (i == 0);
    arrayOfChar[0] = ((char)(arrayOfChar[0] ^ 0x65));
    return arrayOfChar;
  }
  
  // Undoes the rotating five-key XOR mask
  private static String decodeString(char[] paramArrayOfChar) {
    int i = paramArrayOfChar.length;
    int j = 0;
    if (i > 0) do {
      int k;
      // Positions 0 to 4 use keys 8, 93, 90, 47 and 101, and then the cycle repeats, so index 6
      // uses 93.
      switch (j % 5) {
      case 0:  k = 8;break;case 1:  k = 93;break;case 2:  k = 90;break;case 3:  k = 47;break;
      default:  k = 101;
      }
      paramArrayOfChar[j] = ((char)(paramArrayOfChar[j] ^ k));
      j++;
    } while (j < i);
    return new String(paramArrayOfChar).intern();
  }
}
