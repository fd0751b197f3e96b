/*
 * Finds the open sessions whose names contain a search name, lists them as table rows, and makes
 * the one chosen by index current. Any runner step but 2 searches on a new thread, calling the
 * listener's onStart before the search and onStop after it. Step 2 selects the row at the stored
 * index and reports its name. The dialog's messages reach the runner through MessageListener.
 * search, choose and toTable synchronize on the task, so the row list is not read while it is
 * being rebuilt.
 */
package com.hp.memory;

import com.hp.app.core.data.memory.Entry;
import com.hp.b.a.support.Node;
import com.hp.b.a.support.Reporter;
import com.hp.b.a.support.Resolver;
import com.hp.b.a.support.SessionContext;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A task that finds the open sessions whose names hold the task's name, lets the user
 * choose one of them, and makes the chosen one current.
 */
public class TaskQueue {

    public static boolean checkFlag;

    private final Entry entry;
    private final Resolver resolver;
    private final Object table;
    private final Reporter reporter;
    private TaskListener listener;
    private String name;
    private int priority = -1;
    private int index = -1;
    private final List found = new ArrayList();
    private final Runner runner = new Runner();
    private final MessageListener messageListener = new MessageListener();

    public TaskQueue(Entry entry, Resolver resolver, Object table, Reporter reporter) {
        this.entry = entry;
        this.resolver = resolver;
        this.table = table;
        this.reporter = reporter;
        // The search name starts as the entry's value; setName can replace it before a search.
        this.name = entry.getValue();
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The most sessions to find; -1 for all. */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Runner getRunner() {
        return runner;
    }

    public MessageListener getMessageListener() {
        return messageListener;
    }

    /** The found sessions, one a row. */
    public synchronized Object[][] toTable() {
        Object[][] rows = new Object[found.size()][];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new Object[] {((Node) found.get(i)).getName()};
        }
        return rows;
    }

    private synchronized void search() {
        found.clear();
        Node[] nodes = SessionContext.getNodes();
        // A non-negative priority caps the rows. For example, priority 2 with three matching
        // sessions keeps the first two in SessionContext order, and priority 0 finds none.
        for (int i = 0; i < nodes.length && (priority < 0 || found.size() < priority); i++) {
            // Substring match; a null search name matches no session.
            if (name != null && nodes[i].getName() != null && nodes[i].getName().indexOf(name) >= 0) {
                found.add(nodes[i]);
            }
        }
    }

    private synchronized void choose() {
        // An index outside the last search's rows, including the initial -1, does nothing.
        if (index < 0 || index >= found.size()) {
            return;
        }
        Node chosen = (Node) found.get(index);
        SessionContext.selectNode(chosen);
        reporter.report(chosen.getName());
    }

    /** Runs the steps of the task: 0 searches, 2 goes on with the chosen row. */
    public class Runner {

        public void execute(int step) {
            if (step == 2) {
                choose();
                return;
            }
            if (listener != null) {
                listener.onStart();
            }
            // The search runs off the event thread, and its result is handled back on the event
            // thread.
            new Thread(() -> {
                search();
                SwingUtilities.invokeLater(() -> {
                    // With no match, onStop is skipped unless the resolver answers 2 for the name.
                    if (found.isEmpty() && resolver.resolve(name) != 2) {
                        return;
                    }
                    if (listener != null) {
                        listener.onStop();
                    }
                });
            }).start();
        }
    }

    /** Takes the dialog's messages: the step to run next. */
    public class MessageListener {

        public void handleMessage(int step) {
            runner.execute(step);
        }
    }
}
