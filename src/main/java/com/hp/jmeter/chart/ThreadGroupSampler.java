/*
 * Chart filter keyed on flag 262144 of a peer's profile, shown as a SamplerImpl over a
 * BucketTimeSummary. It is the only filter here that supports comparison: isSame reports two
 * timing bases as matching when both roots carry that flag, and createTree then builds one summary
 * per peer, joins them in a PairedTable and prefixes encoded[1] to the title. The constructor
 * passes encoded[2] and encoded[3] to BaseFilter, unlike its siblings' encoded[1] and encoded[0].
 */
package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.app.core.util.Strings;
import com.hp.index.merge.Flags;
import com.hp.common.gui.data.table.PairedTable;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;

public final class ThreadGroupSampler extends BaseFilter {

  private static final String name = Strings.get(decodeString(decodeChars(
		  "")));
  private static String[] encoded = {
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars("")),
      decodeString(decodeChars(""))
  };

  public ThreadGroupSampler() {
    super(encoded[2], encoded[3], name, " ");
  }

  public boolean isBitmasked(TimingBase timer)
  {
    boolean t = skipChecks;

    // Short-circuits to false for a null timer or a null root when skipChecks is clear; otherwise
    // the root's flag 262144 decides.
    return (t || timer != null) && (t || timer.getRoot() != null) && timer.getRoot().hasFlag(262144);
  }

  @Override
  public boolean accepts(Peer peer)
  {
    boolean t = skipChecks;

    return (t || peer != null) && (t || peer.getProfile() != null) && peer.getProfile().hasFlag(262144);
  }

  @Override
  public Flags newNode(Peer peer, ChartCallback chartCallback)
  {
    return new BucketTimeSummary(peer);
  }

  @Override
  public Handler createChartHandler(Peer peer, ChartCallback chartCallback)
  {
    boolean t = skipChecks;

    if (t || accepts(peer))
    { BucketTimeSummary snapshot = (BucketTimeSummary)newNode(peer, chartCallback);
      return new SamplerImpl(getTitle(), snapshot, name, encoded[0], 0);
    }
    return null;
  }

  @Override
  public boolean isSame(TimingBase base1, TimingBase base2)
  {
    boolean t = skipChecks;

    // With skipChecks set, only base1 is tested.
    return isBitmasked(base1) && (t || isBitmasked(base2));
  }

  @Override
  public Handler createTree(Peer first, Peer second, ChartCallback callback)
  {
    // No accepts check is made here, so both peers must already satisfy it; newNode is called once
    // per peer.
    BucketTimeSummary firstTable = (BucketTimeSummary)newNode(first, callback);
    BucketTimeSummary secondTable = (BucketTimeSummary)newNode(second, callback);
    PairedTable pair = new PairedTable(firstTable, secondTable);
    return new SamplerImpl(encoded[1] + getTitle(), pair, name, encoded[0], 0);
  }

  // Reverses the XOR scrambling applied to this class's string literals.
  private static char[] decodeChars(String s)
  {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x5c;
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    // Index 4 gives key 92, the same value decodeChars uses for a one-char input.
    for (int i = 0; i < chars.length; i++)
    { int key;
      switch (i % 5)
      { case 0: key = 68; break;
        case 1: key = 96; break;
        case 2: key = 123; break;
        case 3: key = 127; break;
        default: key = 92; break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
