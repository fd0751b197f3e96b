package com.hp.memory;

import com.hp.app.core.data.memory.Entry;

import javax.swing.SwingUtilities;

/**
 * Hands task entries to the callbacks of the registered provider, and runs the memory monitor.
 */
public class TaskDispatcher {

    private static CallbackProvider provider;
    static MemoryMonitor monitor;

    /**
     * Replaces the provider; only the first call starts the monitor, a daemon thread.
     */
    public static synchronized void dispatch(CallbackProvider callbackProvider) {
        provider = callbackProvider;
        if (monitor == null) {
            monitor = new MemoryMonitor();
            monitor.setDaemon(true);
            monitor.start();
        }
    }

    /** Hands the entry to a new callback of the provider, on the event thread. */
    public static synchronized void handle(final Entry entry) {
        // Read now, so a later dispatch doesn't redirect this entry; with no provider the entry is
        // dropped.
        final CallbackProvider current = provider;
        if (current != null) {
            SwingUtilities.invokeLater(() -> current.getCallback().handle(entry));
        }
    }
}
