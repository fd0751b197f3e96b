package com.hp.b.a.e.a.h.tree;

import com.hp.product.core.ui.view.actions.AbstractSampleAction;

/**
 * Action of a trace summary tree: builds every entry of the tree anew.
 */
class ReadyItem extends AbstractSampleAction {
	final SummaryPanel owner;

	ReadyItem(SummaryPanel owner) {
		super("", "");
		this.owner = owner;
	}

	@Override
	protected void performAction() {
		// Set before update() so that the rebuild sees the flag.
		owner.loaded = true;
		owner.update();
	}
}
