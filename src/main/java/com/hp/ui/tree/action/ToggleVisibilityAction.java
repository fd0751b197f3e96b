/*
 * Keeps the editor's panel visible exactly while its check box is selected, then resizes enclosing
 * windows to the new layout.
 */
package com.hp.ui.tree.action;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ToggleVisibilityAction
	implements ItemListener
{

	ToggleVisibilityAction(ComboEditor owner0)
	{
		owner = owner0;
	}

	public void itemStateChanged(ItemEvent ie)
	{
		boolean debug = ParamEditor.flag;
		ComboEditor.panelOf(owner).setVisible(ComboEditor.checkOf(owner).isSelected());
		// Re-pack every enclosing window so the layout follows the visibility change
		Container obj = owner;
		// Climbs getParent from the editor up to the top of the hierarchy, skipping containers
		// that are not windows.
		while((obj = obj.getParent()) != null)
		{
			if(!(obj instanceof Window))
				continue;
			((Window)obj).pack();
			if(debug)
				break;
		}
	}

	final ComboEditor owner;
}
