/*
 * Button listener that applies the table selection through the owner's SelectionPanel and then
 * closes the dialog.
 */
package com.hp.b.a.e.a.selection;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


class ApplyAction implements ActionListener {

   final SelectionDialog owner;
    
    ApplyAction(SelectionDialog owner){
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
		
		SelectionPanel panel = SelectionDialog.getPanel(this.owner);
		panel.applySelection();
        this.owner.close();
    }
}
