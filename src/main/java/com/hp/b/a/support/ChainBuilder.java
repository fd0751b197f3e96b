/*
 * Builds Expression lists from opcodes. buildChain starts from the tag opcodes and adds the final
 * opcodes from types when the two signatures differ. It then sorts every opcode into an exec
 * group, a final group and a group of all the rest, and prepends up to three entries to the
 * result: the exec group joined with a fixed pair, the remaining group, and the final group joined
 * with refSignature's expression. buildTable turns the tags into a list of their names. Both read
 * SessionContext.flag, and a nonzero value cuts their loops short.
 */
package com.hp.b.a.support;

import com.hp.net.conn.Atom;
import com.hp.net.conn.Expression;
import com.hp.net.conn.Term;
import com.hp.opcode.Criteria;
import com.hp.opcode.Opcode;
import com.hp.app.core.util.Strings;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class ChainBuilder {

    private static final String[] strings;

    static  {
        String as[] = new String[2];
        as[0] = decode("".toCharArray());
        as[1] = decode("".toCharArray());
        strings = as;
    }

    // Returns true when the two signatures differ in type or items.
    private static boolean signaturesDiffer(Criteria left, Criteria right) {
        // When the flag is 0, differing types count as a difference. Otherwise the signatures are
        // equal when the item counts match and left contains every item of right. Example: {a,b}
        // against {b,a} is equal, {a,b} against {a} differs, and {a,a,b} against {a,b,b} also
        // counts as equal. When the flag is nonzero, the result is whether left holds an odd
        // number of items.
        int mode = SessionContext.flag;
        if (mode == 0 && left.getType() != right.getType())
            return true;
        Vector leftSet = left.getItems();
        Vector rightSet = right.getItems();
        int size = leftSet.size();
        if (mode == 0) {
            if (size == rightSet.size() && leftSet.containsAll(rightSet))
                return false;
            // Setting size to 1 makes the odd-size test below return true for every mismatch.
            size = 1;
        }
        return (size & 1) != 0;
    }

    public static Expression buildChain(Collection types, Criteria signature, Collection tags, Criteria refSignature) {
        int mode = SessionContext.flag;
        // The HashSet merges duplicate tags and keeps the caller's collection untouched when types
        // are added. Its iteration order decides the order within each group.
        Set opcodes = new HashSet(tags);
        if (signaturesDiffer(signature, refSignature)) {
            for (Iterator it = types.iterator(); it.hasNext();) {
                Opcode code = (Opcode) it.next();
                if (mode == 0 && code.isFinal())
                    opcodes.add(code);
                if (mode != 0) {
                    // When the flag is nonzero, the first element toggles Strings.flag once and
                    // the loop stops.
                    Strings.flag = !Strings.flag;
                    break;
                }
            }
        }
        Term init = null;
        Term exec = null;
        Term fini = null;
        Term sync = null;
        boolean flag;
        Iterator it = opcodes.iterator();
        // An opcode can land in both the exec and final groups. A hidden opcode only stays out of
        // the remaining group. Terms are prepended, so each group lists its opcodes in reverse
        // iteration order.
        while (true) {
            if (!it.hasNext()) {
                // On a normal exit, flag tells whether the exec group is empty, so the pair entry
                // below is built only for a non-empty exec group.
                flag = Expression.isEmpty(exec);
                break;
            }
            Opcode opcode = (Opcode) it.next();
            Atom term = new Atom(opcode.getName());
            boolean other = true;
            flag = opcode.isExec();
            if (mode != 0)
                break;
            if (flag) {
                exec = new Term(term, exec);
                other = false;
            }
            if (opcode.isFinal()) {
                fini = new Term(term, fini);
                other = false;
            }
            if (opcode.isHidden())
                other = false;
            // Opcodes in none of the groups above are collected separately.
            if (other)
                sync = new Term(term, sync);
        }

        // Each entry is prepended to init, so the last one built comes first. Example: A exec, B
        // final, C plain gives init = [final+close, [C], exec+pair].
        if (!flag) {
            Term pair = Expression.pair(new Atom(strings[1]), new Atom(strings[0]));
            init = new Term(Expression.append(exec, new Term(pair, null)), init);
        }
        boolean empty = Expression.isEmpty(sync);
        // When the flag is nonzero, the emptiness of the remaining group decides the final-group
        // step instead.
        if (mode == 0) {
            if (!empty)
                init = new Term(Expression.append(sync, null), init);
            empty = Expression.isEmpty(fini);
        }
        if (!empty) {
            Expression close = refSignature.toExpression();
            init = new Term(Expression.append(fini, new Term(close, null)), init);
        }
        return init;
    }

    public static Expression buildTable(Collection types, Criteria signature, Collection tags, Criteria refSignature) {
        int mode = SessionContext.flag;
        Term terms = null;
        // Names are prepended, so the list runs in reverse iteration order and empty tags give
        // null. When the flag is nonzero, a one-name list for the first tag is returned.
        for (Iterator it = tags.iterator(); it.hasNext();) {
            Opcode code = (Opcode) it.next();
            Term expr = new Term(new Atom(code.getName()), terms);
            if (mode != 0)
                return expr;
            terms = expr;
        }

        return terms;
    }

    // Reverses the XOR masking of a string constant.
    private static String decode(char[] chars) {
        // Keys cycle by position mod 5 through 0x6f, 0x57, 0x42, 0x73 and 0x16, overwriting the
        // array in place. The result is interned.
        int length = chars.length;
        int i = 0;
        if (length > 0) do {
            char c = chars[i];
            switch (i % 5) {
            case 0:
                c = (char) (c ^ 0x6f);
                break;

            case 1:
                c = (char) (c ^ 0x57);
                break;

            case 2:
                c = (char) (c ^ 0x42);
                break;

            case 3:
                c = (char) (c ^ 0x73);
                break;

            default:
                c = (char) (c ^ 0x16);
                break;
            }
            chars[i] = c;
            i++;
        } while (i < length);
        return (new String(chars)).intern();
    }
}
