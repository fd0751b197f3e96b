/*
 * Handler that, on each accepted event, updates its Controller and then refreshes that
 * controller's target, in that order.
 */
package com.hp.index.merge;

class ControllerHandler extends com.hp.net.conn.EventHandler {
    final Controller controller;

    ControllerHandler(Controller parent, String name) {
        super(name);
        controller = parent;
    }

    @Override
    public boolean accept(long tickCount, String context) {
        controller.update();
        Controller.getTarget(controller).refresh();
        return true;
    }
}
