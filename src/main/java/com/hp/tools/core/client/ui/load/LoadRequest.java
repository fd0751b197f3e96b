package com.hp.tools.core.client.ui.load;

/**
 * A finished or failed load, as its task reports it: the task and its state.
 */
public class LoadRequest {

    private final Object source;
    /**
     * The state as the task reports it. This class puts no range on it.
     */
    private final int state;

    public LoadRequest(Object source, int state) {
        this.source = source;
        this.state = state;
    }

    public Object getSource() {
        return source;
    }

    public int getState() {
        return state;
    }
}
