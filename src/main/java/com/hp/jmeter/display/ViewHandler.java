package com.hp.jmeter.display;

/**
 * What shows the views of the session tree's nodes.
 */
public interface ViewHandler {
}
