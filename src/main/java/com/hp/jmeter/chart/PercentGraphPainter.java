/*
 * Builds chart handlers for timings and peers that have a non-null getThird result or, failing
 * that, a root profile whose hasFlag(1032) test passes. newNode makes the same two-way choice,
 * building a WeightedItemLayout when getThird is present and a MethodTable otherwise, so the table
 * matches the reason the peer was accepted. createChartHandler wraps one table in a SamplerImpl,
 * and createTree merges two tables in a MergedTable under a name prefixed by strings[2].
 * skipChecks bypasses the null checks, the getThird test and the accepts gate.
 */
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
  /**
   * strings[0] and strings[1] go to the superclass, and strings[2] prefixes the name of a merged
   * tree.
   */
  private static String[] strings = {
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")) };
  private static final String[] titles;
  private static final String[] legends;
  
  static
  {
    titles = new String[] { Strings.get(xorToString(toXorChars(""))) };
    legends = new String[] { xorToString(toXorChars("")) };
  }
  
  public PercentGraphPainter() {
    super(strings[0], strings[1], titles[0], " ");
  }
  
  public boolean hasPlotBits(TimingBase timing) {
    boolean skip = skipChecks;
    if (!skip) {
      if (timing == null) {
        return false;
      }
      // A non-null third result returns true before the root is read, so the flag matters only for
      // timings that lack it.
      if (timing.getThird() != null) {
        return true;
      }
    }
    // With skipChecks set, the getThird test is skipped entirely and the result rests only on the
    // root flag.
    ProfileNode root = timing.getRoot();
    if (!skip) {
      if (root == null) {
        return false;
      }
      root = timing.getRoot();
    }
    return root.hasFlag(1032);
  }
  
  @Override
  public boolean accepts(Peer peer)
  {
    boolean skip = skipChecks;
    if (!skip) {
      if (peer == null) {
        return false;
      }
      // This mirrors hasPlotBits: a peer with third data is accepted whatever flags its profile
      // has.
      if (peer.getThird() != null) {
        return true;
      }
    }
    ProfileNode root = peer.getProfile();
    if (!skip) {
      if (root == null) {
        return false;
      }
      root = peer.getProfile();
    }
    return root.hasFlag(1032);
  }
  
  @Override
  public Flags newNode(Peer peer, ChartCallback callback)
  {
    // The peer's third result decides the table type, the same test accepts applies first.
    if (peer.getThird() != null) {
      return new WeightedItemLayout(peer);
    }
    return new MethodTable(peer);
  }
  
  @Override
  public Handler createChartHandler(Peer peer, ChartCallback callback)
  {
    if ((skipChecks) || (accepts(peer))) { EntryTableModel table = (EntryTableModel)newNode(peer, callback);
      return new SamplerImpl(getName(), table, titles, legends, 0);
    }
    return null;
  }
  
  @Override
  public boolean isSame(TimingBase first, TimingBase second) {
    boolean skip = skipChecks;
    // When checks are on, the second timing is tested only after the first passes.
    boolean result = hasPlotBits(first);
    if (!skip) { if (!result) {
        return false;
      }
      return hasPlotBits(second);
    }
    return result;
  }
  
  @Override
  public Handler createTree(Peer first, Peer second, ChartCallback callback)
  {
    // The two peers may yield different table types, for example one WeightedItemLayout and one
    // MethodTable, and both are merged as EntryTableModel.
    EntryTableModel firstTable = (EntryTableModel)newNode(first, callback);
    EntryTableModel secondTable = (EntryTableModel)newNode(second, callback);
    MergedTable merged = new MergedTable(firstTable, secondTable);
    String title = strings[2] + getName();
    return new SamplerImpl(title, merged, titles, legends, 0);
  }
  
  // One-character strings get an extra mask on their only character
  private static char[] toXorChars(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    int i;
    do {
      i = arrayOfChar.length;
      // Arrays of length zero or at least two return unchanged on the first pass through the loop.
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
      // The key cycles with position through 23, 123, 42, 88 and 68, so index 5 reuses 23.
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
