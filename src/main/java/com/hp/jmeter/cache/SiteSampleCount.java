package com.hp.jmeter.cache;

/** A number of CPU samples taken at one stack trace. */
final class SiteSampleCount {
    private final int siteId;
    private final int count;

    SiteSampleCount(int siteId, int count) {
        this.siteId = siteId;
        this.count = count;
    }

    /**
     * The accessors are static and take the sample, so a null sample throws NullPointerException.
     */
    static int getSiteId(SiteSampleCount sample) {
        return sample.siteId;
    }

    static int getCount(SiteSampleCount sample) {
        return sample.count;
    }
}
