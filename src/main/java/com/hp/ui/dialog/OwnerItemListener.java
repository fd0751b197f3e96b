/*
 * Item listener that turns logging on when a control in OptionsDialog is selected and off for any
 * other state change. It uses the console's listener when the dialog has a console, and otherwise
 * the global DataStore active flag.
 */
package com.hp.ui.dialog;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.hp.app.core.util.DataStore;

class OwnerItemListener implements ItemListener {
    
    final OptionsDialog owner;
    
    OwnerItemListener(OptionsDialog owner) {
        this.owner = owner;
    }
    
    /** 
     * Invoked when an item has been selected or deselected.
     */
    public void itemStateChanged(ItemEvent event) {
        boolean toggled = SelectableTable.toggled;
        
        if (event.getStateChange() == ItemEvent.SELECTED) {
            // without a console the state is stored globally
            if (!toggled && OptionsDialog.getConsole(owner) == null) {
                DataStore.setActive(true);
                return;
            }
            OptionsDialog.getConsole(owner).getListener().setLogEnabled(true);
            if (!toggled) {
                return;
            }
        }
        
        // Reached for deselection, so logging is switched off in whichever place the selection
        // branch would have switched it on.
        if (!toggled && OptionsDialog.getConsole(owner) == null) {
            DataStore.setActive(false);
            return;
        }
        OptionsDialog.getConsole(owner).getListener().setLogEnabled(false);
    }
    
}
