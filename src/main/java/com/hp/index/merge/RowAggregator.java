/*
 * Turns the spans and trace elements of a ConfigContext into six-value records passed to emit,
 * picking up each time where the previous refresh stopped. The constructor binds and registers for
 * codes 1 to 9 and runs refresh once; firstRowCount and secondRowCount count the spans and
 * elements already consumed. refresh walks both lists in time order: each kind-1 element at or
 * before a span's start sets pendingSign, which travels with the next span matching lowFields and
 * is then cleared. highTotal and pendingSign keep their values across refresh calls.
 */
package com.hp.index.merge;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.Frame;
import com.hp.profile.model.descriptor.Span;
import com.hp.function.descriptor.TraceElement;
import com.hp.function.descriptor.Unit;
import com.hp.opcode.CodeSet;
import com.hp.opcode.FlagSet;
import com.hp.opcode.Opcode;

public class RowAggregator extends Aggregator {

	boolean hasFilter;
	ConfigContext source;
	CodeSet highFields;
	CodeSet lowFields;
	int firstRowCount;
	int secondRowCount;
	/**
	 * +1 when the last kind-1 element was an end, -1 when it was not, 0 when none arrived since
	 * the last emit.
	 */
	int pendingSign;
	long lowTotal;
	long highTotal;

	public RowAggregator(ConfigContext source) {
		// Six matches the length of the functions array each record carries.
		super(6);
		FlagSet filterFlags;
		CodeSet interests;

		this.source = source;

		filterFlags = new FlagSet();
		filterFlags.set(1, 536870912L);
		hasFilter = source.hasFlags(filterFlags);

		interests = new CodeSet();
		interests.add(1);
		interests.add(2);
		interests.add(3);
		interests.add(4);
		interests.add(5);
		interests.add(6);
		interests.add(7);
		interests.add(8);
		interests.add(9);

		firstRowCount = 0;
		secondRowCount = 0;

		pendingSign = 0;
		lowTotal = 0;
		highTotal = 0;
		
		highFields = new CodeSet();
		highFields.add(6);
		highFields.add(7);
		highFields.add(8);
		highFields.add(9);

		lowFields = new CodeSet();
		lowFields.add(2);
		lowFields.add(3);
		lowFields.add(4);
		lowFields.add(5);

		bind(source, interests);
		refresh(interests);

		source.register(this, interests);
	}

	@Override
	public void refresh(CodeSet interests) {
		Span[] spans;
		TraceElement[] elements;
		long[] functions;
		int i, j;
		boolean acceptSpan;

		int highSampleOpcode = 6;
		int lowSampleBeginOpcode = 2;

		int lockDepthOpcode = 1;

		source.prepare();

		spans = source.getBlocks(firstRowCount);
		Frame frame = source.getFrame();
		
		elements = source.getElements(secondRowCount);
		j = 0;

		for (i = 0; i < spans.length; i++) {
			long startAt = spans[i].start();
			acceptSpan = false;

			// Consume the elements that start no later than this span
			while (true) {
				// Element consumption stops at the first element later than the span start, or at
				// the end of the list.
				if (j >= elements.length || elements[j].getTime() > startAt) {
					acceptSpan = spans[i].matches(highFields);
					break;
				}
				
				if (elements[j].getKind() == lockDepthOpcode) {
					pendingSign = elements[j].isEnd() ? +1 : -1;
				}

				j++;
			}

			if (acceptSpan) {
				// Only a span matching highFields updates highTotal; otherwise the previous sum is
				// emitted again.
				highTotal = 
						spans[i].value(frame, highSampleOpcode) +
						spans[i].value(frame, highSampleOpcode + 1) + 
						spans[i].value(frame, highSampleOpcode + 2) +
						spans[i].value(frame, highSampleOpcode + 3);
			}

			acceptSpan = spans[i].matches(lowFields);

			if (acceptSpan) {
				long low0 = spans[i].value(frame, lowSampleBeginOpcode);
				long low1 = spans[i].value(frame, lowSampleBeginOpcode + 1);
				long low2 = spans[i].value(frame, lowSampleBeginOpcode + 2);
				long low3 = spans[i].value(frame, lowSampleBeginOpcode + 3);
				lowTotal = low0 + low1 + low2 + low3;

				// The layout is [0] highTotal, [1] code 5, [2] code 4, [3] code 2, [4] code 3, [5]
				// pendingSign.
				functions = new long[6];
				functions[0] = highTotal;
				functions[1] = low3;
				functions[2] = low2;
				functions[4] = low1;
				functions[3] = low0;
				functions[5] = pendingSign;

				emit(startAt, functions);
				// Clearing the sign means each kind-1 element is reported with at most one record.
				pendingSign = 0;
			}
		}

		// Elements after the last span still update pendingSign, so it carries over to the next
		// refresh.
		for ( ; j < elements.length; j++) {

			if (elements[j].getKind() == lockDepthOpcode) {
				pendingSign = elements[j].isEnd() ? +1 : -1;
			}
		}
		
		// Advancing the counters by what this call received keeps the next refresh from reading
		// these spans and elements again.
		firstRowCount += spans.length;
		secondRowCount += elements.length;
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

	public final long getLowTotal() {
		return lowTotal;
	}
	
	@Override
	public Unit getKeyRange() {
		return source.getCatalog().find(Opcode.add(39, 1));
	}
}
