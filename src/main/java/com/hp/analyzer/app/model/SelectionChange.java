package com.hp.analyzer.app.model;

import com.hp.jmeter.cache.TimingBase;

/**
 * The user chose another data set to compare the selected one with.
 */
public class SelectionChange {
	private final TimingBase selected;
	private final TimingBase chosen;

	/**
	 * Both data sets are kept unchecked. chosen is the one to compare selected against.
	 */
	public SelectionChange(TimingBase selected, TimingBase chosen) {
		this.selected = selected;
		this.chosen = chosen;
	}

	public TimingBase getSelected() {
		return selected;
	}

	public TimingBase getChosen() {
		return chosen;
	}
}
