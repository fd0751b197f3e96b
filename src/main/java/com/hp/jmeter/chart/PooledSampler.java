/*
 * Chart filter for peers with pool statistics, the same acceptance test FlaggedSampler uses, drawn
 * as a SampleHistogramPanel over a FilteredColumnSnapshot that reads the callback's options. The
 * two names and two labels are restored at class initialization by the private helpers and passed
 * to the panel together. No comparison is offered: isSame is always false and createTree returns
 * null.
 */
package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.app.core.util.Strings;
import com.hp.index.merge.Flags;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.histogram.SampleHistogramPanel;

public final class PooledSampler extends BaseFilter {

  private static final String[] names = { Strings.get(decodeString(decodeChars(
		  ""))), Strings.get(decodeString(decodeChars(
		  ""))) };
  private static final String[] labels = new String[] { decodeString(decodeChars(
		  "")), decodeString(decodeChars(
		  "")) };
  private static String[] encoded = {
	    decodeString(decodeChars("")),
	    decodeString(decodeChars(""))
	  };

  public PooledSampler() {
    super(encoded[1], encoded[0], names[0], " ");
  }

  @Override
  public boolean accepts(Peer peer)
  {
    if (!skipChecks && peer == null)
      return false;
    // Accepted exactly when getPoolStats is non-null.
    if (peer.getPoolStats() != null)
      return true;
    else
      return false;
  }

  @Override
  public Flags newNode(Peer peer, ChartCallback chartCallback)
  {
    // chartCallback must be non-null because its options field is read here.
    return new FilteredColumnSnapshot(peer, chartCallback.options);
  }

  @Override
  public Handler createChartHandler(Peer peer, ChartCallback chartCallback)
  {
    if (skipChecks || accepts(peer)) {
      FilteredColumnSnapshot snapshot = (FilteredColumnSnapshot)newNode(peer, chartCallback);
      String title = getTitle();
      // The false argument differs from FlaggedSampler, which passes true to the same panel type.
      return new SampleHistogramPanel(title, snapshot, false, names, labels);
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
      chars[0] ^= 0x30;
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    // Keys repeat every five chars, so index 3 and index 8 both use key 16.
    for (int i = 0; i < chars.length; i++)
    { int key;
      switch (i % 5)
      { case 0: key = 21; break;
        case 1: key = 110; break;
        case 2: key = 75; break;
        case 3: key = 16; break;
        default: key = 48; break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
