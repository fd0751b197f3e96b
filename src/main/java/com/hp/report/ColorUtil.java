/*
 * Converts six-character hex color codes and packed RGB integers into AWT Color objects.
 * parseColor splits the code into three two-character slices and looks each one up in a 256-entry
 * table built from hexDigits, where a pair's table index becomes the channel value. Null or
 * wrongly sized input is logged with warningMessage and yields black.
 */
package com.hp.report;

import java.awt.Color;
import java.util.logging.Logger;

import com.hp.common.core.Locale2;

public class ColorUtil
{
  private static Logger logger;
  /**
   * Sixteen digit strings; buildHexPairs treats the string at index i as the digit worth i, so
   * their order fixes every pair's value.
   */
  private static String[] hexDigits;
  private static String warningMessage;

  static
  {
    // Strings are stored XOR-masked and unmasked on class load.
    int[] key = {87, 76, 7, 97, 13};
    char[] chars = "".toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char) (chars[i] ^ key[i % key.length]);
    }
    warningMessage = new String(chars).intern();
    logger = Locale2.getLogger();
    hexDigits = new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
  }

  // Builds all 256 two-digit codes; the index of a code is its value.
  private static String[] buildHexPairs()
  {
    String[] hexPairs = new String[256];
    for (int i = 0; i < 16; i++)
    {
      for (int j = 0; j < 16; j++)
      {
        // Pair i*16+j is digit i followed by digit j; for example, i=1, j=10 fills index 26.
        hexPairs[(i * 16 + j)] = (hexDigits[i] + hexDigits[j]);
      }
    }

    return hexPairs;
  }

  public static Color parseColor(String hex)
  {
    int red = 0;
    int green = 0;
    int blue = 0;

    if (hex == null)
    {
      logger.warning(warningMessage);
      return Color.black;
    }

    // Every length other than six, including empty, is rejected the same way as null.
    if (hex.length() != 6)
    {
      logger.warning(warningMessage);
      return Color.black;
    }

    String redHex = hex.substring(0, 2);
    String greenHex = hex.substring(2, 4);
    String blueHex = hex.substring(4, 6);
    String[] hexPairs = buildHexPairs();
    // The loop has no break, so every entry is checked: when several pairs match a slice, the
    // highest index wins, and a slice that matches nothing leaves its channel at 0.
    for (int m = 0; m < hexPairs.length; m++)
    {
      if (hexPairs[m].equalsIgnoreCase(redHex)) {
        red = m;
      }
      if (hexPairs[m].equalsIgnoreCase(greenHex)) {
        green = m;
      }
      if (hexPairs[m].equalsIgnoreCase(blueHex))
        blue = m;
    }
    return new Color(red, green, blue);
  }

  public static Color toColor(Integer rgb)
  {
    // Color(int) reads bits 0-23 as RGB and ignores the alpha byte, so 0xFF0000 gives red. A null
    // argument throws NullPointerException on unboxing.
    return new Color(rgb.intValue());
  }
}
