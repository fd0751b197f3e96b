/*
 * Builds a chunk column model from only the active hooks of a peer's timing. A first pass counts
 * the active hooks, and a second pass fills an array of exactly that size in the same order. The
 * minimum width is then set from the caller's argument.
 */
package com.hp.jmeter.chart;

import com.hp.common.core.table.model.ChunkColumnModel;
import com.hp.common.core.table.model.ChunkValue;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Hook;

final class FilteredColumnSnapshot extends ChunkColumnModel {

    public FilteredColumnSnapshot(final Peer peer, int minwidth) {

        super(0x0);
        final Hook[] chunks = peer.getTiming().getHooks();

        // Counting first means the array has no null slots, and zero active hooks gives an empty
        // model.
        int count = 0;
        for (int i = 0; i < chunks.length; i++) {
            final Hook chunk = chunks[i];
            if (chunk.isActive()) {
                ++count;
            }
        }

        final ChunkValue[] values = new ChunkValue[count];

        int index = 0;
        for (int i = 0; i < chunks.length; i++) {
            final Hook chunk  = chunks[i];
            if (chunk.isActive()) {
                values[index++] = new ChunkValue(chunk,chunk.getStart(),chunk.getSize());
            }
        }

        setValues(values,values.length);
        setMinWidth(minwidth);
    }


}
