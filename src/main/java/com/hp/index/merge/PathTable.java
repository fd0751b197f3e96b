/*
 * Builds a path of root nodes from an array of timed graph nodes and exposes those nodes as table
 * rows, each valued by its outgoing link count. The constructor clears the visited flag on the
 * caller's nodes. markReachable and findRoot share that flag to pick roots in turn. refresh and
 * release only log a fixed message.
 */
package com.hp.index.merge;

import com.hp.opcode.CodeSet;
import com.hp.jmeter.graph.node.TimedLink;
import com.hp.jmeter.graph.node.TimedNode;
import java.util.Vector;

public final class PathTable extends ValueTableModel {
	/**
	 * A table model over graph nodes whose path holds the root nodes:
	 * first the nodes of degree 0, then, in turn, the heaviest node
	 * that is not reachable from the roots found so far.
	 */

	protected TimedNode[] path;
	protected TimedNode[] nodes;
	private String label;

	static final boolean assertionsDisabled = !PathTable.class.desiredAssertionStatus();

	public TimedNode[] getNodes() {
		return this.nodes;
	}

	public TimedNode[] getPath() {
		return this.path;
	}

	public String getLabel() {
		return this.label;
	}

	@Override
	public int size() {
		return this.nodes.length;
	}
	
	@Override
	public long valueAt(int index) {
		return this.nodes[index].links().length;
	}
	
	@Override
	public String labelAt(int index) {
		return this.nodes[index].key().getSignature();
	}
	
	public PathTable(int flags, TimedNode[] nodes, String label) {
		super(flags);
		this.label = label;
		Vector roots = new Vector();
		this.nodes = nodes;
		// The flag lives on the shared node objects, so it is cleared first; flags left over from
		// an earlier table would hide nodes from both root passes.
		for (int i = 0; i < this.nodes.length; i++)
			this.nodes[i].visited = false;

		TimedNode root = null;
		for (int i = 0; i < this.nodes.length; i++) {
			if (this.nodes[i].degree() == 0) { // top-most (first-level) root nodes
				roots.addElement(this.nodes[i]);
				markReachable(this.nodes[i]);
			}
		}

		// Each pick marks all it reaches, so the loop ends once every node is visited. For
		// example, with A of degree 0 linking to B, and C (weight 10) linking to D (weight 5), the
		// roots become A, then C.
		root = findRoot();

		while (root != null) {
			roots.addElement(root);
			markReachable(root);
			root = findRoot();
		}

		// a single matching root whose links all carry the full weight of their targets is replaced by those targets
		if (roots.size() == 1) {
			root = (TimedNode) roots.elementAt(0);
			if (root.key().getSignature().equals(strings[0])) {
				boolean found = true;
				Vector children = new Vector();
				TimedLink[] links = root.links();
				for (int j = 0; found && j < links.length; j++) {
					// One mismatch stops the loop and keeps the original root. A matching root
					// with no links leaves found true, so the path becomes empty.
					found = links[j].cost() == links[j].target().weight();
					children.addElement(links[j].target());
				}
				if (found)
					roots = children;
			}
		}
		
		this.path = new TimedNode[roots.size()];
		roots.copyInto(this.path);

		return;
	}

	/**
	 * Depth-first recursion; the visited check ends it on cycles and shared targets.
	 */
	private void markReachable(TimedNode node) {
		if (node.visited)
			return;

		node.visited = true;
		TimedLink[] links = node.links();
		for (int i = 0; i < links.length; i++)
			markReachable(links[i].target());
	}

	private TimedNode findRoot() {
		TimedNode root = null;
		for (int i = 0; i < this.nodes.length; i++) {
			if (this.nodes[i].visited)
				continue;

			else if (root == null)
				root = this.nodes[i];

			else if (root.weight() < this.nodes[i].weight())
				root = this.nodes[i];
		}
		return root;
	}

	@Override
	public void refresh(CodeSet codeset) {
		logger.config(strings[1]);
		
		
		// With assertions enabled, this call fails right after logging.
		if (!assertionsDisabled)
			throw new AssertionError();
	}

	@Override
	public void release() {
		logger.config(strings[2]);
		
		
		if (!assertionsDisabled)
			throw new AssertionError();
	}


private static String strings[];
static {
	String strings[] = new String[3];
	strings[0] = decode("".toCharArray());
	strings[1] = decode("".toCharArray());
	strings[2] = decode("".toCharArray());
	PathTable.strings = strings;
}

private static String decode(char c[]) {
	for (int i = 0; i < c.length; i++) {
		int k1;
		switch (i % 5) {
		case 0:
			k1 = 122;
			break;

		case 1:
			k1 = 58;
			break;

		case 2:
			k1 = 35;
			break;

		case 3:
			k1 = 84;
			break;

		default:
			k1 = 123;
			break;
		}
		c[i] = (char) (c[i] ^ k1);
	}
	return (new String(c)).intern();
}


}
