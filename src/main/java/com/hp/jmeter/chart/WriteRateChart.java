package com.hp.jmeter.chart;

import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.app.core.util.Strings;
import com.hp.index.merge.Flags;
import com.hp.common.gui.data.table.PairedTable;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;

/**
 * Rate chart for profiles carrying any of the flags {@code 5120}.
 */
public final class WriteRateChart extends BaseFilter {

    private static String WriteTitles[] = {
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    private static final String WriteLabels[] = {
        Strings.format(decodeString(decodeChars(""))), Strings.format(decodeString(decodeChars("")))
    };

    private static final String WriteKeys[] = {
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    /**
     * Instantiates the chart with its titles, the first label and a blank
     * as the path separator.
     */
    public WriteRateChart() {
        super(WriteTitles[1], WriteTitles[0], WriteLabels[0], " ");
    }

    /**
     * Tests the element predicate, rejecting null elements and elements
     * without a root profile, and only accepting root profiles that carry
     * any of the flags {@code 5120}.
     */
    public boolean acceptsElement(TimingBase element) {
        return (element != null) && (element.getRoot() != null)
                && (element.getRoot().hasFlag(5120));
    }

    /**
     * Tests the sample predicate, rejecting null samplers and samplers
     * without a profile, and only accepting profiles that carry any of the
     * flags {@code 5120}.
     */
    @Override
    public boolean accepts(Peer sampler) {
        return (sampler != null) && (sampler.getProfile() != null)
                && (sampler.getProfile().hasFlag(5120));
    }

    /**
     * Creates the summary for the sampler's profile.
     *
     * @param sampler  the individual or global sampler
     * @param callback the chart callback
     * @return a new summary
     */
    @Override
    public Flags newNode(Peer sampler, ChartCallback callback) {
        return new ThroughputSummary(sampler.getProfile());
    }

    /**
     * Creates the outer chart tag.
     *
     * @param sampler the individual or global sampler
     * @param callback the chart callback
     * @return the constructed chart tag, or null if the sampler is not accepted
     */
    @Override
    public Handler createChartHandler(Peer sampler, ChartCallback callback) {
        if (accepts(sampler)) {
            ThroughputSummary summary =
                (ThroughputSummary) newNode(sampler, callback);
            return new SamplerImpl(getName(), summary, WriteLabels, WriteKeys, 0);
        } else {
            return null;
        }
    }

    /**
     * Tests the element predicate of the two individual entries.
     */
    @Override
    public boolean isSame(TimingBase element1, TimingBase element2) {
        return (acceptsElement(element1) && acceptsElement(element2));
    }

    /**
     * Creates the chart pair comparison renderer.
     *
     * @param sampler1 the first sampler to display
     * @param sampler2 the second sampler to display
     * @param callback the chart callback
     */
    @Override
    public Handler createTree(Peer sampler1, Peer sampler2,
            ChartCallback callback) {
        ThroughputSummary view1 = (ThroughputSummary)
            newNode(sampler1, callback);
        ThroughputSummary view2 = (ThroughputSummary)
            newNode(sampler2, callback);
        PairedTable plot2 = new PairedTable(view1, view2);
        return new SamplerImpl(WriteTitles[2] + getName(),
            plot2, WriteLabels, WriteKeys, 0);
    }

    private static String decodeString(char[] data) {
        char key[] = data;
        int keyi = key.length;
        int i = 0;
        if (keyi > 0) do {
            key[i] = (char) (key[i] ^ "3,*OP".charAt(i % 5));
            i++;
        } while (i < keyi);
        return new String(key).intern();
    }

    private static char[] decodeChars(String keyStr) {
        char keyData[] = keyStr.toCharArray();
        char keyBase[] = keyData;
        if (keyBase.length == 1) {
            keyBase[0] = (char) (keyBase[0] ^ 'P');
        }
        return keyData;
    }

}
