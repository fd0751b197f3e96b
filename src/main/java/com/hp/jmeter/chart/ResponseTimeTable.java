/*
 * Turns a peer's profile buckets into a PathTable of timed nodes, each linked to its callees with
 * the time recorded on each child link. newNode runs two passes. The first creates one TimedNode
 * per bucket and stores it on the bucket's node field. The second resolves each bucket's child
 * links to those stored nodes, so the passes must run in that order. createChartHandler gates on
 * accepts before building the table and wrapping it in a SamplerImpl. Comparison trees are not
 * built, and no two timing bases compare equal.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.Flags;
import com.hp.index.merge.PathTable;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ChildLink;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.graph.node.TimedLink;
import com.hp.jmeter.graph.node.TimedNode;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

import java.util.Enumeration;
import java.util.Vector;

public final class ResponseTimeTable extends TableOwner {

    private static String[] strings = {
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
    };

    private static final String[] requiredNames = {
        Strings.get(fromXorChars(toXorChars(""))),
        Strings.get(fromXorChars(toXorChars(""))),
        Strings.get(fromXorChars(toXorChars(""))),
    };

    private static final String[] optionalNames = {
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
    };


    /**
     * Constructor for ResponseTimeTable.
     */
    public ResponseTimeTable() {
        // The name comes from strings[1] and the description from strings[0], the reverse of their
        // array order.
        super(strings[1], strings[0], requiredNames[0], " ");
    }

    @Override
    public boolean accepts(Peer _peer) {
        // All three conditions must hold; the profile getter is called twice rather than cached.
        return _peer != null && _peer.getProfile() != null && _peer.getProfile().hasFlag(2098176);
    }

    @Override
    public Flags newNode(Peer _peer, ChartCallback _callback) {
        // Assumes accepts(_peer) passed, since the profile is used without a null check.
        ProfileNode profile = _peer.getProfile();

        Bucket[] buckets = profile.getBuckets();
        TimedNode[] nodes = new TimedNode[buckets.length];
        Vector children;
        Enumeration enumeration;
        int i, j;

        for (i = 0; i < nodes.length; i++) {
            nodes[i] = new TimedNode(buckets[i].getMethod(),
                    buckets[i].getEnd(), buckets[i].getTime());
            // Writes into the shared bucket so the second pass can map any child bucket back to
            // its node; a later newNode call on the same profile overwrites these references.
            buckets[i].node = nodes[i];
        }
        for (i = 0; i < nodes.length; i++) {
            children = buckets[i].getChildren();
            // The link array is sized from the vector, and j fills it in enumeration order.
            TimedLink[] links = new TimedLink[children.size()];
            for (enumeration = children.elements(), j = 0; enumeration.hasMoreElements();) {
                final ChildLink child =  (ChildLink) enumeration.nextElement();
                final Bucket bucket = child.getChild();
                // A child bucket that is not in getBuckets() keeps whatever node it already held,
                // since only this profile's buckets were assigned above.
                links[j++] =
                        new TimedLink((TimedNode) bucket.node, child.getTotalTime());
            }
            nodes[i].setLinks(links);
        }

        // The first argument is 0 when the profile has flag 9 and 2 otherwise; strings[2] is
        // passed as the third argument.
        return new PathTable(profile.hasFlag(9) ? 0 : 2, nodes, strings[2]);
    }

    @Override
    public Handler createChartHandler(Peer _peer, ChartCallback _callback) {
        if (!accepts(_peer)) return null;

        // The cast holds because newNode always returns a PathTable.
        PathTable model = (PathTable) newNode(_peer, _callback);

        return new SamplerImpl(getName(), model, true, requiredNames, optionalNames);
    }

    @Override
    public boolean isSame(TimingBase _base1, TimingBase _base2) {
        return false;
    }

    @Override
    public Handler createTree(final Peer _peer1, final Peer _peer2, final ChartCallback _callback) {
        return null;
    }

    // Only single-character strings carry the extra mask on their first character.
    private static char[] toXorChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length >= 2 || chars.length == 0) return chars;
        // Uses 0x50 here, unlike the same helper in the graph provider; only length-one input is
        // altered.
        chars[0] ^= 0x50;
        return chars;
    }

    // Removes the repeating five-value mask from every character.
    private static String fromXorChars(final char[] chars) {
        // The mask cycles by position: index 6 gives 6 % 5 = 1, so mask 94.
        for (int i = 0; i < chars.length; i++) {
            int m = 0;
            switch (i % 5) {
            case 0: m = 33; break;
            case 1: m = 94; break;
            case 2: m = 82; break;
            case 3: m = 55; break;
            case 4: m = 80; break;
            default: break;
            }
            chars[i] ^= m;
        }
        // Interning makes equal results share one String instance.
        return (new String(chars)).intern();
    }

}
