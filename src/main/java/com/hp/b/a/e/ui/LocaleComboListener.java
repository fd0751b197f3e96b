/*
 * When the combo model's contents change, the chosen locale becomes the program's locale and the
 * status panel's title text is set again. Added or removed intervals are ignored.
 */
package com.hp.b.a.e.ui;

import com.hp.common.core.Locale2;

import java.util.Locale;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A listener that switches the program's locale to the one chosen in the locale combo.
 */
class LocaleComboListener implements ListDataListener {
     public void contentsChanged(ListDataEvent e) {
          Object chosen = MainFrame.getLocaleCombo().getSelectedItem();
          // A selection that is not a Locale, or equals the current locale, changes nothing.
          if(!(chosen instanceof Locale) || chosen.equals(Locale2.getLocale()))
               return;
          Locale2.setLocale((Locale)chosen);
          String title = MainFrame.getTitleText();
          if(title != null)
               MainFrame.getStatusPanel().setTitleText(title);
     }
     
     public void intervalAdded(ListDataEvent e) {
     }
     
     public void intervalRemoved(ListDataEvent e) {
     }
     
     LocaleComboListener(MainFrame f) {
          owner = f;
     }
     
     final MainFrame owner;
}
