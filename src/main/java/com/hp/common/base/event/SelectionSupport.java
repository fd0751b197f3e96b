package com.hp.common.base.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.hp.common.base.util.Handler;

/**
 * Keeps the id of the selected item and tells the handlers when it is selected.
 */
public class SelectionSupport {
    /**
     * Copy-on-write lets a handler add or remove handlers during fireSelected without a
     * ConcurrentModificationException.
     */
    private final List handlers = new CopyOnWriteArrayList();
    private int selected = -1;

    public void addHandler(Handler h) {
        handlers.add(h);
    }

    public void removeHandler(Handler h) {
        handlers.remove(h);
    }

    public int getSelected() {
        return selected;
    }

    public void fireSelected(int id) {
        // The id is stored before the handlers run, so getSelected gives them the new id. It is -1
        // until the first selection.
        selected = id;
        for (int i = 0; i < handlers.size(); i++)
            ((Handler) handlers.get(i)).changed();
    }

    public void select(int id) {
        fireSelected(id);
    }
}
