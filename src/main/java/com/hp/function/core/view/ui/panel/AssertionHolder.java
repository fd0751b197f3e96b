package com.hp.function.core.view.ui.panel;

/**
 * A window that shows the assertions of monitored tests.
 */
public interface AssertionHolder {
}
