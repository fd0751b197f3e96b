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
 * Rate chart for profiles carrying any of the flags {@code 10240}.
 */
public final class TotalRateChart extends BaseFilter {

    private static String TotalTitles[] = {
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    private static final String TotalLabels[] = {
            Strings.format(decodeString(decodeChars(""))), Strings.format(decodeString(decodeChars("")))
    };

    private static final String TotalKeys[] = {
        decodeString(decodeChars("")), decodeString(decodeChars(""))
    };

    /**
     * Instantiates the chart with its titles, the first label and a blank
     * as the path separator.
     */
    public TotalRateChart() {
        super(TotalTitles[2], TotalTitles[1], TotalLabels[0], " ");
    }

    /**
     * Tests the element predicate, rejecting null elements and elements
     * without a root profile, and only accepting root profiles that carry
     * any of the flags {@code 10240}.
     */
    public boolean acceptsElement(TimingBase element) {
        return (element != null) && (element.getRoot() != null)
                && (element.getRoot().hasFlag(10240));
    }

    /**
     * Tests the sample predicate, rejecting null samplers and samplers
     * without a profile, and only accepting profiles that carry any of the
     * flags {@code 10240}.
     */
    @Override
    public boolean accepts(Peer sampler) {
        return (sampler != null) && (sampler.getProfile() != null)
                && (sampler.getProfile().hasFlag(10240));
    }

    /**
     * Creates the timing chart for the sampler.
     *
     * @param sampler  the individual or global sampler
     * @param callback the chart callback
     * @return a new timing chart
     */
    @Override
    public Flags newNode(Peer sampler, ChartCallback callback) {
        return new TimingChart(sampler);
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
            TimingChart plot = (TimingChart) newNode(sampler, callback);
            return new SamplerImpl(getName(), plot, TotalLabels, TotalKeys, 0);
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
        TimingChart view1 = (TimingChart) newNode(sampler1, callback);
        TimingChart view2 = (TimingChart) newNode(sampler2, callback);
        PairedTable plot2 = new PairedTable(view1, view2);
        return new SamplerImpl(TotalTitles[0] + getName(),
            plot2, TotalLabels, TotalKeys, 0);
    }

    private static String decodeString(char[] data) {
        char key[] = data;
        int keyi = key.length;
        int i = 0;
        if (keyi > 0) do {
            key[i] = (char) (key[i] ^ "!JF24".charAt(i % 5));
            i++;
        } while (i < keyi);
        return new String(key).intern();
    }

    private static char[] decodeChars(String keyStr) {
        char keyData[] = keyStr.toCharArray();
        char keyBase[] = keyData;
        if (keyBase.length == 1) {
            keyBase[0] = (char) (keyBase[0] ^ '4');
        }
        return keyData;
    }

}
