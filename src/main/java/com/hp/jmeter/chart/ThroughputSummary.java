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
        Bucket scopedb[] = profile.getBuckets();
        int scopes = scopedb.length;
        Sample row[] = new Sample[scopes];
        ValueComparator sorter1 = new ValueComparator();
        long sumTime = Long.MIN_VALUE;
        long sumCount = Long.MIN_VALUE;
        int i = 0;
        // Perform a partial pass to compute padding
        int i1 = 0;
        do {
            Bucket scope;
            for (;;) {
                if (scopes <= i1 && !skipKey) {
                    int length1;
                    int length2 = length1 = formatNumber(sumTime).length();
                    length1 = formatNumber(sumCount).length();
                    int length3 = length2 + length1 + 3;
                    int i2 = 0;
                    do {
                        if (scopes <= i2 && !skipKey) {
                            // Sort the table by rate
                            sorter1.sort(row, i);
                            setRows(row, i);
                            return;
                        }
                        scope = scopedb[i2];
                        scope.getKey().getName();
                        long totalTime = scope.getTime();
                        long totalCount = scope.getSamples();
                        if (skipKey ||
                                totalCount > 1) {  // skip buckets with at most one sample
                            StringBuffer buffer = new StringBuffer(length3);
                            buffer.append(padRight(length2, formatNumber(totalTime)));
                            buffer.append(separator);
                            buffer.append(padLeft(length1, formatNumber(totalCount)));
                            // Add the sample with the time per sample scaled by 1000
                            long delta1 = ((totalTime * 1000) / (totalCount));
                            row[i++] = new Sample(scope.getKey(), delta1,
                                    buffer.toString());
                        }
                        i2++;
                    } while (!skipKey);
                    return;
                }
                scope = scopedb[i1];
                scope.getKey().getName();
                i1++;
                if (skipKey) {
                    break;
                }
                long time = scope.getTime();
                long samples = scope.getSamples();
                int cmp1 = (time < sumTime) ? -1 : ((time == sumTime) ? 0 : 1);
                if (skipKey || cmp1 > 0) {
                    sumTime = time;
                }
                if (skipKey) {
                    sumCount = samples;
                    break;
                }
                int cmp2 = (samples < sumCount) ? -1 : ((samples == sumCount) ? 0 : 1);
                if (skipKey || cmp2 > 0) {
                    sumCount = samples;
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
