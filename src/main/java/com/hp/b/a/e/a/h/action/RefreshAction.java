/*
 * Swing action that readies TextFormatter for its ResultTab's current cache item and then asks the
 * tab to refresh. It makes the same index check and the same prepare and update calls as the apply
 * action. Instead of rewriting the view text, it calls owner.refresh().
 */
package com.hp.b.a.e.a.h.action;

import com.hp.jmeter.cache.Item;
import com.hp.app.core.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RefreshAction extends AbstractAction {
  
  final ResultTab owner;
  
  public RefreshAction(ResultTab jtab) {
    super(Strings.get(decodedStrings[1]));
    owner = jtab;
  }
  
  public void actionPerformed(ActionEvent event) {
    boolean debug = ModeFlags.debug;
    if (!debug) {
      if (!assertionsDisabled) {
        int index = ResultTab.indexOf(owner);
        if (index < 0 || index >= ResultTab.cacheOf(owner).getCount()) {
          throw new AssertionError(decodedStrings[0]);
        }
      }
    } else if ((assertionsDisabled ? 1 : 0) >= ResultTab.cacheOf(owner).getCount()) {
      throw new AssertionError(decodedStrings[0]);
    }
    Item item = ResultTab.cacheOf(owner).getItem(ResultTab.indexOf(owner));
    TextFormatter.prepare(item.getContent().getName(), item.getContent().getName(false));
    TextFormatter.update(ResultTab.rangeOf(owner, 
      item.getType(), 0), ResultTab.rangeOf(owner, 
      item.getType(), 1));
    // Without a pattern and outside debug mode, the formatter is readied but the view is left
    // unchanged.
    if (debug || ResultTab.patternOf(owner) != null) {
      owner.refresh();
    }
  }
  
  static final boolean assertionsDisabled = !ResultTab.class.desiredAssertionStatus();

  private static String[] decodedStrings;
static{ 
  String[] sts={
  "".intern(),
  "".intern()};
  decodedStrings = sts;
}
}
