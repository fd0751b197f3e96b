/*
 * Builds five-value rows by merging two time-ordered streams from a ConfigContext: trace elements,
 * which open and close a span, and record blocks, from which a value is read. Each refresh fetches
 * only the items beyond what earlier calls consumed. It walks both streams in step by their
 * earliest pending time and emits a row when a filtered record falls exactly at the time the open
 * span ended. Span state is kept in fields, so a span opened in one refresh can close in a later
 * one.
 */
package com.hp.index.merge;

import java.util.logging.Logger;

import com.hp.common.core.Locale2;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.Frame;
import com.hp.function.descriptor.RecordSource;
import com.hp.function.descriptor.TimedSample;
import com.hp.function.descriptor.TraceElement;
import com.hp.function.descriptor.Unit;
import com.hp.opcode.CodeSet;
import com.hp.opcode.Opcode;

public final class ConnectionInfo extends Aggregator {
    private static Logger LOG;
    /**
     * Number of trace elements consumed so far, passed to getElements so that each refresh sees
     * only newer elements.
     */
    private int          processedCount;
    /**
     * Number of record blocks consumed so far, used the same way with getBlocks.
     */
    private int          offset;
    /**
     * Time the open span started, or -1 when no span is open; it is cleared again after each
     * emitted row.
     */
    private long         startA;
    /**
     * Time the open span ended, or -1; a record only completes a row when its time equals this
     * value.
     */
    private long         startB;
    private int          weight;
    private int          marker;
    private ConfigContext source;
    private CodeSet      filter;
    private static String message;

    static {
        // The warning prefix is built by XOR-ing each character with a key that cycles through
        // five values by position.
        char ac[] = "".toCharArray();
        for (int i = 0; i < ac.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 126;
                    break;
                case 1:
                    key = 117;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 34;
                    break;
            }
            ac[i] ^= key;
        }

        message = (new String(ac)).intern();
        LOG = Locale2.getLogger();
    }

    public ConnectionInfo(ConfigContext src) {
        // Five, like the length of every row that refresh emits.
        super(5);
        source = src;

        CodeSet interest = new CodeSet();
        interest.add(1);
        interest.add(12);
        interest.add(11);
        offset = 0;
        processedCount = 0;
        startA = (long)-1;
        startB = (long)-1;
        weight = 0;
        
        // Only records matching code 11 are used, although the registration interest also includes
        // codes 1 and 12.
        filter = new CodeSet();
        filter.add(11);
        
        // The fields are set before bind and refresh because refresh reads them; refresh runs once
        // here to consume data already present, and registration comes last.
        bind(source, interest);
        refresh(interest);

        source.register(this, interest);
    }

    @Override
    public void refresh(CodeSet codes) {
        boolean foundSomething = false;

        source.prepare();
        RecordSource[] sources = source.getBlocks(offset);
        Frame frame = source.getFrame();
        
        TraceElement[] elements = source.getElements(processedCount);
        
        int stateIndex = 0;
        int unitIndex = 0;
        
        // Each pass consumes at least the item whose time became lowTime, so the loop always ends.
        while (stateIndex < elements.length || unitIndex < sources.length) {
            // earliest pending time of both streams
            long lowTime;
            if (stateIndex < elements.length) {
                lowTime = elements[stateIndex].getTime();
                if (unitIndex < sources.length
                    && sources[unitIndex].time() < lowTime)
                    lowTime = sources[unitIndex].time();
            } else {
                lowTime = sources[unitIndex].time();
            }
            
            // For elements at or before lowTime, a start opens a span and clears weight, and an
            // end records the end time plus, for a TimedSample, its weight; elements of any other
            // kind are skipped.
            for (; stateIndex < elements.length; stateIndex++) {
                if (elements[stateIndex].getTime() > lowTime) {
                    break;
                }
                if (elements[stateIndex].getKind() != 1) {
                    continue;
                }
                if (elements[stateIndex].isStart()) {
                    startA = lowTime;
                    weight = 0;
                    if (elements[stateIndex] instanceof TimedSample)
                        marker = ((TimedSample)elements[stateIndex]).marker();
                } else {
                    startB = lowTime;
                    if (elements[stateIndex] instanceof TimedSample)
                        weight = ((TimedSample)elements[stateIndex]).weight();
                }
            }
            
            // Example: a start at 100, an end at 150 with weight 3, and a matching record at 150
            // whose value is 7 give emit(150, [150, 50, 7, 3, marker]).
            for (; unitIndex < sources.length; unitIndex++) {
                if (sources[unitIndex].time() > lowTime)
                    break;
                    
                if (!sources[unitIndex].matches(filter))
                    continue;

                long TA = sources[unitIndex].value(frame, 11);
                // A record that arrives with no span open, or at a time other than the span end,
                // is dropped without producing a row.
                if (startA == -1) {
                    continue;
                }
                
                if (startB != sources[unitIndex].time()) {
                    continue;
                }
                
                if (startB != lowTime) {
                    LOG.warning(message + lowTime);
                }
                
                long values[] = new long[5];
                values[0] = startB;
                values[1] = startB - startA;
                values[2] = TA;
                values[3] = weight;
                values[4] = marker;
                emit(lowTime, values);
                foundSomething = true;
                
                // Clearing the span state means each span yields at most one row, because a
                // further record at the same time finds startA at -1.
                startA = -1;
                startB = -1;
                weight = -1;
                marker = -1;
            }
        }       
        
        // Both counts advance by everything fetched, so the next refresh starts after these items.
        offset += sources.length;
        processedCount += elements.length;
        
        // reset is called only when this refresh emitted at least one row.
        if (foundSomething)
            reset();
    }

    @Override
    public void release() {
        // Undoes the registration made in the constructor.
        source.unregister(this);
    }

    @Override
    public final long getTotalCost() {
        return source.getCatalog().getTotal();
    }

    @Override
    public Unit getKeyRange() {
        return source.getCatalog().find(Opcode.add(39,
                1));
    }
}
