package com.hp.memory;

/**
 * Makes the callback that takes the next task entry.
 */
public interface CallbackProvider {

    /**
     * Called once for each entry the dispatcher hands on.
     */
    Callback getCallback();
}
