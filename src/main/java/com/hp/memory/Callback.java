package com.hp.memory;

import com.hp.app.core.data.memory.Entry;

/**
 * Takes a task entry handed on by the dispatcher.
 */
public interface Callback {

    /**
     * Runs on the event thread, where the dispatcher hands it on.
     */
    void handle(Entry entry);
}
