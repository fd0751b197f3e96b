/*
 * Defines a rule that applies when a context meets one fixed flag requirement, and that builds a
 * sampler view over a counting processor. The constructor fills the link FlagSet once. Both
 * getDependencies, which is used by the registry, and matches, which is used on a single context,
 * read that same object. createView gets its table through createProcessor, so both always use a
 * CountNode. Names and field lists come from the private string helpers when the class loads.
 */
package com.hp.b.a.f.rules;

import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;
import com.hp.index.merge.Flags;
import com.hp.index.merge.IndexedTable;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.app.core.util.Strings;

class LinkRule extends FilterBase {
  private static final String name;

  private static final String[] requiredFields;

  private static final String[] optionalFields;

  private FlagSet link = new FlagSet();

  /**
   * This array is declared before the static block, so Java fills it first, and the constructor
   * can then read strings[0].
   */
  private static String[] strings = new String[] { decryptString(decryptChars("")),
      decryptString(decryptChars("")) };

  static {
    name = Strings.get(decryptString(decryptChars("")));
    requiredFields = new String[] { Strings.get(decryptString(decryptChars(""))) };
    optionalFields = new String[] { decryptString(decryptChars("")) };
  }

  protected LinkRule() {
    super(strings[0], name);
    link.set(10, 65536L);
  }

  @Override
  public FlagSet[] getDependencies() {
    // Returns the shared link instance, not a copy, so changes made through the array reach
    // matches as well.
    return new FlagSet[] { link };
  }

  @Override
  public boolean matches(ConfigContext context) {
    int guard = FilterBase.flag;
    if (guard == 0 && context == null) {
      return false;
    } else {
      // Uses the same link set as getDependencies, so both routes test one requirement.
      return context.hasFlags(link);
    }
  }

  @Override
  public Handler createView(ConfigContext context) {
    // The cast requires CountNode, which createProcessor returns, to be an IndexedTable; otherwise
    // it throws ClassCastException.
    IndexedTable table = (IndexedTable) createProcessor(context);
    return new SamplerImpl(getName(), table, requiredFields, optionalFields, 0x0);
  }

  @Override
  public Flags createProcessor(ConfigContext context) {
    return new CountNode(context);
  }

  @Override
  public boolean isOrdered(ConfigKey first, ConfigKey second) {
    return false;
  }

  @Override
  public Handler createTree(Peer first, Peer second, ChartCallback callback) {
    // With assertions on, this throws AssertionError with strings[1]; with them off, callers get
    // null and must handle it.
    assert false : strings[1];
    return null;
  }

  // single characters get an extra mask, longer input is returned unchanged
  private static char[] decryptChars(String s) {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length != 1) {
        return chars;
      }
    } while (length == 0);
    // Only one-character input reaches this line and it is masked twice: here with 0x61, then with
    // 96 (0x60) at index 0 in decryptString, for a net XOR of 0x01.
    chars[0] ^= 0x61;
    return chars;
  }

  private static String decryptString(char[] chars) {
    int i = 0;
    if (chars.length > 0) do {
      int key;
      // Position modulo 5 picks the key, so index 6 gives 6 % 5 = 1 and key 120.
      switch (i % 5) {
        case 0:
          key = 96;
          break;
        case 1:
          key = 120;
          break;
        case 2:
          key = 16;
          break;
        case 3:
          key = 19;
          break;
        default:
          key = 97;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    // The XOR is applied to the caller's array in place, and the interned result is shared with
    // any equal string.
    return new String(chars).intern();
  }
}
