package com.hp.jmeter.sample;

import com.hp.function.descriptor.MethodModel;

/**
 * A filter of samples by name: the search of a result table asks it about group names, a timing node about the
 * methods whose profile buckets it adds up.
 */
public interface SampleOwner {

	boolean matches(String name);

	/** A method is included when its signature matches. */
	default boolean includes(MethodModel method) {
		// A null method throws here before matches is asked.
		return matches(method.getSignature());
	}
}
