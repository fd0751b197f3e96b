package com.hp.index.merge;

/**
 * Updates itself on each tick of its handler, then refreshes its target.
 */
abstract class Controller {
	private final Controller target;

	protected Controller(Controller target) {
		this.target = target;
	}

	abstract void update();

	void refresh() {
	}

	/**
	 * The target is whatever was given to the constructor, possibly null.
	 */
	static Controller getTarget(Controller controller) {
		return controller.target;
	}
}
