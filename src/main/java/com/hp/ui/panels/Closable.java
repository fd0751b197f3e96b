package com.hp.ui.panels;

/**
 * The content of a tab, told when its tab is closed.
 */
interface Closable {
  void close();
}
