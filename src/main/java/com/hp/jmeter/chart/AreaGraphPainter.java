/*
 * Builds chart handlers for peers whose root profile has flag 16384, each backed by a
 * WeightedBucketSummary of the peer's profile. hasGraphData and accepts reject null inputs and
 * null roots before testing the flag, unless the shared skipChecks flag is set. createChartHandler
 * calls accepts before building one SamplerImpl, while createTree pairs two peers' tables in a
 * PairedTable. The names and labels are built once in static initialisers by the two private
 * helpers below.
 */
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
  /**
   * strings[1] and strings[0] go to the superclass, strings[2] labels every handler, and
   * strings[3] prefixes the name of a two-peer tree.
   */
  private static String[] strings = {
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")) };
  private static final String title;
  
  static
  {
    title = Strings.get(xorToString(toXorChars("")));
  }
  
  public AreaGraphPainter()
  {
    super(strings[1], strings[0], title, " ");
  }
  
  public boolean hasGraphData(TimingBase timing)
  {
    boolean skip = skipChecks;
    
    // skipChecks is read once into a local, so each method acts on a single value of it.
    if ((!skip) && (timing == null)) {
      return false;
    }
    ProfileNode root = timing.getRoot();
    if (!skip) {
      if (root == null) {
        return false;
      }
      root = timing.getRoot();
    }
    // The result depends only on the flag test with mask 16384 on the root profile.
    return root.hasFlag(16384);
  }
  
  @Override
  public boolean isSame(TimingBase first, TimingBase second)
  {
    boolean skip = skipChecks;
    // Only when skipChecks is off is the second timing consulted, and only if the first passed;
    // otherwise the first alone decides.
    boolean result = hasGraphData(first);
    if (!skip) { if (!result) {
        return false;
      }
      return hasGraphData(second);
    }
    return result;
  }
  
  @Override
  public boolean accepts(Peer peer)
  {
    boolean skip = skipChecks;
    if ((!skip) && (peer == null)) {
      return false;
    }
    ProfileNode root = peer.getProfile();
    if (!skip) {
      if (root == null) {
        return false;
      }
      root = peer.getProfile();
    }
    return root.hasFlag(16384);
  }
  
  @Override
  public Flags newNode(Peer peer, ChartCallback callback)
  {
    return new WeightedBucketSummary(peer.getProfile());
  }
  
  @Override
  public Handler createChartHandler(Peer peer, ChartCallback callback)
  {
    // A peer that fails accepts yields null rather than a handler.
    if ((skipChecks) || (accepts(peer))) { WeightedBucketSummary table = (WeightedBucketSummary)newNode(peer, callback);
      return new SamplerImpl(getName(), table, title, strings[2], 0);
    }
    return null;
  }
  
  @Override
  public Handler createTree(Peer first, Peer second, ChartCallback callback)
  {
    // Unlike createChartHandler, neither peer goes through accepts before its table is built.
    WeightedBucketSummary firstTable = (WeightedBucketSummary)newNode(first, callback);
    WeightedBucketSummary secondTable = (WeightedBucketSummary)newNode(second, callback);
    PairedTable pair = new PairedTable(firstTable, secondTable);
    return new SamplerImpl(strings[3] + getName(), pair, title, strings[2], 0);
  }
  
  // One-character strings get an extra mask on their only character
  private static char[] toXorChars(String paramString) {
    char[] arrayOfChar = paramString.toCharArray();
    int i;
    do {
      i = arrayOfChar.length;
      // Arrays of length zero or at least two come back unchanged, and the loop never repeats,
      // because length zero has already returned.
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
      // The key cycles with position: indexes 0 to 4 use 6, 118, 17, 8 and 73, and then the cycle
      // repeats, so index 7 uses 17.
      switch (j % 5) {
      case 0:  k = 6;break;case 1:  k = 118;break;case 2:  k = 17;break;case 3:  k = 8;break;
      default:  k = 73;
      }
      paramArrayOfChar[j] = ((char)(paramArrayOfChar[j] ^ k));
      j++;
    } while (j < i);
    // Interning returns the pooled instance, so equal strings share one object.
    return new String(paramArrayOfChar).intern();
  }
}
