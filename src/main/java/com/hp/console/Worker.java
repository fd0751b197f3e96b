/*
 * A daemon thread that, once a second, walks every ConsoleTab instance and calls updateIfDue on
 * each of its parameters. Because it is a daemon, it does not keep the JVM alive.
 */
package com.hp.console;

import java.util.Iterator;

/**
 * Background thread that brings every console's parameters up to date, once a second.
 */
class Worker extends Thread {

    private static final long INTERVAL = 1000L;

    Worker() {
        setDaemon(true);
    }

    public void run() {
        while (true) {
            for (Iterator i = ConsoleTab.getInstances().iterator(); i.hasNext();) {
                ConsoleTab tab = (ConsoleTab) i.next();
                for (Iterator j = ConsoleTab.entriesOf(tab).iterator(); j.hasNext();) {
                    ((AbstractParameter) j.next()).updateIfDue();
                }
            }
            try {
                Thread.sleep(INTERVAL);
            } catch (InterruptedException e) {
                // An interrupt during the sleep ends the thread.
                return;
            }
        }
    }
}
