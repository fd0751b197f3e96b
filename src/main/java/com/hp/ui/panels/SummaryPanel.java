/*
 * Shows one model as a horizontal strip above a content area. The strip holds the simple name of
 * the model's type, a button labelled with the model's label, and a label and field for each
 * property, with separator labels between properties; each property also becomes a RowPanel kept
 * in rows. buildText joins the rows' formatted text, and showItem replaces the content area with
 * an element's view, releasing the previously shown element first. The bold label font is created
 * once, in the static initializer.
 */
package com.hp.ui.panels;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import com.hp.app.core.util.Strings;
import com.hp.net.conn.ItemView;

public class SummaryPanel extends BasePanel implements ItemView {
  public SummaryPanel(com.hp.core.model.Model model) {
    super();
    this.model = model;
    rows = new ArrayList();

    button = new JButton(model.getLabel());
    button.setFont(font);
    button.addActionListener(new ButtonListener(this));

    JLabel startLabel = new JLabel("");
    startLabel.setFont(font);
    
    JLabel separatorLabel = new JLabel("");
    separatorLabel.setFont(font);
    
    JLabel endLabel = new JLabel("");
    endLabel.setFont(font);
    
    box = Box.createHorizontalBox();
    box.add(Box.createHorizontalStrut(5));
    String simpleName = com.hp.type.names.TypeNames.simpleName(
      com.hp.type.names.TypeNames.convertDescriptor(model.getType()));
    JLabel nameLabel = new JLabel(simpleName);
    nameLabel.setFont(font);
    box.add(nameLabel);
    box.add(Box.createHorizontalStrut(5));
    box.add(button);
    box.add(Box.createHorizontalStrut(5));
    box.add(startLabel);

    if (BasePanel.flag==0) {
      if (model.getPropertyCount() > 0) {
        Iterator iter = model.getProperties();
        while (BasePanel.flag==0 && iter.hasNext()) {
          com.hp.jmeter.support.NamedValue prop = (com.hp.jmeter.support.NamedValue) iter.next();
          RowPanel row = new RowPanel(this, prop.getName(), prop.getValue());
	  rows.add(row);
	  addRow(row);
          // Separators go only between properties, so none follows the last one.
          if (BasePanel.flag==0 && iter.hasNext()) {
            box.add(Box.createHorizontalStrut(5));
            box.add(separatorLabel);
            // A Swing component can have only one parent, so re-adding the same label would move
            // it; a fresh copy with the same text and font is made for the next gap.
            separatorLabel = new JLabel(separatorLabel.getText());
            separatorLabel.setFont(font);
            box.add(Box.createHorizontalStrut(5));
          }
        }
      }
 
      box.add(Box.createHorizontalStrut(5));
      box.add(endLabel);
      
      // The vertical strut gives the strip a height of at least 10, and the glue takes any extra
      // width so the items stay packed at the left.
      box.add(Box.createVerticalStrut(10));
      box.add(Box.createHorizontalGlue());
    }

    // The strip never scrolls vertically; it scrolls horizontally when the properties are wider
    // than the panel.
    JScrollPane pane = new JScrollPane(box, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    contentPanel = new JPanel(new BorderLayout());

    JPanel p = new JPanel(new BorderLayout());
    // labels[2] places the strip and labels[1] the content area; labels[1] is also the position of
    // the element view inside contentPanel.
    p.add(pane, labels[2]);
    p.add(contentPanel, labels[1]);

    add(p);
    // When Strings.flag is set, the shared BasePanel.flag is incremented once for each
    // SummaryPanel constructed.
    if (Strings.flag) {
      BasePanel.flag++;
    }
  }


  /**
   * Each property adds a gap, its label, another gap and its field to the strip, in that order.
   */
  private void addRow(RowPanel row) {
    box.add(Box.createHorizontalStrut(5));
    box.add(row.getLabel());
    box.add(Box.createHorizontalStrut(5));
    box.add(row.getField());
  }
  
  
  /**
   * Concatenates, in row order, the TextFormat output for each row's name, value and kind; with no
   * rows nothing is appended.
   */
  private String buildText() {
    String text = "";
    for (Iterator iter = rows.iterator(); iter.hasNext();) {
      RowPanel row = (RowPanel) iter.next();

      text = text + com.hp.jmeter.support.TextFormat.format(
        row.getName(),
	row.getValue(),
        row.getKind()
      );

      if (BasePanel.flag!=0) {
        break;
      }
    }

    return text;
  }
  
  
  public void showItem(Object item) {
    if (BasePanel.flag==0) {
      // The assertion runs only when assertions are enabled; otherwise a non-Element item fails at
      // the cast below with ClassCastException.
      assert item instanceof com.hp.core.model.Element : labels[0] + item;
    }

    if (BasePanel.flag==0) {
      if (current != null) {
        // The previous element is released before its view is removed and the new element takes
        // its place.
        current.release();
      }

      current = (com.hp.core.model.Element) item;
      contentPanel.removeAll();
      contentPanel.add(current.getView(), labels[1]);
      // revalidate lays out the new view; removeAll and add alone do not.
      contentPanel.revalidate();
    } else {
      revalidate();
    }
  }
  
  
  /**
   * Releases the shown element but keeps it as current and leaves its view in the content area;
   * with nothing shown it returns without doing anything.
   */
  public void closeCurrent() {
    if (BasePanel.flag==0 && current == null) {
      return;
    }

    current.release();
  }


  private static char[] decryptChars(final String str) {
    char[] chars = str.toCharArray();
    // Only a one-character string has its single character XORed; empty and longer strings pass
    // through unchanged before decryptString processes them.
    if (chars.length < 2) {
      if (chars.length != 0) {
        chars[0] ^= 63;
      }
    }

    return chars;
  }


  private static String decryptString(char[] chars) {
    // Each character is XORed in place with one of five keys picked by its index modulo 5, and the
    // result is interned.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 112;
          break;
        case 1:
          key = 95;
          break;
        case 2:
          key = 123;
          break;
        case 3:
          key = 86;
          break;
        default:
          key = 63;
          break;
      }
      chars[i] ^= key;
    }

    return new String(chars).intern();
  }


  static String getText(SummaryPanel panel) {
    return panel.buildText();
  }


  static com.hp.core.model.Model getModel(SummaryPanel panel) {
    return panel.model;
  }


  static Font getLabelFont() {
    return font;
  }


  private static Font font;
  private com.hp.core.model.Model model;
  private ArrayList rows;
  private Box box;
  private JPanel contentPanel;
  private JButton button;
  private com.hp.core.model.Element current;


  /**
   * Index 0 prefixes the assertion message in showItem, 1 and 2 are the BorderLayout positions of
   * the content area and the strip, and 3 is the font name.
   */
  private static String[] labels = {
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars("")),
    decryptString(decryptChars(""))
  };

  static {
    try {
      // labels is initialized above this block, so labels[3] is ready here; moving the block above
      // the labels field would read a null array. If creation throws, font stays null and a
      // message goes to standard error.
      font = new Font(labels[3], Font.BOLD, 12);
    } catch (Exception e) {
      System.err.println(Strings.format(decryptString(decryptChars(""))));
    }
  }
}
