/*
 * Builds a table of graph nodes whose values are per-node costs, and measures how much item size
 * stays reachable from a set of root nodes. The constructor can swap a substitute edge array onto
 * one root node, clears every node's mark, marks what each root reaches, sums the sizes of marked
 * nodes into totalCost and swaps the original edges back. costWithout repeats that swap, clear,
 * mark and sum sequence with one node's edges emptied, and stores the size that depends on that
 * node as its cost, which valueAt reports. The marked flags on the nodes are shared state, so each
 * traversal must follow clearMarks.
 */
package com.hp.index.merge;

public final class CostGraphModel extends ValueTableModel {

  //================================================ private data members 

  private com.hp.jmeter.cache.GraphConfig       config;
  /**
   * Every node shown by the table, and the nodes each traversal starts from; both arrays are kept
   * as passed in.
   */
  private com.hp.jmeter.graph.model.GraphNode[] nodes,roots;
  private com.hp.jmeter.graph.model.GraphNode   root;
  /**
   * savedEdges holds the root's own edges and edges the modified copy; edges stays null when no
   * substitute was built, which makes applyEdges and restoreSavedEdges do nothing.
   */
  private com.hp.jmeter.graph.model.GraphEdge[] savedEdges,edges;
  /**
   * Sum of item sizes reachable from roots while the substitute edges are in place; costWithout
   * subtracts from this baseline.
   */
  private long                     totalCost;

  // Encoded texts, decoded once when the class is loaded
  private static final String[]    strings = { decode(""), decode(""), decode("") };

  //=================================================== public constructors 

  /**
   *
   *  Model for callgraph types.
   *
   */
  public CostGraphModel(int type,
			   com.hp.jmeter.graph.model.GraphNode[] nodes,
			   com.hp.jmeter.graph.model.GraphNode[] roots,
			   com.hp.jmeter.graph.model.GraphNode aRoot,
			   int toplevel,
			   com.hp.jmeter.cache.GraphConfig config) {
    super(type);
    this.nodes       = nodes;
    this.roots       = roots;
    this.root        = aRoot;
    this.config      = config;
    // A substitute is built only when a root exists and toplevel is non-negative; toplevel must
    // also be below the root's edge count or the assignment below throws.
    if ((root != null) && (toplevel >= 0))
    {
      savedEdges     = root.getEdges();
      edges          = new com.hp.jmeter.graph.model.GraphEdge[savedEdges.length];
      // Changing a copy leaves the root's own array untouched, so it can be put back after each
      // traversal.
      System.arraycopy(savedEdges,0,edges,0,savedEdges.length);
      edges[toplevel]= new com.hp.jmeter.graph.model.GraphEdge(strings[1],root,true);
    }
    // Marks must start cleared because markReachable never pushes a node that is already marked.
    clearMarks();
    applyEdges();
        
    for (int i = 0; i < roots.length; i++)
      markReachable(roots[i]);
    totalCost = computeTotalCost();
    restoreSavedEdges();
  }
  
  //=================================================== methods

  @Override
  public int size() {
    return nodes.length;
  }

  @Override
  public long valueAt(int nodeIndex) {
    // Reports the cost last stored on the node, which costWithout sets.
    return nodes[nodeIndex].getCost();
  }
  
  @Override
  public String labelAt(int nodeIndex) {
    return nodes[nodeIndex].getItem().getType().getName(true);
  }

  private void applyEdges() {
    if (edges != null)
      root.setEdges(edges);
  }

  private void restoreSavedEdges() {
    if (edges != null)
      root.setEdges(savedEdges);
  }

  /**
   * Depth-first walk with an explicit stack, so graph depth does not grow the call stack; a node
   * reachable twice before it is popped may be pushed twice and is simply marked again.
   */
  public static void markReachable(com.hp.jmeter.graph.model.GraphNode root) {
    java.util.Stack stack = new java.util.Stack();
    stack.push(root);

    while ((stack.size() > 0)) {
      com.hp.jmeter.graph.model.GraphNode node = (com.hp.jmeter.graph.model.GraphNode) stack.pop();
      node.marked = true;
      
      com.hp.jmeter.graph.model.GraphNode child;
      com.hp.jmeter.graph.model.GraphEdge[] childredges = node.getChildEdges();
      
      // Children are pushed in reverse so the first child edge is popped and visited first; edges
      // with a null target are skipped.
      for (int i = childredges.length - 1; i >= 0; i--) {
	child = childredges[i].getTarget();
	if ((child != null) && (!child.marked))
	{
	    stack.push(child);
        }
      }
    }
  }

  public long computeTotalCost() {
    long cost = 0;
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i].marked) {
	cost += nodes[i].getItem().getSize();
      }
    }
    return cost;
  }

  /**
   * Empties node's edges, re-marks from roots and subtracts the size still reachable from
   * totalCost, adding node's own size back when node itself is still reachable. Example: totalCost
   * 100, 70 still reachable, node marked with size 5 gives 100 - 70 + 5 = 35.
   */
  public long costWithout(com.hp.jmeter.graph.model.GraphNode node) {
    applyEdges();
    com.hp.jmeter.graph.model.GraphEdge[] saved = node.getEdges();
    node.setEdges(new com.hp.jmeter.graph.model.GraphEdge[0]);
    clearMarks();
    for (int i = 0; i < roots.length; i++)
      markReachable(roots[i]);
    long tot = totalCost - computeTotalCost() + (node.marked?node.getItem().getSize():0);
    // Edges are put back in reverse order of their removal, leaving the graph as it was before the
    // call.
    node.setEdges(saved);
    restoreSavedEdges();
    // The result is also stored on the node, and valueAt later returns it.
    node.setCost(tot);
    return tot;
  }

  private void clearMarks() {
    for (int i = 0; i < nodes.length; i++) {
      nodes[i].marked = false;
    }
  }

  @Override
  public void refresh(com.hp.opcode.CodeSet ignoredCodes) {
    logger.config(strings[2]);
    assert false;
  }

  @Override
  public void release() {
    logger.config(strings[0]);
    assert false;
  }
  
  public com.hp.jmeter.graph.model.GraphNode[] getNodes() {
    return nodes;
  }

  public com.hp.jmeter.graph.model.GraphNode[] getRoots() {
    return roots;
  }

  public com.hp.jmeter.cache.GraphConfig getConfig() {
    return config;
  }

  /**
   * Reverses a per-character XOR whose key repeats every five positions, then interns the result.
   */
  private static String decode(String text) {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 123;
          break;
        case 1:
          key = 19;
          break;
        case 2:
          key = 48;
          break;
        case 3:
          key = 80;
          break;
        default:
          key = 31;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
