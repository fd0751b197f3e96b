/*
 * Builds a chunk column model from every hook the peer reports, one value per hook with the hook's
 * own start and size, then sets the minimum width the caller passes in.
 */
package com.hp.jmeter.chart;

import com.hp.common.core.table.model.ChunkColumnModel;
import com.hp.common.core.table.model.ChunkValue;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Hook;

final class ColumnSnapshot extends ChunkColumnModel {

    public ColumnSnapshot(final Peer peer, int minwidth) {

        // The superclass receives 0 when the peer's timing is flagged and 8 otherwise.
        super(peer.getTiming().isFlagged() ? 0 : 8);

        final Hook[] chunks = peer.getChunks();
        final ChunkValue[] values = new ChunkValue[chunks.length];
        for (int i = 0; i < values.length; i++) {
            final Hook chunk  = chunks[i];
            values[i] = new ChunkValue(chunk,chunk.getStart(),chunk.getSize());
        }

        setValues(values,values.length);
        setMinWidth(minwidth);
    }
}
