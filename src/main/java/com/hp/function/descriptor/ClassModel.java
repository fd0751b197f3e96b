package com.hp.function.descriptor;

import com.hp.tools.core.model.PackageModel;

/**
 * A class: its package (or none) and its name.
 */
public class ClassModel extends NodeName {
	private final PackageModel pkg;
	private final String name;

	public ClassModel(PackageModel pkg, String name) {
		this.pkg = pkg;
		this.name = name;
	}

	@Override
	public String getName(boolean qualified) {
		// Without a package the name stands alone: package "a.b" and name "C" give "a.b.C".
		return qualified && pkg != null ? pkg.getName() + '.' + name : name;
	}

	public String getDisplayName() {
		return name;
	}

	/** The field of this class with the given name, one instance shared by all objects of the class. */
	public String getField(String name) {
		// Interned, so equal names give the same String and compare equal with ==; the class's own
		// fields are not looked at.
		return name.intern();
	}
}
