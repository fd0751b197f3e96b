package com.hp.b.a.e.a.stats;

import com.hp.product.core.ui.view.actions.AbstractSampleAction;

/**
 * Toggle of a cache statistics table between full and short entry names.
 */
class StatsListener extends AbstractSampleAction {
	final CacheStatsPanel owner;

	StatsListener(CacheStatsPanel owner) {
		super("", "");
		this.owner = owner;
		// The toggle starts in the table's current state, so the first click flips it.
		selected = owner.visible;
	}

	@Override
	protected void performAction() {
		owner.visible = selected;
		owner.refreshRows();
	}
}
