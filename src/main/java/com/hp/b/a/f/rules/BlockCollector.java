/*
 * Gathers one three-slot row for each session block that carries all of codes 21, 22 and 23, keyed
 * by the block id. The constructor binds the code set, runs refresh once and registers with the
 * session; release unregisters. The index field counts the rows added so far and is passed to
 * getBlocks on each refresh.
 */
package com.hp.b.a.f.rules;

import com.hp.index.merge.Aggregator;
import com.hp.analysis.core.model.Block;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.Frame;
import com.hp.function.descriptor.Slot;
import com.hp.function.descriptor.Unit;
import com.hp.opcode.CodeSet;
import com.hp.opcode.Opcode;

class BlockCollector extends Aggregator {

    private ConfigContext session;
    private int index;
    private CodeSet codes;
    private Slot first;
    private Slot second;
    private Slot third;

    BlockCollector(ConfigContext ctx) {
        super(3);
        session = ctx;
        index = 0;
        // The code set holds exactly 21, 22 and 23. The same set is bound, refreshed, registered
        // and tested against each block.
        codes = new CodeSet();
        codes.add(21);
        codes.add(22);
        codes.add(23);
        bind(session, codes);
        // Initial pass over the blocks. The index must already be 0, because refresh passes it to
        // getBlocks.
        refresh(codes);
        session.register(this, codes);
    }

    @Override
    public void refresh(CodeSet codes) {
        int mode = FilterBase.flag;
        boolean flag = false;
        session.prepare();
        Block blocks[] = session.getBlocks(index);
        Frame fvis = session.getFrame();
        for (int i = 0; i < blocks.length; i++) {
            long blockId = blocks[i].getId();
            boolean complete = blocks[i].contains(this.codes);
            // When FilterBase.flag is nonzero, only the first block is tested and no row is added.
            if (mode != 0) {
                flag = complete;
                break;
            }
            // Stop at the first block that does not yet carry all three codes.
            if (!complete)
                break;
            first = blocks[i].getSlot(fvis, 21);
            second = blocks[i].getSlot(fvis, 22);
            third = blocks[i].getSlot(fvis, 23);
            // Slots are stored in code order 21, 22, 23.
            addRow(blockId, new Slot[] {
                first, second, third
            });
            flag = true;
            // Advancing the index keeps a later getBlocks call in step with the number of rows
            // already added.
            index++;
        }

        // reset runs only when at least one row was added in this pass (or, with the flag nonzero,
        // when the first block was complete).
        if (flag)
            reset();
    }

    @Override
    public Unit getKeyRange() {
        // The key range is the catalog unit found under Opcode.add(39, 21).
        return session.getCatalog().find(Opcode.add(39, 21));
    }

    @Override
    public void release() {
        session.unregister(this);
    }
}
