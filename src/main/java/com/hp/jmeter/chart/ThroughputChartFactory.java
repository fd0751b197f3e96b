/*
 * Chart factory built on GraphPlotProvider. Its handler wraps the CostGraphModel returned by
 * newNode in a SamplerImpl, or is null when accepts rejects the peer. Labels, the column heading
 * and the row name come from masked constants that the static block unpacks with toXorChars and
 * then fromXorChars. The heading is also looked up through Strings.get.
 */
package com.hp.jmeter.chart;

public final class ThroughputChartFactory extends
        GraphPlotProvider
{
	private static final String[] columnNames;
	private static final String[] rowNames;
	private static String[] labels;
	static {
		ThroughputChartFactory.labels = new String[] { fromXorChars(toXorChars("")),
				fromXorChars(toXorChars("")) };
		columnNames = new String[] { com.hp.app.core.util.Strings
				.get(fromXorChars(toXorChars(""))) };
		rowNames = new String[] { fromXorChars(toXorChars("")) };
	}
	public ThroughputChartFactory(){
		// Passes labels[0], labels[1], the column heading and a single space to GraphPlotProvider.
		super(ThroughputChartFactory.labels[0],ThroughputChartFactory.labels[1],ThroughputChartFactory.columnNames[0]," ");
	}

	@Override
	public com.hp.b.a.e.a.stats.Handler createChartHandler(final com.hp.jmeter.model.Peer sampler,
	        final com.hp.jmeter.chart.ChartCallback statusPanel)
	{
		if (!accepts(sampler)) {
			return null;
		}
		return new com.hp.b.a.e.a.stats.SamplerImpl(getName(),
		        (com.hp.index.merge.CostGraphModel) newNode(sampler, statusPanel),
		        ThroughputChartFactory.columnNames, ThroughputChartFactory.rowNames, true);
	}
	
	// Single-character constants carry an extra mask on their only character.
	private static char[] toXorChars(final String source) {
		final char[] chars = source.toCharArray();
		char[] buffer = chars;
		do {
			if (buffer.length >= 2 || buffer.length == 0) {
				return buffer;
			}
			buffer = chars;
		} while (buffer.length == 0);
		// Reached only for a one-character string, whose character is XORed with 0xB on top of the
		// five-key cycle.
		buffer[0] ^= 0xB;
		return buffer;
	}
	
	// Removes the rotating XOR mask from an embedded string constant.
	private static String fromXorChars(final char[] chars) {
		final char[] buffer = chars;
		final int n = buffer.length;
		int xorPosition = 0;
		if (n > 0) do {
			final int key;
			// The key cycles with period five: position 6 uses 6 % 5 = 1, which gives key 47.
			switch (xorPosition % 5) {
			case 0: {
				key = 40;
				break;
			}
			case 1: {
				key = 47;
				break;
			}
			case 2: {
				key = 69;
				break;
			}
			case 3: {
				key = 17;
				break;
			}
			default: {
				key = 11;
				break;
			}
			}
			buffer[xorPosition] = (char) (buffer[xorPosition] ^ key);
			xorPosition++;
		} while (xorPosition < n);
		return new String(buffer).intern();
	}
}
