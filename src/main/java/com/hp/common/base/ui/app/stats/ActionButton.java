package com.hp.common.base.ui.app.stats;

import javax.swing.Action;
import javax.swing.Icon;

import com.hp.b.a.e.a.stats.Item;

/**
 * A button of a view's title bar that runs an action and keeps the text and icon it was given.
 */
public class ActionButton extends Item {

    public void setAction(Action action) {
        // super.setAction takes the action's text and icon, so the button's own are saved and
        // restored.
        String text = getText();
        Icon icon = getIcon();
        super.setAction(action);
        setText(text);
        setIcon(icon);
    }
}
