/*
 * Checks that dispatching a task starts the heap monitor thread, which records positive heap
 * samples, and that a monitor told to stop before its first run returns with no samples.
 */
package com.hp.memory;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MemoryMonitorTest {

    @Test
    public void dispatcherStartsTheMonitorWhichSamplesTheHeap() throws Exception {
        // The task only returns null; it is dispatched just so the dispatcher starts its monitor.
        TaskDispatcher.dispatch(() -> null);
        MemoryMonitor monitor = TaskDispatcher.monitor;
        assertTrue(monitor.isAlive());
        // Polls up to 100 times at 10 ms, about one second, for the first sample.
        for (int i = 0; i < 100 && monitor.samples.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(((Long) monitor.samples.get(0)).longValue() > 0);
    }

    @Test
    public void aMonitorStoppedBeforeItsFirstSampleStillReports() {
        MemoryMonitor monitor = new MemoryMonitor();
        // The stop is requested first, and run is then called on the test thread, so it returns
        // before sampling.
        monitor.requestStop();
        monitor.run();
        assertTrue(monitor.samples.isEmpty());
    }
}
