/*
 * A filter rule accepts a context when the context holds either of two flag sets built in the
 * constructor. For a context it builds a range dialog over a ConnectionInfo processor. All static
 * text is made at class load by passing each literal through prepare and then unscramble: two
 * messages, a display name, four tags and four descriptions, with the name and tags also looked up
 * through Strings.get. createView gets its processor from createProcessor. The primary-set test
 * also decides the dialog's intersection flag.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.ConnectionInfo;
import com.hp.index.merge.Flags;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SimpleRangeDialog;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;

class ChoiceRule extends FilterBase {

    private static final String displayName;
    private static final String[] tags;
    private static final String[] descriptions;
    private FlagSet primaryBits;
    private FlagSet secondaryBits;
    /**
     * Index 1 becomes the label handed to the superclass, and index 0 is the text carried by the
     * assertion in createTree.
     */
    private static String[] messages = {unscramble(prepare("")), unscramble(prepare(""))};

    static {
        displayName = Strings.get(unscramble(prepare("")));

        tags = new String[]{
                Strings.get(unscramble(prepare(""))),
                Strings.get(unscramble(prepare(""))),
                Strings.get(unscramble(prepare(""))),
                Strings.get(unscramble(prepare(""))),};

        descriptions = new String[]{
                unscramble(prepare("")),
                unscramble(prepare("")),
                unscramble(prepare("")),
                unscramble(prepare("")),};
    }

    protected ChoiceRule() {
        // Class initialization finishes before any constructor runs, so displayName is already set
        // when it reaches the superclass here.
        super(messages[1], displayName);

        // The two sets differ only in the value for slot 1, and slots 11 and 12 hold the same
        // value in both. So a context can match one set without the other, and matches accepts
        // either.
        primaryBits = new FlagSet();
        primaryBits.set(1, 0x60080000L);
        primaryBits.set(12, 0x100020000L);
        primaryBits.set(11, 0x100020000L);

        secondaryBits = new FlagSet();
        secondaryBits.set(1, 0x20080000L);
        secondaryBits.set(12, 0x100020000L);
        secondaryBits.set(11, 0x100020000L);
    }

    @Override
    public FlagSet[] getDependencies() {
        // A new array is built on each call, with the primary set first and the secondary set
        // second.
        FlagSet[] array = new FlagSet[]{primaryBits, secondaryBits};
        return array;
    }

    @Override
    public boolean matches(ConfigContext selection) {
        if (selection == null) return false;
        // The primary set is tested first only to stop early. The result is the same as testing
        // both and OR-ing them.
        if (selection.hasFlags(primaryBits))
            return true;
        return selection.hasFlags(secondaryBits);
    }

    @Override
    public Handler createView(ConfigContext model) {
        // The cast holds because createProcessor here returns a ConnectionInfo. An override in a
        // subclass that returned another Flags type would make this throw ClassCastException.
        ConnectionInfo options = (ConnectionInfo) createProcessor(model);
        // True only when the context holds the primary set. A context that matched only through
        // the secondary set gives the dialog false.
        boolean intersection = model.hasFlags(primaryBits);
        SimpleRangeDialog panel = new SimpleRangeDialog(options, displayName, tags, descriptions, intersection);
        panel.setFormat(model.getFormat());
        panel.setScale(model.getScale());
        panel.setStyle(model.getStyle());
        return panel;
    }

    @Override
    public Flags createProcessor(ConfigContext model) {
        return new ConnectionInfo(model);
    }

    @Override
    public boolean isOrdered(ConfigKey optionA, ConfigKey optionB) {
        // No pair of keys is reported as ordered.
        return false;
    }

    @Override
    public Handler createTree(Peer peer, Peer peer2, ChartCallback callback) {
        // With assertions enabled this throws AssertionError carrying messages[0]. Otherwise the
        // method returns null, so callers must cope with a null handler.
        assert false : messages[0];
        return null;
    }

    /**
     * Texts of exactly one character are XOR-ed with 0xd here and then again in unscramble. At
     * index 0 the key there is 42, so that character ends up XOR-ed with both values.
     */
    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        // A single-character text gets an extra mask on that character
        if (chars.length == 1) {
            chars[0] ^= 0xd;
        }
        return chars;
    }

    private static String unscramble(char[] chars) {
        // Each character is XOR-ed in place with a key chosen by its index modulo 5. For example,
        // index 7 gives 7 % 5 = 2 and key 21, and index 9 falls to the default branch and uses key
        // 13.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 42;
                    break;
                case 1:
                    key = 61;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] ^= key;
        }
        // intern returns the canonical instance, so equal results share one String object.
        return new String(chars).intern();
    }
}
