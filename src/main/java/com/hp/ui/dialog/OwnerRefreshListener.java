/*
 * Action listener that hands every action event to OptionsDialog.refresh for the dialog it was
 * built with and ignores the event's details.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerRefreshListener implements ActionListener {
    
    final OptionsDialog owner;
    
    OwnerRefreshListener(OptionsDialog owner) {
        this.owner = owner;
    }
    
    /** 
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refresh(owner);
    }
    
}
