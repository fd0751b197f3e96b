package com.hp.report;

import java.awt.Color;
import java.util.logging.Logger;

import com.hp.common.core.Locale2;

public class ColorUtil
{
  private static Logger logger;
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
    String[] arrayOfString = new String[256];
    for (int i = 0; i < 16; i++)
    {
      for (int j = 0; j < 16; j++)
      {
        arrayOfString[(i * 16 + j)] = (hexDigits[i] + hexDigits[j]);
      }
    }

    return arrayOfString;
  }

  public static Color parseColor(String paramString)
  {
    int i = 0;
    int j = 0;
    int k = 0;

    if (paramString == null)
    {
      logger.warning(warningMessage);
      return Color.black;
    }

    if (paramString.length() != 6)
    {
      logger.warning(warningMessage);
      return Color.black;
    }

    String str1 = paramString.substring(0, 2);
    String str2 = paramString.substring(2, 4);
    String str3 = paramString.substring(4, 6);
    String[] arrayOfString = buildHexPairs();
    for (int m = 0; m < arrayOfString.length; m++)
    {
      if (arrayOfString[m].equalsIgnoreCase(str1)) {
        i = m;
      }
      if (arrayOfString[m].equalsIgnoreCase(str2)) {
        j = m;
      }
      if (arrayOfString[m].equalsIgnoreCase(str3))
        k = m;
    }
    return new Color(i, j, k);
  }

  public static Color toColor(Integer rgb)
  {
    return new Color(rgb.intValue());
  }
}
