package com.hp.tools.core.model;

import com.hp.function.descriptor.NodeName;

/** An array type: its package (or none) and its name. */
public class ArrayNodeName extends NodeName {
	private final PackageModel pkg;
	private final String name;

	public ArrayNodeName(PackageModel pkg, String name) {
		this.pkg = pkg;
		this.name = name;
	}

	@Override
	public String getName(boolean qualified) {
		// With no package, the plain name is returned even when qualified is asked for.
		return qualified && pkg != null ? pkg.getName() + '.' + name : name;
	}
}
