package com.hp.console;

/**
 * Told when a console parameter changes (refresh) and when it reports an alert text (onChanged).
 */
public interface EventListener {

    void onChanged(AbstractParameter parameter, String text, boolean open);

    /**
     * Called after the parameter's handler has been told, within the same fireChanged.
     */
    void refresh();
}
