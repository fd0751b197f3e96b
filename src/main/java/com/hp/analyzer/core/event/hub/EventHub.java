/*
 * Keeps one static, process-wide list of ChangeListeners. fire passes each listener the same
 * ChangeEvent with the given source, in registration order.
 */
package com.hp.analyzer.core.event.hub;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Tells the registered listeners that the open sessions have changed.
 */
public class EventHub {

    private static final List listeners = new CopyOnWriteArrayList();

    public static void register(ChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Because the list is copy-on-write, a listener may register another during fire without
     * breaking the loop; the new one is first called on the next fire.
     */
    public static void fire(Object source) {
        ChangeEvent event = new ChangeEvent(source);
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((ChangeListener) i.next()).stateChanged(event);
        }
    }
}
