/*
 * Classifies and rewrites type names. matchesKeyword tests a name against fixed literals and
 * entries of the strings table. normalize collapses some of those names to one of two fixed
 * results and otherwise reduces a descriptor to a simple name. convertDescriptor strips array
 * prefixes and wrapper characters, maps the remaining name through mapKeyword and appends one
 * strings[20] per array dimension. The static flag reversed switches every public method except
 * simpleName to an alternate path, and fillPlaceholders can toggle it, so the result of a call can
 * depend on earlier calls.
 */
package com.hp.type.names;

import com.hp.app.core.util.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

 public class TypeNames {
     /**
      * Compiled once in the static block and shared by every fillPlaceholders call to find each
      * slot to replace.
      */
     private static final Pattern placeholder;
     /**
      * Public and mutable, so any caller can change the mode for the whole class; fillPlaceholders
      * may also invert it.
      */
     public static boolean reversed;
     /**
      * Filled at class load by passing each literal through decodeChars and then decodeString;
      * methods refer to entries by fixed index, so reordering entries changes which names match
      * and what is returned.
      */
     private static String[] strings = {
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars("")),
             decodeString(decodeChars(""))
     };

     static {
         placeholder = Pattern.compile(decodeString(decodeChars("")));
     }

     /**
      * In either mode the result equals matchesKeyword(value).
      */
     public static boolean isKeyword(String value) {
         boolean matches = matchesKeyword(value);
         if (reversed) return matches;
         if (matches) return true;
         return false;
     }

     /**
      * Returns true at the first equal literal or table entry; reversed mode checks a single
      * literal. A null type gets past the guarded check on the next line and then throws
      * NullPointerException on the line after.
      */
     public static boolean matchesKeyword(String type) {
         if (reversed) return type.equals("");
         if (type != null && type.equals("")) return true;
         if (type.equals("")) return true;
         if (type.equals("")) return true;
         if (type.equals("")) return true;
         if (type.equals("")) return true;
         if (type.equals("")) return true;
         if (type.equals("")) return true;
         if (type.equals("")) return true;
         if (type.equals(strings[5])) return true;
         if (type.equals(strings[14])) return true;
         if (type.equals(strings[18])) return true;
         if (type.equals(strings[10])) return true;
         if (type.equals(strings[1])) return true;
         if (type.equals(strings[3])) return true;
         if (type.equals(strings[2])) return true;
         if (type.equals(strings[17])) return true;
         if (type.equals(strings[13])) return true;
         if (type.equals(strings[7])) return true;
         if (type.equals(strings[6])) return true;
         if (type.equals(strings[12])) return true;
         if (type.equals(strings[11])) return true;
         if (type.equals(strings[15])) return true;
         if (type.equals(strings[4])) return true;
         if (type.equals(strings[16])) return true;
         if (type.equals(strings[0])) return true;
         if (type.equals(strings[8])) return true;
         if (type.equals(strings[9])) return true;
         return false;
      }

     /**
      * Reversed mode returns the input unchanged. Otherwise names in the first group map to a
      * fixed literal, those in the second group map to strings[19], and anything else goes through
      * convertDescriptor and then simpleName.
      */
     public static String normalize(String type) {
         if (reversed) return type;
         if (type.equals("") ||
                 type.equals("") ||
                 type.equals("") ||
                 type.equals(strings[10]) ||
                 type.equals(strings[1]) ||
                 type.equals(strings[3]) ||
                 type.equals(strings[12]) ||
                 type.equals(strings[11]) ||
                 type.equals(strings[15]) ||
                 type.equals(strings[8]) ||
                 type.equals(strings[9]))
             return "";
         if (type.equals("") ||
                 type.equals("") ||
                 type.equals(strings[2]) ||
                 type.equals(strings[17]) ||
                 type.equals(strings[4]) ||
                 type.equals(strings[16]))
             return strings[19];

         // simpleName keeps only the text after the last dot of the converted name, so
         // java.util.List becomes List.
         return simpleName(convertDescriptor(type));
     }

     /**
      * Returns the table entry paired with the first matching literal and passes unmatched names
      * through; reversed mode recognizes one literal and maps it to strings[17].
      */
     public static String mapKeyword(String type) {
         if (reversed) {
             return type.equals("") ? strings[17] : type;
         }
         if (type.equals("")) return strings[5];
         if (type.equals("")) return strings[14];
         if (type.equals("")) return strings[18];
         if (type.equals("")) return strings[10];
         if (type.equals("")) return strings[1];
         if (type.equals("")) return strings[3];
         if (type.equals("")) return strings[2];
         if (type.equals("")) return strings[17];

         return type;
      }

     /**
      * Each pass replaces the first remaining placeholder match with the next value. Resetting the
      * matcher on the new text is what lets the next pass see the updated string. Extra values
      * beyond the number of matches leave the text unchanged, and in reversed mode only values[0]
      * is used.
      */
     public static String fillPlaceholders(String source, int[] values) {
         // Captured before the loop so the early break and the final toggle both use the mode at
         // entry.
         boolean wasReversed = reversed;
         Matcher matcher = placeholder.matcher(source);
         for (int index = 0; index < values.length; index++) {
             source = matcher.replaceFirst("" + values[index] + "");
             if (wasReversed) break;
             matcher.reset(source);
         }
         // While Strings.flipped is set, each call inverts the global mode relative to its value
         // at entry, which changes every later call in this class.
         if (Strings.flipped) {
             reversed = !wasReversed;
         }
         return source;
     }

     public static String convertDescriptor(String descriptor) {
         if (reversed) {
             // in this mode the untouched input takes the place of the array suffix
             String original = descriptor;
             // Drops one leading character when it matches, maps the rest, then appends the full
             // original input.
             if (descriptor.startsWith("")) {
                 descriptor = descriptor.substring(1);
             }
             return mapKeyword(descriptor) + original;
         }
         if (descriptor.endsWith("")) {
             descriptor = descriptor.substring(0, descriptor.length() - 1);
         }
         String brackets = "";
         if (descriptor.startsWith("")) {
             // For [[X, lastIndexOf('[') is 1, so dimensions is 2, two copies of strings[20] are
             // appended, and X is left to map.
             int dimensions = descriptor.lastIndexOf('[') + 1;
             for (int i = 0; i < dimensions; i++) {
                 brackets = brackets + strings[20];
             }
             descriptor = descriptor.substring(dimensions);
         }

         if (descriptor.startsWith("")) {
             descriptor = descriptor.substring(1);
         }
         return mapKeyword(descriptor) + brackets;
     }

     /**
      * A name without a dot is returned as is; a trailing dot yields an empty string.
      */
     public static String simpleName(String fqn) {
         int lastDot = fqn.lastIndexOf('.');
         if (lastDot != -1) {
             fqn = fqn.substring(lastDot + 1);
         }
         return fqn;
     }

     /**
      * Only single-character input is changed, by XOR with '/'; longer input comes back as its
      * unchanged char array.
      */
     private static char[] decodeChars(String value) {
         char[] chars = value.toCharArray();
         if (chars.length == 1) {
             while (chars.length == 0) {
                 // an empty input never leaves this loop
             }
             chars[0] = (char) (chars[0] ^ '/');
         }
         return chars;
     }

     /**
      * XORs each char in place with a key that cycles every five positions, so indexes 0 and 5
      * both use 'L'; an empty array skips the loop. Interning makes equal results share one
      * instance, though callers compare with equals.
      */
     private static String decodeString(char[] chars) {
         int i = 0;
         if (chars.length > 0) do {
             char base;
             switch (i % 5) {
                 case 0:
                     base = 'L';
                     break;
                 case 1:
                     base = 'o';
                     break;
                 case 2:
                     base = 'W';
                     break;
                 case 3:
                     base = '3';
                     break;
                 default:
                     base = '/';
             }
             chars[i] = (char) (chars[i] ^ base);
             i++;
         } while (i < chars.length);

         return new String(chars).intern();
     }
 }
