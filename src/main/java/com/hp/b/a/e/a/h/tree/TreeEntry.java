/*
 * Tree item for one entry, holding a label, a position, an expanded flag and a user object, plus
 * two derived strings: toString returns tooltip and getText returns description. The text-only
 * constructors set tooltip to the label and description to the trimmed label. The id constructor
 * and updateId fill both strings through Strings.format, falling back to a single space if
 * formatting throws. updateText and updateId return whether the stored text was replaced.
 */
package com.hp.b.a.e.a.h.tree;

import com.hp.app.core.util.Strings;

public class TreeEntry implements NodeItem {
  
  /**
   * Stays -1 unless the id constructor or updateId sets it.
   */
  private long id = -1L;
  
  private String label = Strings.get(decodedStrings);
  
  private int position = -1;
  
  private String tooltip = "";
  private String description = "";
  private boolean expanded;
  private Object payload = null;
  
  private static final String idFormat = Strings.get(decodeString(decodeChars(
                                           "")));
  private static final String positionFormat = Strings.get(decodeString(decodeChars(
                "")));
  
  public TreeEntry(String label, int position, boolean isExpanded) {
    // For "  Login ", tooltip keeps "  Login " and description becomes "Login".
    this(label, label.trim(), position, isExpanded);
  }
  
  public TreeEntry(String value, String trimmedText, int position, boolean isExpanded) {
    label = value;
    this.position = position;
    expanded = isExpanded;
    tooltip = value;
    description = trimmedText;
  }
  
  public TreeEntry(long identifier, String value, int position, boolean isExpanded) {
    id = identifier;
    label = value;
    this.position = position;
    expanded = isExpanded;
    Long lobj = new Long(id);
    try {
      // The id format receives the id and the label, while the position format below receives only
      // the id.
      tooltip = Strings.format(new Object[] { lobj, value }, idFormat);
    } catch (Exception e) {
      tooltip = " ";
    }
    try {
      description = Strings.format(new Object[] { lobj }, positionFormat);
    } catch (Exception e) {
      description = " ";
    }
  }
  
  public void setExpanded(boolean isExpanded) {
    expanded = isExpanded;
  }
  
  public boolean isExpanded() {
    return expanded;
  }
  
  public boolean updateLabel(String value) {
    return updateText(value, value.trim());
  }

  /**
   * When debugMode is 0, an equal value leaves the fields untouched and returns false. Otherwise
   * the label and tooltip take the value and the description takes trimmedText: with label "A",
   * updateText("A ", "A") returns true.
   */
  public boolean updateText(String value, String trimmedText) {
    boolean result = value.equals(label);
    int debugMode = TreePanel.debugMode;
    if (debugMode == 0)
      if (result) {
        result = false;
      } else  {
        label = value;
        tooltip = value;
        description = trimmedText;
        result = true;
      }
    return result;
  }

  /**
   * When debugMode is 0, the same label counts as a change only if the id differs. With id 5 and
   * label "X", updateId(5, "X") returns false and updateId(7, "X") returns true; a different label
   * is always a change.
   */
  public boolean updateId(long newId, String newText) {
    boolean result = false;
    int debugMode = TreePanel.debugMode;
    if (debugMode ==0)
      if (newText.equals(label)) {
        result = newId < id ? true : newId == id ? false
            : true;
      } else {
        result = true;
      }
    if (debugMode != 0)
      return newText.equals(label);
    if (!result) {
      result = false;
      return result;
    }
    id = newId;
    label = newText;
    Long lobj = new Long(newId);
    try {
        tooltip = Strings.format(new Object[] { lobj, newText }, idFormat);
        } catch (Exception e) {
        tooltip = " ";
        }
    try {
        description = Strings.format(new Object[] { lobj }, positionFormat);
        } catch (Exception e) {
        description = " ";
        }
    result = true;
    return result;
  }
  
  public int getPosition() {
    return position;
  }
  
  public void setPosition(int position) {
    this.position = position;
  }
  
  public void setUserObject(Object payload) {
    this.payload = payload;
  }
  
  public Object getUserObject() {
    return payload;
  }
  
  public int getKind() {
    return 1;
  }
  
  public String getText() {
    return description;
  }
  
  public String toString() {
    return tooltip;
  }
  
  /**
   * XORs each character in place with one of five fixed values picked by index modulo 5, then
   * interns the result.
   */
  private static String decodeString(char[] ibuf) {
    for (int i = 0; i < ibuf.length; i++) {
      ibuf[i] ^= (char) (i % 5 == 0 ? 27 : i % 5 == 1 ? 60 : i % 5 == 2 ? '_' : i % 5 == 3 ? '&' : 'w');
    }
    return new String(ibuf).intern();
  }
  
  private static char[] decodeChars(String s) {
    char[] cs = s.toCharArray();
    // Empty arrays and arrays of two or more characters pass through unchanged; only a single
    // character is XORed with 'w'.
    if (cs.length >= 2 || cs.length == 0) {
      return cs;
    }
    cs[0] = (char) (cs[0] ^ 'w');
    return cs;
  }
  
  private static String decodedStrings = decodeString(decodeChars(""));

}
