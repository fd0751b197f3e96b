package com.hp.memory;

/**
 * Told when a task starts its search and when its results are ready.
 */
public interface TaskListener {

    void onStart();

    /**
     * Called on the event thread once the search has finished.
     */
    void onStop();
}
