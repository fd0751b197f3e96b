/*
 * Builds a call-path chart table from a peer's profile in which each method's time can have its
 * callees' time taken out. accepts gates on the root profile's flags, and createChartHandler calls
 * it before newNode. newNode walks the buckets twice: first to make one TimedNode per bucket and
 * park it on the bucket, then to turn each bucket's child list into TimedLinks. The finished
 * PathTable goes into a SamplerImpl with the column labels and keys set up once at class load.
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

public final class ExclusiveTimeProfile
extends BaseFilter {
    private static final String[] columnNames;
    private static final String[] columnKeys;
    /**
     * Holds three values: index 1 and index 0 go to the BaseFilter constructor, and index 2 names
     * the PathTable built in newNode.
     */
    private static String[] strings = new String[] {ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask("")), ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask("")), ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask(""))};

    static {
        // The four labels looked up through Strings.get line up with the four raw entries of
        // columnKeys, so both arrays must keep the same order and length.
        columnNames = new String[] {Strings.get(ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask(""))),
                Strings.get(ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask(""))),
                Strings.get(ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask(""))),
                Strings.get(ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask("")))};
        columnKeys = new String[] {ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask("")), ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask("")),
                ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask("")), ExclusiveTimeProfile.decode(ExclusiveTimeProfile.unmask(""))};
    }

    public ExclusiveTimeProfile() {
        super(strings[1], strings[0], columnNames[0], " ");
    }

    @Override
    public boolean accepts(Peer p) {
        // When BaseFilter.skipChecks is set, the null tests are skipped and the result is just the
        // flag test on the root.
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
        // the flag mask 4194560.
        boolean anyTime = root.hasFlag(4194560);
        if (!bypass) {
            if (anyTime) return true;
            anyTime = false;
        }
        return anyTime;
    }

    @Override
    public Flags newNode(Peer p, ChartCallback callback) {
        boolean bypass = BaseFilter.skipChecks;
        int mode;
        long delta;
        ProfileNode root = p.getProfile();
        // Subtraction is only possible when the root carries the mask 537395200.
        boolean hasChildTimes = root.hasFlag(537395200);
        mode = hasChildTimes ? 1 : 0;
        // child times are subtracted only when the profile has them and inclusive display is off
        chooseMode : {
            if (!bypass) {
                if (!hasChildTimes) {
                    mode = 0;
                    break chooseMode;
                }
                mode = ChartCallback.enabled ? 1 : 0;
            }
            // This inversion makes mode 1 exactly when the profile has child times and
            // ChartCallback.enabled is false.
            if (!bypass) {
                mode = mode == 0 ? 1 : 0;
            }
        }
        Bucket[] buckets = root.getBuckets();
        int length = buckets.length;
        TimedNode[] nodes = new TimedNode[length];
        // Every bucket needs its chartNode before the link pass, because a child link may point at
        // a bucket later in the array.
        for (int i = 0; i < length; ++i) {
            delta = buckets[i].getTime();
            if (bypass) break;
            if (mode != 0) {
                delta -= buckets[i].getChildTime();
                // Negative results are clamped: a time of 120 with child time 150 gives 0, while
                // 120 with 45 gives 75.
                if (delta < 0L) {
                    delta = 0L;
                }
            }
            nodes[i] = new TimedNode(buckets[i].getMethod(), delta, buckets[i].getLevel());
            buckets[i].chartNode = nodes[i];
        }
        int i = 0;
        while (i < length) {
            Vector vector = buckets[i].getChildren();
            int count = 0;
            // The array is sized to the child list, and each child fills one slot in order.
            TimedLink[] links = new TimedLink[vector.size()];
            Enumeration kids = vector.elements();
            while (kids.hasMoreElements()) {
                ChildLink child = (ChildLink)kids.nextElement();
                Bucket target = child.getTarget();
                delta = child.getTotalTime();
                if (!bypass) {
                    if (mode != 0) {
                        delta -= child.getChildTime();
                        if (delta < 0L) {
                            delta = 0L;
                        }
                    }
                    // The target's chartNode is the TimedNode stored by the first loop.
                    links[count++] = new TimedLink((TimedNode)target.chartNode, delta);
                }
                if (bypass) break;
            }
            nodes[i].setLinks(links);
            ++i;
            if (bypass) break;
        }
        // Bit 2 is set when the root lacks flag 1, bit 1 when it lacks flag 2, 4 and 16 are
        // copied, and 48 marks subtraction. For example, flags 1 and 4 with mode 1 give 0|1|4|0|48
        // = 53.
        int flags = root.hasFlag(1) ? 0 : 2;
        flags|=root.hasFlag(2) ? 0 : 1;
        flags|=root.hasFlag(4) ? 4 : 0;
        flags|=root.hasFlag(16) ? 16 : 0;
        flags|=mode != 0 ? 48 : 0;
        return new PathTable(flags, nodes, strings[2]);
    }

    @Override
    public Handler createChartHandler(Peer p, ChartCallback callback) {
        PathTable table;
        if (!BaseFilter.skipChecks) {
            // An unaccepted peer yields null instead of a handler, so newNode never sees a null
            // profile here.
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
        // Two timing bases are never treated as matching by this chart.
        return false;
    }

    @Override
    public Handler createTree(Peer first, Peer second, ChartCallback callback) {
        // No comparison tree is built for two peers; callers get null.
        return null;
    }

    // first step of the string decoding: a single character is masked on its own
    private static char[] unmask(String string) {
        char[] cArray = string.toCharArray();
        int length;
        do {
            length = cArray.length;
            // Only an array of exactly one character gets the extra single-character mask; longer
            // and zero-length arrays pass through unchanged.
            if (length >= 2 || length == 0) {
                return cArray;
            }
        } while (length == 0);
        cArray[0] = (char)(cArray[0] ^ 0x50);
        return cArray;
    }

    // second step of the string decoding: xor with a five-value key
    private static String decode(char[] cArray) {
        int n = 0;
        if (cArray.length > 0) do {
            int key;
            // The key cycles with the index, so character 7 uses the key for 7 % 5 = 2.
            switch (n % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 9;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 80;
                    break;
            }
            cArray[n] = (char)(cArray[n] ^ key);
            ++n;
        } while (n < cArray.length);
        return new String(cArray).intern();
    }
}
