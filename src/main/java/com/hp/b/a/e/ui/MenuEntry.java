package com.hp.b.a.e.ui;

import javax.swing.JMenuItem;

/**
 * An entry of the rule menus.
 */
public interface MenuEntry {
     /**
      * The menu item that stands for this entry in a menu.
      */
     JMenuItem asMenuItem();
}
