package com.hp.profiler.core.heap;

import com.hp.profiler.core.heap.support.AuxiliaryData;

/**
 * A heap summary attached to a session node.
 */
public class HeapInfo {

	private final AuxiliaryData auxiliary;

	public HeapInfo(AuxiliaryData auxiliary) {
		this.auxiliary = auxiliary;
	}

	public AuxiliaryData getAuxiliary() {
		return auxiliary;
	}
}
