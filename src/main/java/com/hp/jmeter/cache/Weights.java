package com.hp.jmeter.cache;

/**
 * Four parts of a method's time, each a fraction of it: miss, CPU miss, L1 miss and L2 miss; what is left is the
 * rest.
 */
public class Weights {

	private final float miss;
	private final float cpuMiss;
	private final float l1Miss;
	private final float l2Miss;

	/**
	 * The shares are stored unchecked. The charts take the rest as 1 minus all four, e.g. 0.1,
	 * 0.2, 0.05 and 0.05 leave 0.6.
	 */
	public Weights(float miss, float cpuMiss, float l1Miss, float l2Miss) {
		this.miss = miss;
		this.cpuMiss = cpuMiss;
		this.l1Miss = l1Miss;
		this.l2Miss = l2Miss;
	}

	public float missShare() {
		return miss;
	}

	public float cpuMissShare() {
		return cpuMiss;
	}

	public float l1MissShare() {
		return l1Miss;
	}

	public float l2MissShare() {
		return l2Miss;
	}
}
