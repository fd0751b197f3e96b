/*
 * Opens a help topic when its action fires by passing MainFrame's static showHelpTopic a topic
 * string. That string is built once, at class initialization, from a character array.
 */
package com.hp.b.a.e.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A listener that shows the feedback help topic.
 */
class FeedbackItemListener implements ActionListener {
     public void actionPerformed(ActionEvent e) {
          MainFrame.showHelpTopic(strings);
     }
     
     FeedbackItemListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;

     private static String strings;

     static {
          char[] data;
          int data_len;
          {
              char[] data_chars = "".toCharArray();
              data = data_chars;
              data_len =  data.length;
          }
          int pos = 0;
          // Each character is XORed with one of five keys picked by its position modulo 5, so the
          // keys repeat every five characters. The length check keeps the do-while from touching
          // index 0 of a zero-length array.
          if (data_len > 0) do {
              switch (pos % 5)
              {
               case 0: data[pos] = (char)(data[pos] ^ 14); break;
               case 1: data[pos] = (char)(data[pos] ^ 4); break;
               case 2: data[pos] = (char)(data[pos] ^ 27); break;
               case 3: data[pos] = (char)(data[pos] ^ 77); break;
               default: data[pos] = (char)(data[pos] ^ 45); break;
              }
              pos++;
          } while (pos < data_len);
          String text = new String(data);
          // Interning lets every later use share the one canonical String instance.
          strings = text.intern();
     }
}
