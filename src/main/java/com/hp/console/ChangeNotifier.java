package com.hp.console;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A console parameter's change notifier: it also tells the console's listeners of new values and alert texts.
 */
class ChangeNotifier extends com.hp.common.base.util.ChangeNotifier {

    /**
     * Copy-on-write, so adding a listener on another thread cannot disturb a notice being sent.
     */
    private final List listeners = new CopyOnWriteArrayList();

    void addListener(EventListener listener) {
        listeners.add(listener);
    }

    void fireChanged() {
        // The one handler is told first, then each listener in the order it was added.
        notifyChange();
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((EventListener) i.next()).refresh();
        }
    }

    void publish(AbstractParameter parameter, String text, boolean open) {
        for (Iterator i = listeners.iterator(); i.hasNext();) {
            ((EventListener) i.next()).onChanged(parameter, text, open);
        }
    }
}
