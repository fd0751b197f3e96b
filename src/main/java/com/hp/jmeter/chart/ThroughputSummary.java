package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.opcode.CodeSet;

/**
 * Summary of the scaled time per sample of each bucket, labelled with
 * the padded time and sample count.
 */
final class ThroughputSummary extends IndexedTable {

    private static String separator;
    static {
        char key[] = "".toCharArray();
        int i = 0;
        if (key.length > 0) do {
            key[i] = (char) (key[i] ^ "ZRo\005\006".charAt(i % 5));
            i++;
        } while (i < key.length);
        separator = new String(key).intern();
    }

    /**
     * Constructs the summary, sorting the samples by their scaled time
     * per sample.
     */
    public ThroughputSummary(ProfileNode profile) {
        super(profile.hasFlag(16) ? 16 : 0, 1);
        boolean skipKey = BaseFilter.skipChecks;
        Bucket buckets[] = profile.getBuckets();
        int total = buckets.length;
        Sample rows[] = new Sample[total];
        ValueComparator sorter = new ValueComparator();
        long maxTime = Long.MIN_VALUE;
        long maxCount = Long.MIN_VALUE;
        int i = 0;
        // Perform a partial pass to compute padding
        int i1 = 0;
        do {
            Bucket bucket;
            for (;;) {
                if (total <= i1 && !skipKey) {
                    int countWidth;
                    int timeWidth = countWidth = formatValue(maxTime).length();
                    countWidth = formatValue(maxCount).length();
                    int width = timeWidth + countWidth + 3;
                    int i2 = 0;
                    do {
                        if (total <= i2 && !skipKey) {
                            // Sort the table by rate
                            sorter.sort(rows, i);
                            setRows(rows, i);
                            return;
                        }
                        bucket = buckets[i2];
                        bucket.getMethod().getName();
                        long totalTime = bucket.getTime();
                        long totalCount = bucket.getCount();
                        if (skipKey ||
                                totalCount > 1) {  // skip buckets with at most one sample
                            StringBuffer buffer = new StringBuffer(width);
                            buffer.append(padRight(timeWidth, formatValue(totalTime)));
                            buffer.append(separator);
                            buffer.append(padLeft(countWidth, formatValue(totalCount)));
                            // Add the sample with the time per sample scaled by 1000
                            long timePerSample = ((totalTime * 1000) / (totalCount));
                            rows[i++] = new Sample(bucket.getMethod(), timePerSample,
                                    buffer.toString());
                        }
                        i2++;
                    } while (!skipKey);
                    return;
                }
                bucket = buckets[i1];
                bucket.getMethod().getName();
                i1++;
                if (skipKey) {
                    break;
                }
                long time = bucket.getTime();
                long samples = bucket.getCount();
                int cmp1 = (time < maxTime) ? -1 : ((time == maxTime) ? 0 : 1);
                if (skipKey || cmp1 > 0) {
                    maxTime = time;
                }
                if (skipKey) {
                    maxCount = samples;
                    break;
                }
                int cmp2 = (samples < maxCount) ? -1 : ((samples == maxCount) ? 0 : 1);
                if (skipKey || cmp2 > 0) {
                    maxCount = samples;
                }
            }
        } while (!skipKey);
    }

    /**
     * Overrides the base implementation to always return true.
     */
    @Override
    public boolean isLegendVisible() {
        return true;
    }

    /**
     * No-op code set property setter.
     */
    @Override
    public void refresh(CodeSet set) {
    }

    /**
     * Overrides the base implementation to clear the samples.
     */
    @Override
    public void release() {
        setRows((Sample[]) null, 0);
    }

}
