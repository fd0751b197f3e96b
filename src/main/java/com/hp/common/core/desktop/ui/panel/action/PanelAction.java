package com.hp.common.core.desktop.ui.panel.action;

import javax.swing.AbstractAction;

// the action of a report page (shown on its toolbar)
public abstract class PanelAction extends AbstractAction
{
}
