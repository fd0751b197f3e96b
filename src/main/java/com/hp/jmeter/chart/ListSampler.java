/*
 * Chart filter for peers that expose map entries, shown through a SamplerImpl over a
 * MapEntryProvider. All label strings are restored at class initialization by the private helpers,
 * before the constructor passes encoded[1], encoded[0] and names[0] to BaseFilter. There is no
 * comparison view: isSame is always false and createTree returns null.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.app.core.util.Strings;
import com.hp.index.merge.Flags;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

public final class ListSampler extends BaseFilter {

  private static final String[] names = { Strings.get(decodeString(decodeChars(
		  ""))) };
  private static final String[] labels = new String[] { decodeString(decodeChars(
		  "")) };
  private static String[] encoded = {
	    decodeString(decodeChars("")),
	    decodeString(decodeChars(""))
	  };

  public ListSampler() {
    super(encoded[1], encoded[0], names[0], " ");
  }

  @Override
  public boolean accepts(Peer peer)
  {
    if (!skipChecks && peer == null)
      return false;
    // A peer is accepted exactly when getMapEntries is non-null; skipChecks bypasses only the null
    // test above.
    if (peer.getMapEntries() != null)
      return true;
    else
      return false;
  }

  @Override
  public Flags newNode(Peer peer, ChartCallback chartCallback)
  {
    return new MapEntryProvider(peer);
  }

  @Override
  public Handler createChartHandler(Peer peer, ChartCallback chartCallback)
  {
    if (skipChecks || accepts(peer)) {
      // This cast depends on newNode returning a MapEntryProvider; a null return from this method
      // means the peer was rejected.
      MapEntryProvider snapshot = (MapEntryProvider)newNode(peer, chartCallback);
      String title = getTitle();
      return new SamplerImpl(title, snapshot, names, labels);
    }
    return null;
  }

  @Override
  public boolean isSame(TimingBase base1, TimingBase base2)
  {
    return false;
  }

  @Override
  public Handler createTree(Peer first, Peer second, ChartCallback callback) {
    return null;
  }

  // Reverses the XOR scrambling applied to this class's string literals.
  private static char[] decodeChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x3f;
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    // The key cycles with the index mod 5, so index 6 uses key 56.
    for (int i = 0; i < chars.length; i++)
    { int key;
      switch (i % 5)
      { case 0: key = 113; break;
        case 1: key = 56; break;
        case 2: key = 114; break;
        case 3: key = 43; break;
        default: key = 63; break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
