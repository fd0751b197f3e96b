/*
 * Action listener that hands every action event to OptionsDialog.reset for the dialog it was built
 * with and ignores the event itself.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerResetListener implements ActionListener {
    
    final OptionsDialog owner;
    
    OwnerResetListener(OptionsDialog owner) {
        this.owner = owner;
    }
    
    /** 
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent arg0) {
        
        OptionsDialog.reset(owner);
        
    }
    
}
