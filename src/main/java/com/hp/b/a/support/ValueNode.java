/*
 * A Node that stores a single object value, which starts as null, and reports a fixed kind of 0
 * and flags of 2. Its name and its toString text are two separate constants, decoded once in the
 * static initializer.
 */
package com.hp.b.a.support;

public class ValueNode implements Node {

    public void setValue(Object obj) {
        value = obj;
    }

    public Object getValue() {
        return value;
    }

    public int getKind() {
        return 0;
    }

    public int getFlags() {
        // A constant 2 for every instance, whatever value is stored.
        return 2;
    }

    public ValueNode() {
        value = null;
    }

    /**
     * Delegates to the public constructor and ignores the Placeholder argument.
     */
    ValueNode(Placeholder placeholder) {
        this();
    }

    @Override
    public String toString() {
        // Uses strings[1], not the strings[0] that getName returns.
        return strings[1];
    }

    public String getName() {
        return strings[0];
    }

    private Object value;
    private static final String[] strings;

    static  {
        String as[] = new String[2];
        as[0] = decode("".toCharArray());
        as[1] = decode("".toCharArray());
        strings = as;
    }

    // Reverses the XOR masking of a string constant.
    private static String decode(char[] chars) {
        // Keys cycle by position mod 5 through 0x16, 0x2b, 0x76, 0x74 and 0x31, overwriting the
        // array in place. For example, index 4 uses 0x31.
        int length = chars.length;
        int i = 0;
        if (length > 0) do {
            char c = chars[i];
            switch (i % 5) {
            case 0:
                c = (char) (c ^ 0x16);
                break;

            case 1:
                c = (char) (c ^ 0x2b);
                break;

            case 2:
                c = (char) (c ^ 0x76);
                break;

            case 3:
                c = (char) (c ^ 0x74);
                break;

            default:
                c = (char) (c ^ 0x31);
                break;
            }
            chars[i] = c;
            i++;
        } while (i < length);
        return (new String(chars)).intern();
    }
}
