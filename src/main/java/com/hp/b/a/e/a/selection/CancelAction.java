/*
 * Button listener that closes the owning dialog without applying anything from the selection
 * panel.
 */
package com.hp.b.a.e.a.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


class CancelAction implements ActionListener {

    final SelectionDialog owner;
    
    CancelAction(SelectionDialog owner){
        this.owner = owner;
    }

	public void actionPerformed(ActionEvent event) {
        this.owner.close();
    }
}
