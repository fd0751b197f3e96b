/*
 * Holds 25-entry tables indexed by symbol number (names, descriptions, shapes and filled flags)
 * plus four key strings, all static. Every string is decoded at class load by XORing its
 * characters with a repeating key. The square, circle and flat ellipse are centred on the origin.
 * isFilled reads the flag for a symbol index.
 */
package com.hp.report;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;

import org.jfree.util.ShapeUtilities;

// Symbol information
public class Symbols {
   /**
    * All members are static, so an instance carries no state.
    */
   public Symbols() {
   }

   /**
    * Each entry is decoded from its literal when the class loads. decodeString interns the result,
    * so equal entries share one String instance.
    */
   public static String names[] = { decodeString(decodeChars("")),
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
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars(""))
   };

   /* Symbol Shapes */
   public static final Shape diamond = ShapeUtilities.createDiamond(3.f);
   public static final Shape upTriangle = ShapeUtilities.createUpTriangle(3.f);
   /**
    * The square and the circle both span -3 to 3 on each axis.
    */
   public static final Shape square = new Rectangle2D.Double(-3, -3, 6, 6);
   public static final Shape circle = new Ellipse2D.Double(-3, -3, 6, 6);
   /**
    * Private, so it is reachable only through the symbols table. It is 6 wide and 4 high around
    * the origin.
    */
   private static final Shape flatEllipse = new Ellipse2D.Double(-3, -2, 6, 4);

   /**
    * Valid for indices 0 to 24. Any other value throws ArrayIndexOutOfBoundsException.
    */
   public static boolean isFilled(int series) {
      return filled[series];
   }

   // shape for each symbol index
   public static Shape[] symbols = {
         diamond,
         upTriangle,
         upTriangle,
         diamond,
         circle,
         circle,
         circle,
         circle,
         circle,
         circle,
         square,
         square,
         upTriangle,
         flatEllipse,
         flatEllipse,
         flatEllipse,
         flatEllipse,
         square,
         flatEllipse,
         flatEllipse,
         flatEllipse,
         flatEllipse,
         square,
         diamond,
         diamond
   };

   /**
    * Has the same 25 entries as names and symbols, decoded the same way at class load.
    */
   public static String descriptions[] = {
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
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars("")),
         decodeString(decodeChars(""))
   };

   /**
    * Entries line up by index with symbols. For example, index 4 is a circle and is filled, while
    * index 0 is a diamond and is not.
    */
   private static boolean filled[] = new boolean[] { false,
         false,
         false,
         false,
         true,
         true,
         true,
         true,
         true,
         true,
         true,
         true,
         false,
         true,
         true,
         true,
         true,
         false,
         true,
         true,
         true,
         true,
         true,
         false,
         false
   };

   /**
    * These four strings are decoded at class load in the same way as the table entries.
    */
   public static String keyOne = decodeString(decodeChars(""));
   public static String keyTwo = decodeString(decodeChars(""));
   public static String keyThree = decodeString(decodeChars(""));
   public static String keyFour = decodeString(decodeChars(""));

   // strings shorter than two characters carry an extra single-character key
   private static char[] decodeChars(java.lang.String str) {
      char[] string = str.toCharArray();
      // The length check leaves an empty array untouched. A single-character array is XORed here
      // with its own key and then again by decodeString with the index-0 key.
      if (string.length < 2 && string.length > 0) {
         string[0] ^= 0x22;
      }
      return string;
   }

   // XOR with a repeating five-value key
   private static String decodeString(char[] string) {
      char[] bytes = string;
      for (int i=0;i<string.length;i++) {
         // The key cycles by index modulo 5, so characters 0, 5 and 10 all use the first value.
         // The argument array is modified in place before it is wrapped in a new String.
         bytes[i] ^= (i%5 == 0?0x7d:i%5 == 1?0x5b:i%5 == 2?0x35:i%5 == 3?0x69:0x22);
      }
      return new String(bytes).intern();
   }
}
