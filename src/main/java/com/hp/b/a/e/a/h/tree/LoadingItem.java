package com.hp.b.a.e.a.h.tree;

import com.hp.product.core.ui.view.actions.AbstractSampleAction;

/**
 * Action of a trace summary tree: gives every entry its default expansion again.
 */
class LoadingItem extends AbstractSampleAction {
	final SummaryPanel owner;

	LoadingItem(SummaryPanel owner) {
		super("", "");
		this.owner = owner;
	}

	@Override
	protected void performAction() {
		// Set before update() so that the rebuild sees the flag.
		owner.running = true;
		owner.update();
	}
}
