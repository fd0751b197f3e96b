/*
 * Chart filter that selects peers and timing elements whose root profile carries one fixed flag,
 * and builds chart handlers over a BucketEndSummary of a peer's profile. accepts and
 * matchesElement apply the same test, one to a peer and one to an element. createChartHandler
 * wraps one peer's table in a SamplerImpl, while createTree pairs two peers' tables side by side.
 * The null guards run only while BaseFilter.skipChecks is false, and when it is set isSame looks
 * at the first element alone.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.Flags;
import com.hp.common.gui.data.table.PairedTable;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;

public final class ElementMatcher extends BaseFilter {
    /**
     * Resolved through Strings.get, then reused as the constructor's third argument and as a
     * column label in every handler.
     */
    private static final String label = com.hp.app.core.util.Strings.get(unpackString(unpackChars("")));
    private static String[] labels = {
            unpackString(unpackChars("")),
            unpackString(unpackChars("")),
            unpackString(unpackChars("")),
            unpackString(unpackChars(""))
    };

    public ElementMatcher() {
        // labels[1] and labels[2] go to BaseFilter; labels[0] and labels[3] are kept for the
        // handlers.
        super(labels[1], labels[2], label, " ");
    }

    public boolean matchesElement(TimingBase element) {
        if (!BaseFilter.skipChecks) {
            if (element == null) {
                return false;
            }
        }
        if (!BaseFilter.skipChecks) {
            if (element.getRoot() == null) {
                return false;
            }
        }
        // Same flag test as accepts, applied to the element's root instead of a peer's profile.
        return element.getRoot().hasFlag(327680);
    }

    @Override
    public boolean accepts(Peer peer) {
        if (!BaseFilter.skipChecks) {
            if (peer == null) {
                return false;
            }
        }
        if (!BaseFilter.skipChecks) {
            if (peer.getProfile() == null) {
                return false;
            }
        }
        return peer.getProfile().hasFlag(327680);
    }

    @Override
    public Flags newNode(Peer peer, ChartCallback callback) {
        return new BucketEndSummary(peer.getProfile());
    }

    @Override
    public Handler createChartHandler(Peer peer, ChartCallback callback) {
        if (!BaseFilter.skipChecks) {
            if (!accepts(peer)) {
                return null;
            }
        }
        // The cast holds because newNode here always returns a BucketEndSummary.
        BucketEndSummary table = (BucketEndSummary) newNode(peer, callback);
        return new SamplerImpl(getTitle(), table, label, labels[0], 0);
    }

    @Override
    public boolean isSame(TimingBase first,
                                 TimingBase second) {
        // Both elements must match; a failing first element returns false before the second is
        // checked.
        boolean matches = matchesElement(first);
        if (!BaseFilter.skipChecks) {
            if (!matches) {
                return false;
            }
            matches = matchesElement(second);
        }
        return matches;
    }

    @Override
    public Handler createTree(Peer first,
                                  Peer second,
                                  ChartCallback callback) {
        BucketEndSummary firstTable = (BucketEndSummary) newNode(first, callback);
        BucketEndSummary secondTable = (BucketEndSummary) newNode(second, callback);
        PairedTable pair = new PairedTable(firstTable, secondTable);
        // labels[3] prefixes the inherited title to mark the two-peer view.
        String title = labels[3] + getTitle();
        return new SamplerImpl(title, pair, label, labels[0], 0);
    }

    private static char[] unpackChars(String packed) {
        char[] data = packed.toCharArray();
        // Only a one-character input is altered, by XORing its character with a constant; empty
        // and longer inputs come back unchanged before unpackString applies its key.
        if (data.length < 2) {
            if (data.length == 0) {
                return data;
            } else {
                data[0] ^= 58;
                return data;
            }
        }
        return data;
    }

    // XOR-decodes the characters with a repeating five-value key
    private static String unpackString(char[] data) {
        for (int i = 0; i < data.length; i++) {
            data[i] ^= ((i % 5 == 0) ? '%' :
                    ((i % 5 == 1) ? '\"' :
                            ((i % 5 == 2) ? '+' :
                                    ((i % 5 == 3) ? '\b' :
                                            ':'))));
        }
        return new String(data).intern();
    }


}
