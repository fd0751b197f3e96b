package com.hp.jmeter.chart;

import com.hp.opcode.CodeSet;
import com.hp.index.merge.RowDetails;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.function.descriptor.LanguageModel;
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


    private Peer graph;

    public ThroughputChart(Peer _model) {
        super(16, 1);
        graph = _model;
        Bucket[] buckets = graph.getProfile().getBuckets();
        Sample[] samples = new Sample[buckets.length];
        int count = 0;
        long max1 = Long.MIN_VALUE;
        long max2 = Long.MIN_VALUE;
        // First pass finds the widest values so the labels line up.
        for (int i = 0; i < buckets.length; i++) {
            Bucket bucket = buckets[i];
            long offset1 = bucket.getStart();
            if (offset1 < 0) offset1 = 0;
            if (offset1 > max1) max1 = offset1;
            long offset2 = bucket.getEnd();
            if (offset2 > max2) max2 = offset2;
        }

        int length1 = formatValue(max1).length();
        int length2 = formatValue(max2).length();
        for (int i = 0; i < buckets.length; i++) {
            Bucket bucket = buckets[i];
            long offset1 = bucket.getStart();
            if (offset1 < 0) offset1 = 0;
            long offset2 = bucket.getEnd();
            if (offset2 > 1) {
                StringBuffer format = new StringBuffer(length1 + length2 + 3);
                format.append(padLeft(length1, formatValue(offset1)));
                format.append(strings[3]);
                format.append(padRight(length2, formatValue(offset2)));

                long rate = (offset1 * 1000) / offset2;

                samples[count++] = new Sample(bucket.getNode(), rate, format.toString());
            }
        }
        ValueComparator comparator = new ValueComparator();
        comparator.sort(samples, count);
        setRows(samples, count);
    }


    @Override
    public boolean isFlat() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return graph.getProfile().has(69206016);
    }

    @Override
    public String getTitle() {
        return strings[2];
    }

    @Override
    public RowDetails getRowPair(int row) {
        ChildLink[] links = graph.getProfile().getChildren();

        LanguageModel node = keyAt(row);

        RowDetails series = new RowDetails(strings[1] +  node.getQualifiedName(),
            strings[0], false, graph.getTiming().isEnabled(), 1);

        for (int i = 0; i < links.length; i++) {
            if (links[i].getChild().getNode() == node) {
                LanguageModel parent = links[i].getParent().getNode();
                long invocations = links[i].getHits();
                if (invocations < 0) invocations = 0;
                long duration = links[i].getDuration();
                if (duration < 1) duration = 1;
                long delta = invocations * 1000;
                delta /= duration;
                series.addValue(parent, delta);
            }
        }
        series.finish();
        return series;
    }


    @Override
    public void refresh(CodeSet _codeset) {
    }

    @Override
    public void release() {
        graph = null;
        setRows((Sample[]) null, 0);
    }

    // Removes the repeating five-value mask from every character.
    private static String fromXorChars(char[] chars) {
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
