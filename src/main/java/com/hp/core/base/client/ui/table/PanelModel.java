package com.hp.core.base.client.ui.table;

// the model a selectable report panel shows
public interface PanelModel
{
}
