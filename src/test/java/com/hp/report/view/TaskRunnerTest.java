/*
 * Checks that TaskRunner runs its task later on the event dispatch thread, and that a Selection
 * keeps its key and first value and stores a repeated value once.
 */
package com.hp.report.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class TaskRunnerTest {

    @Test
    public void runsItsTaskLaterOnTheEventThread() throws Exception {
        // The latch lets the test thread wait for the task, and onEdt is written before countDown,
        // so the test reads it after await returns.
        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] onEdt = new boolean[1];
        new TaskRunner(new Task() {
            public void execute() {
                onEdt[0] = SwingUtilities.isEventDispatchThread();
                done.countDown();
            }
        }).execute();
        // Waits up to 5 seconds; a task that never runs fails here instead of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(onEdt[0]);

        Selection selection = new Selection(3, 7);
        // Adding 7 again doesn't add a second copy, so 7 and 9 give two values.
        selection.add(7);
        selection.add(9);
        assertEquals(3, selection.getKey());
        assertEquals(7, selection.firstValue());
        assertEquals(2, selection.getValues().size());
    }
}
