/*
 * Action listener that disposes the OptionsDialog it was built with each time it fires, releasing
 * the dialog's window.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerCloseListener implements ActionListener {
    
    final OptionsDialog owner;
    
    OwnerCloseListener(OptionsDialog owner) {
        this.owner = owner;
    }
    
    /** 
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        owner.dispose();
    }
    
}
