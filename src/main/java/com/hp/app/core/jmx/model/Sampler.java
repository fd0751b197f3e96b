package com.hp.app.core.jmx.model;

import java.util.Iterator;

import javax.management.ObjectName;

/**
 * A monitored bean: its nodes (BeanNode), its attributes (Item), its operations (Descriptor), and the updaters
 * it tells when its values change.
 */
public interface Sampler {

	String getName();

	ObjectName getObjectName();

	Iterator getNodes();

	Iterator getItems();

	Iterator getDescriptors();

	void addUpdater(Updater updater);
}
