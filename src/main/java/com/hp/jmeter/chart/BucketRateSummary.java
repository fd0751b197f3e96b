/*
 * Builds a sorted table of per-bucket rows from a profile node's buckets, all within the
 * constructor. A first pass finds the largest values to size the label columns. A second pass
 * turns each bucket whose time exceeds 4 into a Sample carrying a scaled value and a padded
 * two-column label. The filled rows are then sorted and handed to the inherited table through
 * setRows, release empties that table again, and refresh does nothing.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;

final class BucketRateSummary extends IndexedTable {
    /**
     * Decoded once at class load and placed between the two columns of each label.
     */
    private static String separator = unpackString("".toCharArray());

    public BucketRateSummary(ProfileNode source) {
        super(0, 1);
        Bucket buckets[] = source.getBuckets();
        int total = buckets.length;
        long maxTime = Long.MIN_VALUE;
        long maxDuration = Long.MIN_VALUE;
        Sample table[] = new Sample[total];
        long duration = 0;
        long lastDuration = 0;

        {
            int i = 0;
            for (; i < buckets.length; i++) {
                Bucket b = buckets[i];

                long value = b.getTime();

                // lastDuration keeps the most recent positive time, so a zero or negative bucket
                // repeats the previous one: for times 3, 0, 7 it goes 3, 3, 7 and maxDuration ends
                // at 7. With no buckets both maxima stay at Long.MIN_VALUE.
                if (value > 0) lastDuration = b.getTime();
                if (value > maxTime) maxTime = value;
                if (lastDuration > maxDuration) maxDuration = lastDuration;
            }
        }

        // Widths of the largest formatted values, used as pad widths so the columns of every label
        // line up.
        int valueWidth = formatValue(maxTime).length();

        int durationWidth = formatValue(maxDuration).length();

        int rows = 0;
        {
            int bucket = 0;
            for (; bucket < total; bucket++) {
                Bucket b = buckets[bucket];

                long value = b.getTime();

                duration = b.getTime();

                // Only times above 4 become rows, which also keeps the division below away from
                // zero; rows counts the kept buckets.
                if (duration > 4) {

                    StringBuffer sbuf = new StringBuffer(valueWidth + durationWidth + 3);
                    sbuf.append(padLeft(valueWidth, formatValue(value)));
                    sbuf.append(separator);
                    sbuf.append(padRight(durationWidth, formatValue(duration)));
                    String label = sbuf.toString();

                    // Multiplying by 1000 before dividing lets the integer division keep three
                    // more digits.
                    long v = 1000L * value / duration;
                    table[(rows++)] = new Sample(b.getMethod(), v, label);
                }
            }
        }

        // The table was sized for every bucket, so it is trimmed to the rows actually filled
        // before sorting.
        Sample[] sorted = new Sample[rows];
        System.arraycopy(table, 0, sorted, 0, rows);
        new ValueComparator().sort(sorted, rows);

        setRows(sorted, rows);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void refresh(CodeSet eventValues) {
    }

    @Override
    public void release() {
        // Drops the rows and leaves an empty table.
        setRows((Sample[]) null, 0);
    }


    // XOR-decodes the characters with a repeating five-value key
    private static String unpackString(char[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= (char) ((i % 5 == 0) ? 118 :
                    ((i % 5 == 1) ? 29 :
                            ((i % 5 == 2) ? 18 :
                                    ((i % 5 == 3) ? 126 :
                                            60))));
        }
        return new String(data).intern();
    }


}
