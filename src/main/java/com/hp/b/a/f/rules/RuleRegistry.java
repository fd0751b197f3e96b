/*
 * Builds one shared instance of each rule when the class loads and selects, from a list of
 * opcodes, the rules whose flag requirements those opcodes meet. The static block sets the logger
 * first, then creates the rules, then allRules, whose order fixes the order of filterApplicable's
 * result. filterApplicable places the opcodes into two 117-slot arrays by position. It then tests
 * each word of each rule's dependency FlagSets against the flags of the opcode held for that word.
 * Labels and log text come from the private string helpers when the class loads.
 */
package com.hp.b.a.f.rules;

import com.hp.common.core.Locale2;
import com.hp.opcode.FlagSet;
import com.hp.opcode.Opcode;
import com.hp.app.core.util.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

/**
 * Registry containing all rule implementations.
 */
public class RuleRegistry {

    private static Logger log;
    public static final FilterBase linkRule;
    public static final FilterBase scaledAllocationRule;
    public static final FilterBase weightedAllocationRule;
    public static final FilterBase multiChoiceRule;
    public static final FilterBase choiceRule;
    public static final FilterBase singleFlagRule;
    public static final FilterBase multiFlagRule;
    public static final FilterBase threeMaskRule;
    public static final FilterBase scaledWeightRule;
    public static final FilterBase resourceProvider;
    /**
     * Serves as the whole choice list for singleChoiceRule18, and its first entry is also passed
     * on its own; groupNames and tagNames play the same part for rules 19 and 17.
     */
    private static String[] names;
    public static final FilterBase singleChoiceRule18;
    private static String[] groupNames;
    public static final FilterBase singleChoiceRule19;
    private static final String[] tagNames;
    public static final FilterBase singleChoiceRule17;
    public static final FilterBase countRule;
    public static final FilterBase labelledStageRule;
    public static final FilterBase conditionFilter;
    public static final FilterBase tagPairFilter;
    public static final FilterBase singleAssertRule;
    public static final FilterBase scopeRule;
    public static final FilterBase bitRule;
    public static final FilterBase tagFilter;
    public static final FilterBase threeFlagRule;
    public static final FilterBase basicConnectionRule;
    public static final FilterBase multiPortProvider;
    public static final FilterBase wideConnectionRule;
    public static final FilterBase reflectiveProvider;
    /**
     * filterApplicable only ever returns rules listed here; singleAssertRule, bitRule, tagFilter
     * and reflectiveProvider are created as fields but are not in this list.
     */
    private static final FilterBase[] allRules;

    /**
     * This is a field initialiser placed before the static block, so every entry is set before the
     * block reads strings[3] to strings[10].
     */
    private static String[] strings = new String[] {
    /* 0 */ decryptString(decryptChars("")),
    /* 1 */ decryptString(decryptChars("")),
    /* 2 */ decryptString(decryptChars("")),
    /* 3 */ decryptString(decryptChars("")),
    /* 4 */ decryptString(decryptChars("")),
    /* 5 */ decryptString(decryptChars("")),
    /* 6 */ decryptString(decryptChars("")),
    /* 7 */ decryptString(decryptChars("")),
    /* 8 */ decryptString(decryptChars("")),
    /* 9 */ decryptString(decryptChars("")),
    /* 10 */ decryptString(decryptChars(""))
    };

    static {
        // Assigned first so the logger exists before any later step, and before filterApplicable
        // writes its FINEST messages.
        log = Locale2.getLogger();
        linkRule = new LinkRule();
        scaledAllocationRule = new ScaledAllocationRule();
        weightedAllocationRule = new WeightedAllocationRule();
        multiChoiceRule = new MultiChoiceRule();
        choiceRule = new ChoiceRule();
        singleFlagRule = new SingleFlagRule();
        multiFlagRule = new MultiFlagRule();
        threeMaskRule = new ThreeMaskRule();
        scaledWeightRule = new ScaledWeightRule();
        resourceProvider = new ResourceProvider();
        names = new String[] {
                Strings.get(decryptString(decryptChars(""))),
                Strings.get(decryptString(decryptChars("")))};
        singleChoiceRule18 = new SingleChoiceRule(18, strings[6], names[0], names,
                new String[] {strings[4], strings[5]}, 0);
        groupNames = new String[] {Strings.get(decryptString(decryptChars("")))};
        singleChoiceRule19 = new SingleChoiceRule(19, strings[9], groupNames[0], groupNames,
                new String[] {strings[7]}, 0);
        tagNames = new String[] {
                Strings.get(decryptString(decryptChars(""))),
                Strings.get(decryptString(decryptChars("")))};
        singleChoiceRule17 = new SingleChoiceRule(17, strings[10], tagNames[0], tagNames,
                new String[] {strings[3], strings[8]}, 4);
        countRule = new CountRule();
        labelledStageRule = new LabelledStageRule();
        conditionFilter = new ConditionFilter();
        tagPairFilter = new TagPairFilter();
        singleAssertRule = new SingleAssertRule();
        scopeRule = new ScopeRule();
        bitRule = new BitRule();
        tagFilter = new TagFilter();
        threeFlagRule = new ThreeFlagRule();
        basicConnectionRule = new BasicConnectionRule();
        multiPortProvider = new MultiPortProvider();
        wideConnectionRule = new WideConnectionRule();
        reflectiveProvider = new ReflectiveProvider();
        // The returned list keeps this order, so if resourceProvider applies it is always first in
        // the result.
        allRules = new FilterBase[] {
                resourceProvider, linkRule, scaledAllocationRule, weightedAllocationRule, multiChoiceRule,
                choiceRule, wideConnectionRule, singleFlagRule, multiFlagRule, threeMaskRule,
                scaledWeightRule, singleChoiceRule17, singleChoiceRule18, singleChoiceRule19,
                countRule, labelledStageRule, conditionFilter, tagPairFilter, scopeRule,
                threeFlagRule, basicConnectionRule, multiPortProvider
        };
    }

    /**
     * The raw list must hold only Opcode elements, or the cast below throws ClassCastException.
     * Each call returns a new list.
     */
    public static ArrayList filterApplicable(List instanceIndexes) {
        int flag = FilterBase.flag;
        ArrayList applicable = new ArrayList();

        // index the given opcodes by their position
        Opcode trace[] = new Opcode[117];
        // Each slot filled in this call is marked 2, and unfilled slots stay 0, so the >= 2 test
        // below rejects positions with no given opcode.
        int lookup[] = new int[117];
        Iterator opcodes = instanceIndexes.iterator();
        while (opcodes.hasNext()) {
            Opcode opcode = (Opcode) opcodes.next();
            // index() must be between 0 and 116, or the store throws
            // ArrayIndexOutOfBoundsException. A later opcode with the same index replaces the
            // earlier one.
            trace[opcode.index()] = opcode;
            lookup[opcode.index()] = 2;
            if (flag != 0)
                break;
        }

        for (int i = 0; i < allRules.length; i++) {
            FilterBase rule = allRules[i];
            if (flag != 0)
                return applicable;
            boolean addRule = false;

            // A rule is added if any one of its FlagSets is fully met, and a rule with no FlagSets
            // is never added.
            for (int depSetIter = 0; depSetIter < rule.getDependencies().length; depSetIter++) {
                boolean foundAll = true;
                FlagSet flagSet = rule.getDependencies()[depSetIter];

                // Each non-zero word j is checked against the opcode in slot Opcode.add(39, j).
                // Zero words are skipped, so an empty input fails every set that has bits.
                long[] depSet = flagSet.bits();
                for (int j = 0; j < depSet.length; j++) {
                    if (depSet[j] != 0L) {
                        int level = Opcode.add(39, j);
                        Opcode opcode = trace[level];
                        long instance = 0L;
                        // If no opcode was given for the slot, instance stays 0, so any non-zero
                        // requirement word fails.
                        if (opcode != null && lookup[level] >= 2)
                            instance = opcode.flags();
                        // Every required bit must be present. A requirement of 0x10000 against
                        // flags 0x10001 gives 0x10000 and passes, while against flags 0x1 it gives
                        // 0 and rejects this set.
                        if ((depSet[j] & instance) != depSet[j]) {
                            foundAll = false;
                            // This break leaves only the current set, and the outer loop still
                            // tries the rule's remaining sets.
                            break;
                        }
                    }
                }

                if (foundAll) {
                    addRule = true;
                }
            }

            if (addRule) {
                log.finest(strings[2] + rule.getName());
                applicable.add(rule);
            }
        }
        // Logs the count of applicable rules at FINEST, placed between two fixed strings.
        log.finest(strings[1] + applicable.size() + strings[0]);
        return applicable;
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
        // A one-character input is masked here with 0x0D and then with 87 (0x57) at index 0 in
        // decryptString, for a net XOR of 0x5A.
        chars[0] ^= 0xd;
        return chars;
    }

    private static String decryptString(char[] chars) {
        int i = 0;
        if (chars.length > 0) do {
            int key;
            // The key is chosen by position modulo 5, so index 9 gives 9 % 5 = 4 and the default
            // key 13.
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 120;
                    break;
                case 3:
                    key = 98;
                    break;
                default:
                    key = 13;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // Rewrites the passed array in place and interns the result so that equal strings are
        // shared.
        return new String(chars).intern();
    }
}
