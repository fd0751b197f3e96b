package com.hp.analyzer.app.view.ui.dialog.buttons;

import java.awt.event.ActionListener;

/**
 * What the button of an entry panel does.
 */
public interface ButtonHandler extends ActionListener {
}
