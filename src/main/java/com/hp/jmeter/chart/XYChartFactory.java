/*
 * Chart factory that shows a peer's count statistics through a ChunkCountLayout wrapped in a
 * SamplerImpl. It can also merge two peers' layouts into one MergedTable. accepts needs a peer
 * with non-null count stats, and isSame needs both timings to have a non-null first element,
 * checked through hasName. The static block unpacks masked display strings with xorChars and then
 * xorString; labels[0] prefixes the merged handler's title.
 */
package com.hp.jmeter.chart;

import com.hp.index.merge.Flags;
import com.hp.index.merge.MergedTable;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.model.Peer;

public final class XYChartFactory extends BaseFilter
{
	private static final String[] columnNames;
	private static final String[] rowNames;
	private static String[] labels;
	static {
		XYChartFactory.labels = new String[] { xorString(xorChars("")),
				xorString(xorChars("")), xorString(xorChars("")) };
		columnNames = new String[] { com.hp.app.core.util.Strings
				.get(xorString(xorChars(""))) };
		rowNames = new String[] { xorString(xorChars("")) };
	}
	
	public XYChartFactory() {
		super(XYChartFactory.labels[1],XYChartFactory.labels[2],XYChartFactory.columnNames[0]," ");
	}

	/**
	 * True when the timing and its first element are both non-null.
	 */
	public boolean hasName(final TimingBase sampler) {
		final boolean dbgAssert=BaseFilter.skipChecks;
		if (!dbgAssert){
			if(sampler == null) return false;
		}
		if (sampler.getFirst() != null) return true;
		return false;
	}

	@Override
	public boolean accepts(final Peer sampler) {
		final boolean dbgAssert=BaseFilter.skipChecks;
		if (!dbgAssert) {
			if (sampler == null) return false;
		}
		if (sampler.getCountStats() != null) return true;
		return false;
	}

	@Override
	public Flags newNode(final Peer sampler,
	        final com.hp.jmeter.chart.ChartCallback context)
	{
		// Builds a new layout on each call; the context is not used.
		return new ChunkCountLayout(sampler);
	}

	@Override
	public com.hp.b.a.e.a.stats.Handler createChartHandler(final Peer sampler,
	        final com.hp.jmeter.chart.ChartCallback context)
	{
		final boolean dbgAssert=BaseFilter.skipChecks;
		if (!dbgAssert){
			if(!accepts(sampler)) return null;
		}
		// The cast matches newNode, which always returns a ChunkCountLayout.
		final ChunkCountLayout model = (ChunkCountLayout)newNode(
		        sampler, context);
		return new com.hp.b.a.e.a.stats.SamplerImpl(getName(), model,
		        XYChartFactory.columnNames, XYChartFactory.rowNames, 0);
	}

	@Override
	public boolean isSame(final TimingBase sampler1,
	        final TimingBase sampler2)
	{
		final boolean dbgAssert=BaseFilter.skipChecks;
		// sampler2 is checked only once sampler1 passes, so the result is true only when both
		// pass.
		boolean has = hasName(sampler1);
		if (!dbgAssert){
			if(!has) return false;
			has = hasName(sampler2);
		}
		if (dbgAssert) return has;
		if (has) return true;
		return false;
	}

	@Override
	public com.hp.b.a.e.a.stats.Handler createTree(
	        final Peer firstSampler, final Peer secondSampler,
	        final com.hp.jmeter.chart.ChartCallback context)
	{
		// Each peer gets its own layout before the merge; unlike createChartHandler, this method
		// does not consult accepts.
		final ChunkCountLayout model1 = (ChunkCountLayout)newNode(firstSampler, context);
		final ChunkCountLayout model2 = (ChunkCountLayout)newNode(secondSampler, context);
		final MergedTable mergedModel = new MergedTable(model1, model2);
		// The merged title is labels[0] followed by the factory name.
		return new com.hp.b.a.e.a.stats.SamplerImpl(XYChartFactory.labels[0]
		        + getName(), mergedModel, XYChartFactory.columnNames,
		        XYChartFactory.rowNames, 0);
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
		// Only a one-character string gets here, and its character is XORed with 'l' on top of the
		// five-key cycle.
		chars[0] ^= 'l';
		return chars;
	}

	// Removes the rotating XOR mask from an embedded string constant.
	private static  String xorString(
			final char[] data) {
		final char[] array2 = data;
		final int length = array2.length;
		int n = 0;
		if (length > 0) do {
			final int n2;
			// The five keys repeat by index: index 5 wraps back to 5 % 5 = 0, which gives key 105.
			switch (n % 5) {
			case 0: {
				n2 = 105;
				break;
			}
			case 1: {
				n2 = 114;
				break;
			}
			case 2: {
				n2 = 78;
				break;
			}
			case 3: {
				n2 = 59;
				break;
			}
			default: {
				n2 = 108;
				break;
			}
			}
			array2[n] = (char)(array2[n] ^ n2);
			++n;
		} while (n < length);
		return new String(array2).intern();
	}
}
