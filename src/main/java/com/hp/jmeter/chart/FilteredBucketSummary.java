/*
 * Turns a profile's buckets into a sorted table of per-method times, leaving out buckets whose
 * method name starts with either of two stored prefixes. The constructor gathers samples, sorts
 * them and stores them with their total. refresh does nothing, and release drops the rows.
 */
package com.hp.jmeter.chart;

import com.hp.opcode.CodeSet;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;

public final class FilteredBucketSummary
extends IndexedTable {
    private static String[] strings;

    static {
        String[] cArray = new String[2];
        cArray[0] = FilteredBucketSummary.decode("".toCharArray());
        cArray[1] = FilteredBucketSummary.decode("".toCharArray());
        FilteredBucketSummary.strings = cArray;
    }

    public FilteredBucketSummary(ProfileNode root) {
        // Only flag 16 of the root is passed on to the table; any other flag is dropped.
        super(root.hasFlag(16) ? 16 : 0);
        boolean bypass = BaseFilter.skipChecks;
        Bucket[] buckets = root.getBuckets();
        int length = buckets.length;
        // The array is sized for every bucket, but only the first numSamples slots get filled, so
        // later slots can stay null.
        Sample[] samples = new Sample[length];
        long total = 0L;
        int numSamples = 0;
        for (int i = 0; i < length; ++i) {
            Bucket bucket = buckets[i];
            String name = bucket.getMethod().getName();
            // A bucket is excluded if its method name starts with either prefix. The second prefix
            // is tested only when the first did not match.
            boolean ignoreThisBucket = name.startsWith(strings[1]);
            if (!bypass && !ignoreThisBucket) {
                ignoreThisBucket = name.startsWith(strings[0]);
            }
            if (!ignoreThisBucket) {
                samples[numSamples++] = new Sample(bucket.getMethod(), bucket.getTime());
                // The total counts kept buckets only, so with kept times 40 and 60 and an excluded
                // bucket of 25 it is 100.
                total += bucket.getTime();
            }
            if (bypass) break;
        }
        // Sorting and setRows both take numSamples, so the unfilled tail of the array is ignored.
        new ValueComparator().sort(samples, numSamples);
        this.setRows(samples, numSamples);
        this.setTotal(total);
    }

    @Override
    public void refresh(CodeSet codes) {
    }

    @Override
    public void release() {
        this.setRows((Sample[])null, 0);
    }

    // xor with a five-value key
    private static String decode(char[] cArray) {
        int n = 0;
        if (cArray.length > 0) do {
            int key;
            switch (n % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 67;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 88;
                    break;
            }
            cArray[n] = (char)(cArray[n] ^ key);
            ++n;
        } while (n < cArray.length);
        return new String(cArray).intern();
    }
}
