package com.hp.jmeter.cache;

/**
 * Creates the weights of a root method of a loaded profile.
 */
final class Handlers {

    /**
     * The shares of the method's time lost to cache misses. A profile from samples holds no miss counts, so all
     * four shares are 0 and the whole time counts as computing.
     */
    static Weights createHandler(Bucket root, long elapsed) {
        return new Weights(0F, 0F, 0F, 0F);
    }
}
