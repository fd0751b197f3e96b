package com.hp.b.a.f.rules;

import com.hp.index.merge.Flags;
import com.hp.index.merge.SingleColumnAggregator;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.ConfigKey;
import com.hp.opcode.FlagSet;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.analyzer.core.view.charts.panels.SingleColumnRulerPanel;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.jmeter.model.Peer;

/**
 * A filter rule is configured entirely by its constructor arguments. It accepts a context whose
 * flags include value 1 at the given attribute slot, and it shows such a context as a
 * SingleColumnRulerPanel over a SingleColumnAggregator for that attribute. The caller supplies the
 * label, name, tags, descriptions and panel flags. The only static text is the assertion message.
 */
class SingleChoiceRule extends FilterBase {

	private int attribute;
	private FlagSet bits;
	private String name;
	private String[] tags;
	private String[] descriptions;
	private int flags;

	static {
		// This block runs before the declaration of message below, which Java allows for an
		// assignment. Adding an initializer to that declaration would overwrite this value,
		// because static initializers run in textual order.
		String string = "";
		char[] chars = string.toCharArray();
		for (int i = 0, length = chars.length; i < length; i++) {
			// Each character is XOR-ed with the key-string character at index modulo 5, so the
			// five key characters repeat along the text.
			chars[i] ^= "YCuP(".charAt(i % 5);
		}
		message = new String(chars).intern();
	}

	private static String message;

	protected SingleChoiceRule(int attribute, String label, String name, String[] tags, String[] descriptions, int flags) {
		super(label, name);

		this.name = name;
		// The arrays are stored as given, so later changes by the caller show up in panels built
		// afterwards.
		this.tags = tags;
		this.descriptions = descriptions;
		this.flags = flags;
		this.attribute = attribute;

		bits = new FlagSet();
		// The set holds just one slot, so matches and getDependencies both depend on this
		// attribute alone.
		bits.set(this.attribute, 1L);
	}

	@Override
	public FlagSet[] getDependencies() {
		FlagSet[] array = new FlagSet[] { bits };
		return array;
	}

	@Override
	public boolean matches(ConfigContext selection) {
		if (selection == null) {
			return false;
		}
		if (selection.hasFlags(bits)) {
			return true;
		}
		return false;
	}

	@Override
	public Handler createView(ConfigContext model) {
		// The cast holds because createProcessor here returns a SingleColumnAggregator for the
		// same attribute.
		SingleColumnAggregator source = (SingleColumnAggregator) createProcessor(model);
		SingleColumnRulerPanel panel = new SingleColumnRulerPanel(source, name, tags, descriptions, flags);
		panel.setFormat(model.getFormat());
		panel.setScale(model.getScale());
		panel.setStyle(model.getStyle());
		return panel;
	}

	@Override
	public Flags createProcessor(ConfigContext model) {
		return new SingleColumnAggregator(model, this.attribute);
	}

	@Override
	public boolean isOrdered(ConfigKey optionA, ConfigKey optionB) {
		// No pair of keys is reported as ordered.
		return false;
	}

	@Override
	public Handler createTree(Peer peer, Peer peer2, ChartCallback callback) {
		// With assertions enabled this throws AssertionError with message. Otherwise it returns
		// null.
		assert false : message;
		return null;
	}
}
