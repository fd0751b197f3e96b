/*
 * Builds a flat, sorted table with one row per profile bucket whose end value exceeds 1. Each
 * row's value is start * 1000 / end, and its label is padded so the columns line up. The
 * constructor fills the rows once. getRowPair builds, on demand, a per-row breakdown of every
 * profile link whose child is the row's method, rated as call count * 1000 / total time. Both
 * getRowPair and isAvailable read the stored peer, so release must come last: afterwards the peer
 * is null and the rows are cleared.
 */
package com.hp.jmeter.chart;

import com.hp.opcode.CodeSet;
import com.hp.index.merge.RowDetails;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.function.descriptor.MethodModel;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ChildLink;

final class ThroughputChart extends IndexedTable {

    private static String[] strings = {
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
    };


    /**
     * Kept for the later calls that query the profile; set to null by release.
     */
    private Peer peer;

    public ThroughputChart(Peer peer) {
        super(16, 1);
        this.peer = peer;
        Bucket[] buckets = peer.getProfile().getBuckets();
        Sample[] samples = new Sample[buckets.length];
        int count = 0;
        // With no buckets, both maxima stay at Long.MIN_VALUE and the widths come from formatting
        // that value.
        long maxStart = Long.MIN_VALUE;
        long maxEnd = Long.MIN_VALUE;
        // First pass finds the widest values so the labels line up.
        for (int i = 0; i < buckets.length; i++) {
            Bucket bucket = buckets[i];
            long start = bucket.getStart();
            // Negative starts are clamped to 0 in both passes, so the widths computed here match
            // the labels built below.
            if (start < 0) start = 0;
            if (start > maxStart) maxStart = start;
            long end = bucket.getEnd();
            if (end > maxEnd) maxEnd = end;
        }

        int startWidth = formatValue(maxStart).length();
        int endWidth = formatValue(maxEnd).length();
        for (int i = 0; i < buckets.length; i++) {
            Bucket bucket = buckets[i];
            long start = bucket.getStart();
            if (start < 0) start = 0;
            long end = bucket.getEnd();
            // Buckets with end at most 1 are skipped, which also keeps the division below from
            // dividing by zero. count can therefore be smaller than the array, and the trailing
            // slots stay null.
            if (end > 1) {
                // The capacity covers both padded values plus a separator of up to three
                // characters.
                StringBuffer label = new StringBuffer(startWidth + endWidth + 3);
                label.append(padLeft(startWidth, formatValue(start)));
                label.append(strings[3]);
                label.append(padRight(endWidth, formatValue(end)));

                // Integer division: start 250 with end 1000 gives 250000 / 1000 = 250.
                long rate = (start * 1000) / end;

                samples[count++] = new Sample(bucket.getMethod(), rate, label.toString());
            }
        }
        ValueComparator comparator = new ValueComparator();
        // Only the first count entries are sorted and handed to the table, so the null tail is
        // never used.
        comparator.sort(samples, count);
        setRows(samples, count);
    }


    @Override
    public boolean isFlat() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return peer.getProfile().hasFlag(69206016);
    }

    @Override
    public String getTitle() {
        return strings[2];
    }

    @Override
    public RowDetails getRowPair(int row) {
        // Links are reread from the profile on every call rather than cached.
        ChildLink[] links = peer.getProfile().getLinks();

        MethodModel node = keyAt(row);

        RowDetails series = new RowDetails(strings[1] +  node.getQualifiedName(),
            strings[0], false, peer.getTiming().isEnabled(), 1);

        for (int i = 0; i < links.length; i++) {
            // Methods are matched by identity, so only links whose child holds this exact model
            // object contribute.
            if (links[i].getChild().getMethod() == node) {
                MethodModel parent = links[i].getParent().getMethod();
                long invocations = links[i].getCount();
                // A negative count is clamped to 0 and a duration below 1 is raised to 1, so the
                // rate is never negative and never divides by zero.
                if (invocations < 0) invocations = 0;
                long duration = links[i].getTotalTime();
                if (duration < 1) duration = 1;
                long delta = invocations * 1000;
                // Integer division: 5 calls over 2000 gives 5000 / 2000 = 2.
                delta /= duration;
                series.addValue(parent, delta);
            }
        }
        // Called once, after every matching parent has been added.
        series.finish();
        return series;
    }


    @Override
    public void refresh(CodeSet _codeset) {
    }

    @Override
    public void release() {
        peer = null;
        // The cast picks the Sample[] overload for the null argument.
        setRows((Sample[]) null, 0);
    }

    // Removes the repeating five-value mask from every character.
    private static String fromXorChars(char[] chars) {
        // The input here comes straight from toCharArray, with no single-character pre-step; masks
        // cycle as 64, 74, 11, 32, 105.
        for (int i = 0; i < chars.length; i++) {
            int m = 0;
            switch (i % 5) {
            case 0: m = 64; break;
            case 1: m = 74; break;
            case 2: m = 11; break;
            case 3: m = 32; break;
            case 4: m = 105; break;
            default: break;
            }
            chars[i] ^= m;
        }
        return (new String(chars)).intern();
    }

}
