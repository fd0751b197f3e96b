package com.hp.b.a.e.ui;

/**
 * The session tree as the File menu sees it.
 */
interface SessionState {
     /**
      * Used by the File menu to expand or collapse every row of the session tree.
      */
     void expandAll();

     void collapseAll();
}
