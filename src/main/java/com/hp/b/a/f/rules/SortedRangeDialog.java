/*
 * A range dialog that passes fixed values 4 and 0 to its parent and labels itself with a string
 * built when the class loads.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.ConnectionInfo;
import com.hp.b.a.e.a.stats.RangeDialog;
import com.hp.app.core.util.Strings;

class SortedRangeDialog extends RangeDialog {
  private static String name;

  static {
    // Each character is XORed with a key picked by its position modulo 5, then the result is
    // interned.
    char[] chars = "".toCharArray();
    int i = 0;
    if (chars.length > 0) do {
      int key;
      switch (i % 5) {
        case 0:
          key = 77;
          break;
        case 1:
          key = 7;
          break;
        case 2:
          key = 67;
          break;
        case 3:
          key = 34;
          break;
        default:
          key = 103;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    name = new String(chars).intern();
  }

  public SortedRangeDialog(ConnectionInfo connInfo, String name, String[] options,
          String[] flags, boolean exp) {
      super(connInfo, name, options, flags, 4, 0, exp);
      // SortedRangeDialog.name is the static field, not the constructor parameter of the same
      // name, which goes to the parent constructor instead.
      setLabel(Strings.get(SortedRangeDialog.name));
  }

}
