package com.hp.b.a.e.ui;

/**
 * A menu entry whose item is enabled while its action applies to the current session.
 */
public interface MenuAction extends MenuEntry {
     /**
      * Brings the item's enabled state in line with the current session.
      */
     void refreshEnabled();

     void disableItem();
}
