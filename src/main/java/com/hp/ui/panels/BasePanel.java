/*
 * Base Swing panel with a BorderLayout that the other panels in this package extend. The element
 * constructor shows the element's toString text in a wrapping text area inside a scroll pane and
 * creates an ElementTextHandler bound to this panel. attach and detach add and remove that handler
 * on a Watcher, and do nothing when no handler exists, as after the protected no-argument
 * constructor. setContent swaps whatever is shown for a single component.
 */
package com.hp.ui.panels;

import java.awt.BorderLayout;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

public class BasePanel extends JPanel {
  protected BasePanel() {
    setLayout(new BorderLayout());
  }

  
  public BasePanel(com.hp.core.model.Element item) {
    // The protected constructor runs first so the BorderLayout is set before the scroll pane is
    // added.
    this();
    this.item = item;
    textArea = new JTextArea(this.item.toString());
    textArea.setLineWrap(true);
    handler = new ElementTextHandler(this);
    add(new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED), centerConstraint);
  }


  public void setContent(JComponent component) {
    removeAll();
    add(component, centerConstraint);
    // removeAll and add do not redo the layout on their own; revalidate makes the new child get
    // sized and shown.
    revalidate();
  }

  
  public void attach(com.hp.core.model.Watcher watcher) {
    if (handler != null && (flag!=0 || watcher != null)) {
      watcher.addHandler(handler);
    }
  }

  
  public void detach(com.hp.core.model.Watcher watcher) {
    if (handler != null && (flag!=0 || watcher != null)) {
      watcher.removeHandler(handler);
    }
  }


  // Decodes an obfuscated string constant.
  private static String decryptString(char[] chars) {
    // Each character is XORed in place with one of five keys picked by its index modulo 5, so the
    // passed array is changed, and the resulting string is interned.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 72;
          break;
        case 1:
          key = 102;
          break;
        case 2:
          key = 61;
          break;
        case 3:
          key = 56;
          break;
        default:
          key = 87;
          break;
      }
      chars[i] ^= key;
    }

    return new String(chars).intern();
  }
  
  
  protected com.hp.core.model.Element item;
  protected com.hp.core.common.Handler handler;

  protected static Logger log = com.hp.common.core.Locale2.getLogger();

  /**
   * Static value shared by the whole package; most branches in these panels take their usual path
   * while it is zero.
   */
  public static int flag;


  JTextArea textArea;

  /**
   * Both the constructor and setContent add their child under this constraint, so replaced content
   * takes the same position.
   */
  private static String centerConstraint = decryptString("".toCharArray());
}
