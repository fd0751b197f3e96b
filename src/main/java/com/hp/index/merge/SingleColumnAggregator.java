/*
 * Emits a one-value record for each span that matches a mask holding just the chosen column code,
 * with that column's value. The constructor binds and registers for that code and runs refresh
 * once; processedRows counts the spans consumed so far and is passed to getBlocks. getKeyRange
 * looks up the catalog unit for Opcode.add(39, column).
 */
package com.hp.index.merge;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.Frame;
import com.hp.profile.model.descriptor.Span;
import com.hp.function.descriptor.Unit;
import com.hp.opcode.CodeSet;
import com.hp.opcode.Opcode;

public class SingleColumnAggregator extends Aggregator {

	int processedRows;
	int column;
	ConfigContext source;
	CodeSet mask;

	public SingleColumnAggregator(ConfigContext source, int column) {
		super(1);

		this.source = source;
		this.column = column;
		mask = new CodeSet();
		mask.add(this.column);
		processedRows = 0;

		bind(this.source, mask);
		refresh(mask);

		this.source.register(this, mask);
	}

	@Override
	public void refresh(CodeSet mask) {
		Span[] spans;
		long[] functions;
		int i;

		source.prepare();

		spans = source.getBlocks(processedRows);
		Frame frame = source.getFrame();

		for (i = 0; i < spans.length; i++) {
			long startAt = spans[i].start();

			// Uses the field mask, not the parameter of the same name.
			if ((spans[i].matches(this.mask))) {
				long value = spans[i].value(frame, column);
				
				functions = new long[1];
				functions[0] = value;

				emit(startAt, functions);
			}
		}

		// Advancing by the span count keeps the next refresh from reading these spans again.
		processedRows += spans.length;
		reset();
	}

	@Override
	public void release() {
		source.unregister(this);
	}

	@Override
	public final long getTotalCost() {
		return source.getCatalog().getTotal();
	}

	@Override
	public Unit getKeyRange() {
		return source.getCatalog().find(Opcode.add(39, column));
	}
}
