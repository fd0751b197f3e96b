package com.hp.app.core.jmx.model;

import com.hp.jmeter.common.meta.Descriptor;

/**
 * An operation of a monitored bean; invoke() runs it and gives its result.
 */
public interface Model extends Descriptor {

	Object invoke();
}
