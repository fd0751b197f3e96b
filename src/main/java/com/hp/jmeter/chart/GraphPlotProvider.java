/*
 * Builds a graph model from a peer's graph configuration and wraps it in a chart handler. newNode
 * creates one GraphNode per configured key and wires parent and child edges from each key's
 * reference arrays. It adds one extra node for the entry table, whose edges point at the keys it
 * references, and counts the non-null references of the root key within the configured depth.
 * createChartHandler checks accepts first and then calls newNode, so newNode never sees a peer
 * without a configuration. The static string arrays are built at class load through the two
 * character helpers and feed the constructor and the handler.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.CostGraphModel;
import com.hp.index.merge.Flags;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.EntryTable;
import com.hp.jmeter.cache.GraphConfig;
import com.hp.jmeter.cache.Key;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.graph.model.GraphEdge;
import com.hp.jmeter.graph.model.GraphNode;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

public class GraphPlotProvider extends TableOwner {

    /**
     * Index 0 becomes the provider name and index 1 the description in the public constructor.
     */
    private static String[] strings = {
        fromXorChars(toXorChars("")),
        fromXorChars(toXorChars("")),
    };

    private static final String[] requiredNames = {
        Strings.get(fromXorChars(toXorChars(""))),
    };

    private static final String[] optionalNames = {
        fromXorChars(toXorChars("")),
    };

    public GraphPlotProvider() {
        // Arguments follow the protected constructor's order: name, description, format, then a
        // single-space delimiter.
        super(strings[0], strings[1], requiredNames[0], " ");
    }


    /**
     * Accepts a peer only when it carries a graph configuration.
     * @param peer the peer to check.
     * @return whether a graph can be built for the peer.
     */
    @Override
    public boolean accepts(Peer peer) {
        return (peer != null) && peer.getConfig() != null;
    }

    @Override
    public Flags newNode(Peer _peer, ChartCallback _callback) {
        // Precondition: accepts(_peer) must have returned true, because the configuration is
        // dereferenced without a null check.
        GraphConfig config = _peer.getConfig();
        EntryTable entries = config.getEntries();

        Key root = config.getRoot();
        int depth = config.getDepth();
        GraphNode rootNode = null;
        int reachable = -1;
        Key[] keys = config.getKeys();
        // Nodes line up with keys by position, so a key's index field is expected to equal its
        // position in keys when edges look nodes up below.
        GraphNode[] nodes = new GraphNode[keys.length];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = new GraphNode(keys[i]);
            // The root is matched by reference identity; if the root key is not in keys, rootNode
            // stays null.
            if (keys[i] == root) {
                rootNode = nodes[i];
            }
        }
        // reachable stays -1 when there is no root or depth is negative. Otherwise it counts
        // non-null slots among the first depth references, which requires depth not to exceed that
        // array's length. Example: depth 3 with references [A, null, B, ...] gives 2.
        if (root != null && depth >= 0) {
            Key[] reachableKeys = root.getReferences();
            reachable = 0;
            for (int i = 0; i < depth; i++) {
                if (reachableKeys[i] != null) reachable++;
            }
        }

        // The extra node wraps the entry table and is the only element of the roots array handed
        // to the model.
        GraphNode[] roots = new GraphNode[]{new GraphNode(entries)};

        for (int n = 0; n < keys.length; n++) {
            Key[] parents = keys[n].getReferences();
            Key[] children = keys[n].getReferences();

            {
                int count = 0;
                // Two passes size the edge array to exactly the non-null count, then fill it.
                for (int i = 0; i < parents.length; i++) if (parents[i] != null) count++;
                GraphEdge[] edges = new GraphEdge[count];
                count = 0;
                for (int i = 0; i < parents.length; i++) {
                    if (parents[i] != null) {
                        // Slot i keeps its page name even though null slots are dropped. For
                        // example, references [P, null, Q] give edges for page names 0 and 2 at
                        // edge positions 0 and 1. The third argument is true when the child slot
                        // at the same i is null.
                        edges[count++] = new GraphEdge(keys[n].getPageName(i),
                            nodes[parents[i].index], children[i] == null);
                    }
                }
                nodes[n].setParentEdges(edges);
            }

            // Child edges are set only when the two arrays are different objects; when they are
            // the same array, no child edges are assigned to the node.
            if (parents != children) {
                int count = 0;
                for (int i = 0; i < children.length; i++) if (children[i] != null) count++;
                GraphEdge[] edges = new GraphEdge[count];
                count = 0;
                for (int i = 0; i < children.length; i++) {
                    if (children[i] != null) {
                        edges[count++] = new GraphEdge(keys[n].getPageName(i),
                            nodes[children[i].index]);
                    }
                }
                nodes[n].setChildEdges(edges);
            }
        }

        // Edges from the entry-table node use the same count-then-fill pattern, with page names
        // taken from the entry table.
        Key[] rootKeys = entries.getReferences();
        GraphEdge[] edges;
        int count = 0;
        for (int i = 0; i < rootKeys.length; i++) if (rootKeys[i] != null) count++;
        edges = new GraphEdge[count];
        count = 0;
        for (int i = 0; i < rootKeys.length; i++) {
            if (rootKeys[i] != null) {
                edges[count++] =
                        new GraphEdge(entries.getPageName(i), nodes[rootKeys[i].index]);
            }
        }
        roots[0].setParentEdges(edges);

        return new CostGraphModel(0, nodes, roots, rootNode, reachable, config);
    }

    @Override
    public Handler createChartHandler(Peer _peer, ChartCallback _callback) {
        // Unacceptable peers yield no handler, which keeps newNode's precondition.
        if (!accepts(_peer)) return null;

        // The cast holds because newNode here always returns a CostGraphModel.
        CostGraphModel model = (CostGraphModel) newNode(_peer, _callback);

        return new SamplerImpl(getName(), model, requiredNames, optionalNames, false);
    }

    @Override
    public Handler createTree(final Peer _peer1, final Peer _peer2, final ChartCallback _callback) {
        // Comparison trees are not produced by this provider.
        return null;
    }

    @Override
    public boolean isSame(TimingBase _base1, TimingBase _base2) {
        // No two timing bases are ever reported as the same.
        return false;
    }


    // Only single-character strings carry the extra mask on their first character.
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        // Empty input returns the empty array unchanged.
        if (chars.length >= 2 || chars.length == 0) return chars;
        // Flipping bit 0x04 is undone by flipping it again; fromXorChars then also applies its
        // position-0 value to this character.
        chars[0] ^= 0x04;
        return chars;
    }


    // Removes the repeating five-value mask from every character.
    private static String fromXorChars(char[] chars) {
        // The mask cycles by position: index 7 gives 7 % 5 = 2, so mask 105, and index 5 wraps
        // back to 9. The default branch is unreachable, because i is never negative.
        for (int i = 0; i < chars.length; i++) {
            int m = 0;
            switch (i % 5) {
            case 0: m = 9; break;
            case 1: m = 19; break;
            case 2: m = 105; break;
            case 3: m = 28; break;
            case 4: m = 4; break;
            default: break;
            }
            // The array passed in is modified in place before being copied into the new String.
            chars[i] ^= m;
        }
        // Interning makes equal results share one String instance.
        return (new String(chars)).intern();
    }

    /**
     * Lets subclasses supply their own texts.
     * @param _name
     * @param _description
     * @param _format
     * @param _delimiter
     */
    protected GraphPlotProvider(String _name, String _description, String _format, String _delimiter) {
        // Passes all four texts straight to the base class, bypassing the static arrays.
        super(_name, _description, _format, _delimiter);
    }

}
