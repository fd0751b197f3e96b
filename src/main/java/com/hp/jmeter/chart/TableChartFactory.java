/*
 * Turns a peer's profile into a PathTable graph and wraps it in a SamplerImpl chart handler.
 * accepts checks that the peer has a profile carrying the required flag. newNode builds one
 * TimedNode per bucket, then links each node to its children's nodes; createChartHandler calls
 * accepts before newNode. Display strings come from masked constants that the static block unpacks
 * with xorChars and then xorString. isSame is always false and createTree returns null.
 */
package com.hp.jmeter.chart;

import java.util.Enumeration;
import java.util.Vector;

import com.hp.index.merge.Flags;
import com.hp.index.merge.PathTable;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.jmeter.graph.node.TimedLink;
import com.hp.jmeter.graph.node.TimedNode;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ChildLink;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.SamplerImpl;

public final class TableChartFactory extends BaseFilter
{
	private static final String[] columnNames;
	private static final String[] rowNames;
	
	private static String[] labels;
	static {
		TableChartFactory.labels = new String[] { xorString(xorChars("")),
				xorString(xorChars("")), xorString(xorChars("")) };
		// Column headings are looked up through Strings.get using the unmasked keys, while labels
		// and row names are used directly.
		columnNames = new String[] {
			com.hp.app.core.util.Strings.get(xorString(xorChars(""))),
			com.hp.app.core.util.Strings.get(xorString(xorChars(""))),
			com.hp.app.core.util.Strings.get(xorString(xorChars(""))),
			com.hp.app.core.util.Strings.get(xorString(xorChars(""))) };
		rowNames = new String[] {
			xorString(xorChars("")), xorString(xorChars("")),
			xorString(xorChars("")), xorString(xorChars("")) };
	}
	
	public TableChartFactory() {
		// Passes labels[1], labels[0], the first column heading and a single space to the
		// BaseFilter constructor.
		super(TableChartFactory.labels[1],TableChartFactory.labels[0],TableChartFactory.columnNames[0]," ");
	}
	
	@Override
	public boolean accepts(final Peer sampler) {
		final boolean dbgAssert = BaseFilter.skipChecks;
		if (!dbgAssert){
			if(sampler == null) return false;
		}
		ProfileNode root = sampler.getProfile();
		if (!dbgAssert) {
			if (root == null) return false;
			root = sampler.getProfile();
		}
		// Acceptance rests on the profile's hasFlag answer for this fixed mask.
		return root.hasFlag(16779264);
	}
	
	@Override
	public Flags newNode(final Peer sampler,
	        final ChartCallback statusCallback)
	{
		final boolean dbgAssert = BaseFilter.skipChecks;
		final ProfileNode root = sampler.getProfile();
		final Bucket[] buckets = root.getBuckets();
		final int bucketCount = buckets.length;
		// First pass: creates one node per bucket and stores it in the bucket's node field, so the
		// second pass can find any child's node wherever it sits in the array.
		final TimedNode[] nodes = new TimedNode[bucketCount];
		int k = 0;
		while (k < bucketCount) {
			nodes[k] = new TimedNode(buckets[k].getMethod(), buckets[k]
			        .getTime(), buckets[k].getLevel());
			buckets[k].node = nodes[k];
			++k;
			if (dbgAssert) {
				break;
			}
		}

		int l = 0;
bucketLoop:
		while (l < bucketCount) {

			// Second pass: it needs every node from the first pass, because a child bucket may
			// come later in the array than its parent.
			final Vector links = buckets[l].getChildren();
			final TimedLink[] childLinks = new TimedLink[links
			                                             .size()];
			int index = 0;
			final Enumeration buf = links.elements();
			while (buf.hasMoreElements()) {
				final ChildLink link = (ChildLink)buf
				        .nextElement();
				final Bucket child = link.getTarget();
				// Each link points at the child's node and carries the link's total time.
				childLinks[index++] = new TimedLink(
				        (TimedNode)child.node, link
				                .getTotalTime());
				if (dbgAssert) break bucketLoop;
			}
			nodes[l].setLinks(childLinks);
			++l;
			if (dbgAssert) break;
		} 
		// Graph flags are 2 when the profile lacks flag 1, plus 16 when it has flag 16. For
		// example, a profile with flag 16 but not flag 1 gives 2 | 16 = 18.
		return new PathTable((root.hasFlag(1) ? 0
		        : 2)
		        | (root.hasFlag(16) ? 16 : 0),
		        nodes, TableChartFactory.labels[2]);
	}
	
	@Override
	public Handler createChartHandler(final Peer sampler,
	        final ChartCallback statusCallback)
	{
		final boolean dbgAssert = BaseFilter.skipChecks;
		if (!dbgAssert){
			if(!accepts(sampler)) return null;
		}
		// The cast matches newNode, which always returns a PathTable.
		final PathTable data = (PathTable)newNode(sampler, statusCallback);
		final String title = this.getName();
		return new SamplerImpl(title, data, false,
		        TableChartFactory.columnNames, TableChartFactory.rowNames);
	}
	
	@Override
	public boolean isSame(final TimingBase sampler1,
	        final TimingBase sampler2)
	{
		// Never reports two timings as matching.
		return false;
	}
	
	@Override
	public Handler createTree(final Peer first,
	        final Peer second, final ChartCallback statusPanel)
	{
		// No two-peer tree is built, so callers receive null.
		return null;
	}

	// Single-character constants carry an extra mask on their only character.
	private static  char[] xorChars(
			final String source) {
		final char[] chars = source.toCharArray();
		char[] array1 = chars;
		do {
			if (array1.length >= 2 || array1.length == 0) {
				return array1;
			}
			array1 = chars;
		} while (array1.length == 0);
		// Only a one-character string gets here, because longer and empty input returns above. Its
		// character is XORed with 0x7A before xorString applies the cycle.
		chars[0] ^= 0x7A;
		return chars;
	}

	// Removes the rotating XOR mask from an embedded string constant.
	private static  String xorString(
			final char[] data) {
		final char[] array2 = data;
		final int length = array2.length;
		int n = 0;
		if (length > 0) do {
			final int n4;
			// The key repeats every five characters: index 7 uses 7 % 5 = 2, the third key.
			switch (n % 5) {
			case 0: {
				n4 = 5;
				break;
			}
			case 1: {
				n4 = 111;
				break;
			}
			case 2: {
				n4 = 59;
				break;
			}
			case 3: {
				n4 = 48;
				break;
			}
			default: {
				n4 = 122;
				break;
			}
			}
			array2[n] = (char)(array2[n] ^ n4);
			++n;
		} while (n < length);
		// Interning returns the shared String instance for equal text.
		return new String(array2).intern();
	}

}
