package com.hp.profiler.core.heap.support;

/**
 * The extra data a heap summary carries; the heap view is offered only where a summary has it.
 */
public class AuxiliaryData {
}
