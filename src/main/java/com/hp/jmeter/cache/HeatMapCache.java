/*
 * A timing data source that picks a line or stream parser for its text. In buildLayout it turns a
 * node's bucket times into shares on a shared six-entry Palette, using the per-method fractions
 * from each method's Weights. The static block registers the palette colours and labels once. The
 * constructor starts every instance disabled, hidden, with count 0 and the decoded label as
 * status. The shares are computed only when count is 1 and the context node has flag 4096;
 * otherwise buildLayout falls back to createLayout.
 */
package com.hp.jmeter.cache;

import com.hp.common.core.Locale2;
import com.hp.net.conn.Connection;
import com.hp.app.core.util.Strings;
import com.hp.base.core.util.TextReader;
import com.hp.b.a.support.Reporter;
import com.hp.jmeter.display.histogram.Layout;
import com.hp.jmeter.display.histogram.Palette;
import java.io.BufferedReader;
import java.util.logging.Logger;

public final class HeatMapCache extends TimingBase {
  private final String text;
  
  private static Logger logger = Locale2.getLogger();
  
  private static final Palette weightTable = new Palette(6, 15);
  
  /**
   * Decoded once at class load and used as the initial status of every instance.
   */
  private static String label = decodeChars(xorChars(""));
  
  protected HeatMapCache(String text, String name, String kind, Connection conn) {
    super(name, kind, conn);
    this.text = text;
    this.enabled = false;
    this.visible = false;
    this.count = 0;
    this.status = label;
    this.detail = null;
  }
  
  // a NUL character anywhere in the text selects the line parser
  @Override
  protected Parser createParser(BufferedReader bufferedReader, Reporter reporter) { return (this.text.indexOf('\0') >= 0) ? new LineParser(this, bufferedReader, reporter) : new StreamParser(this, new TextReader(bufferedReader), reporter); }
  
  @Override
  public final Layout buildLayout(Context context) {
    if (this.count == 1) {
      ProfileNode node = context.getNode();
      if (node == null || !context.getNode().hasFlag(4096))
        return createLayout(weightTable);
      node = context.getNode();
      Bucket[] aggregates = node.getBuckets();
      long total = 0L;
      long totalMisses = 0L;
      long totalCpuMisses = 0L;
      long totalL1Misses = 0L;
      long totalL2Misses = 0L;
      long totalL3Misses = 0L;
      boolean isEnriched = true;
      // Multiplies each bucket's time by its method's four fractions and rounds to the nearest
      // whole value; for example, time 1000 with a fraction of 0.25 adds 250.
      for (int i = 0; i < aggregates.length; i++) {
        Weights weights = aggregates[i].getMethod().getWeights();
        long dur = aggregates[i].getTime();
        long misses = (long)(weights.missShare() * dur + 0.5F);
        long cpuMisses = (long)(weights.cpuMissShare() * dur + 0.5F);
        long l1Misses = (long)(weights.l1MissShare() * dur + 0.5F);
        long l2Misses = (long)(weights.l2MissShare() * dur + 0.5F);
        total += dur;
        totalMisses += misses;
        totalCpuMisses += cpuMisses;
        totalL1Misses += l1Misses;
        totalL2Misses += l2Misses;
      } 
      long rawTotal = total;
      // The shares are used only when there is positive time and none of the summed counts went
      // negative.
      isEnriched = !(total <= 0L || totalMisses < 0L || totalCpuMisses < 0L || totalL1Misses < 0L || totalL2Misses < 0L);
      if (isEnriched) {
        // The four counts may not exceed the time. Any time left over becomes the L3 value through
        // -extra; for example, a total of 1000 with counts summing to 900 gives totalL3Misses 100.
        long valsum = totalMisses + totalCpuMisses + totalL1Misses + totalL2Misses;
        long extra = valsum - total;
        // a surplus below 0.1% of the total is treated as rounding and absorbed
        if (extra > 0L && 1000L * extra < total) {
          total += extra;
          extra = 0L;
        } 
        // A larger surplus disables the shares. For example, a surplus of 20 on a total of 10000
        // fails the test because 20000 is not below 10000, whereas a surplus of 5 is absorbed.
        if (extra > 0L)
          isEnriched = false;
        totalL3Misses = -extra;
      } 
      if (isEnriched) {
        Layout weights = new Layout(weightTable);
        long divisor = total;
        long idle = 0L;
        if (rawTotal > total) {
          idle = rawTotal - total;
          divisor = rawTotal;
        } 
        // Slots 1 to 5 receive the L3, L2, L1, CPU and plain counts as fractions of the divisor;
        // for example, 250 of 1000 gives 0.25.
        weights.setValue(1, (float)totalL3Misses / divisor);
        weights.setValue(2, (float)totalL2Misses / divisor);
        weights.setValue(3, (float)totalL1Misses / divisor);
        weights.setValue(4, (float)totalCpuMisses / divisor);
        weights.setValue(5, (float)totalMisses / divisor);
        weights.setValue(6, (float)idle / divisor);
        float factor = 0.0F;
        // The context weight is the FACTORS-weighted sum over slots 1 to 14, scaled by the
        // unadjusted time.
        for (int k = 1; k < 15; k++)
          factor += FACTORS[k] * weights.get(k);
        context.setWeight(factor * rawTotal);
        return weights;
      } 
      // Reached when the shares are unusable: the weight becomes FACTORS[10] times total, and the
      // plain layout is returned below.
      context.setWeight(FACTORS[10] * total);
    } 
    return createLayout(weightTable);
  }
  
  static Logger getLogger() { return logger; }
  
  static  {
    weightTable.define(1, 13417335, Strings.get(decodeChars(xorChars(""))));
    weightTable.define(2, 16777011, Strings.get(decodeChars(xorChars(""))));
    weightTable.define(3, 8947967, Strings.get(decodeChars(xorChars(""))));
    weightTable.define(4, 8978312, Strings.get(decodeChars(xorChars(""))));
    weightTable.define(5, 3407871, Strings.get(decodeChars(xorChars(""))));
    weightTable.define(6, 13421772, Strings.get(decodeChars(xorChars(""))));
  }
  
  // single-character strings get their first character flipped
  private static char[] xorChars(String str) {
    char[] chars = str.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 0x25;
    return chars;
  }
  
  // decodes with a repeating five-value XOR key
  private static String decodeChars(char[] chars) {
    char[] arrayOfChar = chars;
    int i = 0;
    if (arrayOfChar.length > 0) do {
      int key;
      switch (i % 5) {
        case 0:
          key = 51;
          break;
        case 1:
          key = 18;
          break;
        case 2:
          key = 59;
          break;
        case 3:
          key = 98;
          break;
        default:
          key = 37;
          break;
      }
      arrayOfChar[i] = (char)(arrayOfChar[i] ^ key);
    } while (++i < arrayOfChar.length);
    return (new String(arrayOfChar)).intern();
  }
}
