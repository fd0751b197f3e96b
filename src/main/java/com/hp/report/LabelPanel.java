/*
 * Lays out a title label in a row: a fixed rigid area 7 pixels wide comes first, then the label in
 * a shared bold 11-point font, then glue that takes up the remaining width.
 */
package com.hp.report;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabelPanel extends JPanel {

   private static Font labelFont = null;
   /**
    * This field is declared before the static block, and static initialisers run in textual order,
    * so the name is already set when the font is built.
    */
   private static String fontName = decodeString(decodeChars(""));

   public LabelPanel(String title) {
      super();
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

      this.add(Box.createRigidArea(new Dimension(7, 15)));

      JLabel label = new JLabel(title);
      label.setFont(labelFont);
      this.add(label);

      this.add(Box.createHorizontalGlue());
   }

   static {
      try {
         // The font is built once, when the class loads. If construction throws, a message goes to
         // standard error and labelFont stays null.
         labelFont = new Font(fontName, Font.BOLD, 11);
      } catch (Exception ex) {
         System.err.println(decodeString(decodeChars("")));
      }
   }

   // strings shorter than two characters carry an extra single-character key
   private static char[] decodeChars(java.lang.String str) {
      char[] string = str.toCharArray();
      if (string.length == 1) {
         string[0] ^= 0x3f;
      }
      return string;
   }

   // XOR with a repeating five-value key
   private static String decodeString(char[] string) {
      char[] bytes = string;
      for (int i=0;i<string.length;i++) {
         // Each character is XORed with a key chosen by its index modulo 5, and the array passed
         // in is changed in place before the result is interned.
         bytes[i] ^= (i%5 == 0?0x6a:i%5 == 1?0x28:i%5 == 2?0x70:i%5 == 3?0x54:0x3f);
      }
      return new String(bytes).intern();
   }
}
