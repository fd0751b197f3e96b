/*
 * Filter rule that applies to configuration contexts holding its settings flags and produces a
 * sampled view over a new ScaledAllocationStage. createView gets that stage through
 * createProcessor and casts it to IndexedTable. It then hands it to SamplerImpl with a single
 * static argument name and type and no message argument. The name and messages come from stored
 * text passed through toXorChars and fromXorChars when the class initialises.
 */
package com.hp.b.a.f.rules;

import com.hp.app.core.util.Strings;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.index.merge.Flags;
import com.hp.index.merge.IndexedTable;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.chart.ChartCallback;

class ScaledAllocationRule extends FilterBase {
  private FlagSet
    settings = new FlagSet();

  @Override
  public FlagSet[] getDependencies() {
    return new FlagSet[] { settings };
  }

  @Override
  public boolean matches(ConfigContext context) {
    return
      context != null && context.hasFlags(settings);
  }

  @Override
  public Handler createView(ConfigContext context) {
    // A subclass overriding createProcessor must keep returning an IndexedTable, or this cast
    // fails with ClassCastException.
    final IndexedTable table = (IndexedTable)createProcessor(context);
    final Handler view = // instantiate a view
      new SamplerImpl(getName(), table, argNames, argTypes, 3);
    return view;
  }

  @Override
  public Flags createProcessor(ConfigContext context) {
    return
      new ScaledAllocationStage(context);
  }

  @Override
  public boolean isOrdered(ConfigKey key0, ConfigKey key1) {
    return false; 
  }

  @Override
  public Handler createTree(Peer a, Peer b, ChartCallback callback) {
    // When assertions are enabled, messages[0] becomes the AssertionError text; with them off the
    // method returns null.
    assert false : messages[0];
    return
      null; 
  }

  protected ScaledAllocationRule() {
    // Static fields are set during class initialisation, before any constructor runs, so
    // messages[1] and displayName are ready for super.
    super(messages[1], displayName);
    settings.set(14, 65536L);
  }

  private static final String displayName =
    Strings.get(fromXorChars(toXorChars("")));

  private static final String[] argNames = {
    Strings.get(fromXorChars(toXorChars("")))
  };

  private static final String[] argTypes = {
    fromXorChars(toXorChars(""))
  };

  private static String[] messages = { fromXorChars(toXorChars("")), fromXorChars(toXorChars("")) };

  // Single-character strings carry an extra mask on their only character.
  private static char[] toXorChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0xa;
    }
    return chars;
  }

  // Removes the rotating five-value XOR mask from the stored characters.
  private static String fromXorChars(char[] chars) {
    int index = 0;
    // Without the length check, the do-while would touch chars[0] on an empty array and throw.
    if (chars.length > 0) do {
      int key;
      // Index 2 uses 15, and index 7 gives 7 % 5 = 2, so it also uses 15.
      switch (index % 5) {
        case 0:
          key = 76;
          break;
        case 1:
          key = 47;
          break;
        case 2:
          key = 15;
          break;
        case 3:
          key = 26;
          break;
        default:
          key = 10;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    } while (index < chars.length);
    return new String(chars).intern();
  }

}
