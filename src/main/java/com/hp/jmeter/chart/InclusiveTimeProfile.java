/*
 * Builds a call-path chart table from a peer's profile using each bucket's full time and each
 * child link's full total time, with nothing subtracted. accepts checks the root's flags, and
 * createChartHandler calls it before newNode. newNode first makes and stores one TimedNode per
 * bucket, then links each node to its children's nodes. The resulting PathTable is wrapped in a
 * SamplerImpl with two columns.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.Flags;
import com.hp.index.merge.PathTable;
import com.hp.app.core.util.Strings;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ChildLink;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.graph.node.TimedLink;
import com.hp.jmeter.graph.node.TimedNode;
import java.util.Enumeration;
import java.util.Vector;

public final class InclusiveTimeProfile
extends BaseFilter {
    private static final String[] columnNames;
    private static final String[] columnKeys;
    /**
     * Index 2 and index 1 feed the BaseFilter constructor, and index 0 names the PathTable.
     */
    private static String[] strings = new String[] {InclusiveTimeProfile.decode(InclusiveTimeProfile.unmask("")), InclusiveTimeProfile.decode(InclusiveTimeProfile.unmask("")), InclusiveTimeProfile.decode(InclusiveTimeProfile.unmask(""))};

    static {
        // The two labels here must stay parallel to the two keys in columnKeys.
        columnNames = new String[] {Strings.get(InclusiveTimeProfile.decode(InclusiveTimeProfile.unmask(""))),
                Strings.get(InclusiveTimeProfile.decode(InclusiveTimeProfile.unmask("")))};
        columnKeys = new String[] {InclusiveTimeProfile.decode(InclusiveTimeProfile.unmask("")), InclusiveTimeProfile.decode(InclusiveTimeProfile.unmask(""))};
    }

    public InclusiveTimeProfile() {
        super(strings[2], strings[1], columnNames[0], " ");
    }

    @Override
    public boolean accepts(Peer p) {
        boolean bypass = BaseFilter.skipChecks;
        if (!bypass) {
            if (p == null) {
                return false;
            }
        }
        ProfileNode root = p.getProfile();
        if (!bypass) {
            if (root == null) {
                return false;
            }
            root = p.getProfile();
        }
        // A null peer or a null profile gives false; otherwise the answer is whether the root has
        // the flag mask 67117056.
        boolean anyTime = root.hasFlag(67117056);
        if (!bypass) {
            if (anyTime) return true;
            anyTime = false;
        }
        return anyTime;
    }

    @Override
    public Flags newNode(Peer p, ChartCallback callback) {
        boolean bypass = BaseFilter.skipChecks;
        ProfileNode root = p.getProfile();
        Bucket[] buckets = root.getBuckets();
        int length = buckets.length;
        TimedNode[] nodes = new TimedNode[length];
        int i = 0;
        // This pass must finish first, because the link pass casts each child target's chartNode
        // to the TimedNode set here.
        while (i < length) {
            nodes[i] = new TimedNode(buckets[i].getMethod(), buckets[i].getTime(), buckets[i].getLevel());
            buckets[i].chartNode = nodes[i];
            ++i;
            if (bypass) break;
        }
        if (!bypass) {
            i = 0;
        }
        bucketLoop : while (i < length) {
            Vector vector = buckets[i].getChildren();
            int count = 0;
            TimedLink[] links = new TimedLink[vector.size()];
            Enumeration kids = vector.elements();
            while (kids.hasMoreElements()) {
                ChildLink child = (ChildLink)kids.nextElement();
                Bucket target = child.getTarget();
                // Link weights are the child's total time, unlike the exclusive chart, which can
                // reduce them by child time.
                links[count++] = new TimedLink((TimedNode)target.chartNode, child.getTotalTime());
                if (bypass) break bucketLoop;
            }
            nodes[i].setLinks(links);
            ++i;
            if (bypass) break;
        }
        // Flag 16 is always added, and 2 is added when the root lacks flag 1. A root with flag 1
        // gives 16, and one without it gives 18.
        int flags = root.hasFlag(1) ? 0 : 2;
        return new PathTable(flags|16, nodes, strings[0]);
    }

    @Override
    public Handler createChartHandler(Peer p, ChartCallback callback) {
        PathTable table;
        if (!BaseFilter.skipChecks) {
            // Returning null for unaccepted peers keeps newNode from reading a missing profile.
            if (!this.accepts(p)) {
                return null;
            }
        }
        table = (PathTable)this.newNode(p, callback);
        String name = this.getName();
        return new SamplerImpl(name, table, false, columnNames, columnKeys);
    }

    @Override
    public boolean isSame(TimingBase first, TimingBase second) {
        // Two timing bases never count as the same for this chart.
        return false;
    }

    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback callback) {
        // No two-peer tree exists for this chart, so the result is null.
        return null;
    }

    // first step of the string decoding: a single character is masked on its own
    private static char[] unmask(String string) {
        char[] cArray = string.toCharArray();
        int length;
        do {
            length = cArray.length;
            // The single-character mask applies only to arrays of exactly one character.
            if (length >= 2 || length == 0) {
                return cArray;
            }
        } while (length == 0);
        cArray[0] = (char)(cArray[0] ^ 0xc);
        return cArray;
    }

    // second step of the string decoding: xor with a five-value key
    private static String decode(char[] cArray) {
        int n = 0;
        if (cArray.length > 0) do {
            int key;
            // The key repeats every five characters, so index 5 reuses the index 0 key.
            switch (n % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 76;
                    break;
                case 3:
                    key = 27;
                    break;
                default:
                    key = 12;
                    break;
            }
            cArray[n] = (char)(cArray[n] ^ key);
            ++n;
        } while (n < cArray.length);
        return new String(cArray).intern();
    }
}
