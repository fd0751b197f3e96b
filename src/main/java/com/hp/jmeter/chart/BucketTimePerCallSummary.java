package com.hp.jmeter.chart;

import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.chart.ChartCallback;

/**
 * BucketTimePerCallSummary lists the buckets of a profile node.  Each row holds the total of a bucket times 1000
 * divided by its count, labelled with the padded total and the padded count.
 * @see IndexedTable
 */
final class BucketTimePerCallSummary extends IndexedTable {

    /** Text placed between the padded total and the padded count. */
    private static String separator;
    
    /**
     * Constructs a BucketTimePerCallSummary object.
     * @param node ProfileNode containing the buckets of totals and counts.
     */
    public BucketTimePerCallSummary(ProfileNode node) {
        // Flag bits 4 and 16 are carried over; 1048576 becomes 48 unless the callback is enabled.
        super((node.hasFlag(4) ? 4 : 0) |
                (node.hasFlag(16) ? 16 :
                0) | (node.hasFlag(1048576) &&
                !ChartCallback.enabled ? 48 : 0), 1);

        Bucket[] buckets = node.getBuckets();

        // This is the same test as the constructor's flag 48, so that flag and child-time
        // subtraction always go together.
        boolean subtracts = node.hasFlag(1048576) &&
                !ChartCallback.enabled;

        Sample[] samples = new Sample[buckets.length];
        int sampleIndex = 0;
        // With no buckets, both maxima stay at Long.MIN_VALUE, and that formatted value sets the
        // widths.
        long maxTotal = Long.MIN_VALUE;

        long maxCount = Long.MIN_VALUE;
        // Find the widest total and count.
        for (int index = 0; index < buckets.length; ++index) {
            Bucket bucket = buckets[index];

            long total = bucket.getTime();
            if (subtracts) {
                // Child time is taken off only with flag 1048576 while inclusive time is off, e.g.
                // time 500 and child 700 give -200, clamped to 0.
                total -= bucket.getChildTime();

                // Clamp negative values.
                if (total < 0L) {
                    total = 0;
                }
            }

            long count = bucket.getCount();

            if (total > maxTotal) {
                maxTotal = total;
            }

            if (count > maxCount) {
                maxCount = count;
            }
        }

        // The widths include buckets with a count of 1 or less, even though those get no row.
        int totalWidth = formatValue(maxTotal).length();
        int countWidth = formatValue(maxCount).length();

        // Build a row for each bucket.
        for (int index = 0; index < buckets.length; ++index) {
            Bucket bucket = buckets[index];

            long total = bucket.getTime();
            if (subtracts) {
                total -= bucket.getChildTime();

                // Clamp negative values.
                if (total < 0L) {
                    total = 0;
                }
            }

            long count = bucket.getCount();

            // Only buckets with a count above one get a row.
            if (count > 1L) {
                StringBuffer labelBuffer = new StringBuffer(totalWidth +
                        countWidth + 3);

                labelBuffer.append(padLeft(totalWidth, formatValue(total)));
                labelBuffer.append(separator);
                labelBuffer.append(padRight(countWidth,
                        formatValue(count)));

                // The value is total per call in thousandths, e.g. total 500 and count 4 give
                // 125000. A count above 1 keeps the divisor at 2 or more.
                long value = (1000L * total) / count;

                samples[sampleIndex++] = new Sample(bucket.getMethod(), value,
                        labelBuffer.toString());
            }
        }

        // Only the first sampleIndex entries are sorted and shown; the rest of samples stay null.
        new ValueComparator().sort(samples, sampleIndex);

        setRows(samples, sampleIndex);
    }

    /**
     * This boolean method decides if this table contains numeric entries.
     * @return True always.
     */
    @Override
    public boolean isNumeric() {
        return true;
    }

    /**
     * Nothing is done with the code set in this table.
     * @param codes Code set being applied.
     */
    @Override
    public void refresh(CodeSet codes) {
    }

    /** This method drops the rows held by this table. */
    @Override
    public void release() {
        setRows((Sample[]) null, 0);
    }

    // Decodes the masked separator text.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0) do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        separator = new String(chars).intern();
    }
}
