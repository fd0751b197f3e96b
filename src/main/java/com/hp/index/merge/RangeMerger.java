/*
 * Merges two time-ordered streams from a ConfigContext, trace elements and blocks, into rows of
 * three values: the last time read, the last value read and a start/end state. The constructor
 * binds and registers for codes 1, 12 and 11, then runs refresh once. Each refresh reads only
 * items past the stored cursors and walks both streams in timestamp order. It emits one row per
 * distinct timestamp unless an end event is still waiting for its block.
 */
package com.hp.index.merge;

import com.hp.analysis.core.model.Block;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.Frame;
import com.hp.function.descriptor.TraceElement;
import com.hp.function.descriptor.Unit;
import com.hp.opcode.CodeSet;
import com.hp.opcode.FlagSet;
import com.hp.opcode.Opcode;

public class RangeMerger extends Aggregator
{
  ConfigContext source;
  int entryIndex;
  int pageCount;
  boolean compressed;

  public RangeMerger(ConfigContext src)
  {
    super(3);
    source = src;
    FlagSet configSpec = new FlagSet();
    configSpec.set(1, 536870912L);
    // When the context has this flag, an end event holds back rows until the next block carrying
    // code 12 arrives.
    compressed = source.hasFlags(configSpec);
    CodeSet target = new CodeSet();
    target.add(1);
    target.add(12);
    target.add(11);
    entryIndex = 0;
    pageCount = 0;
    state = 0;
    lastValue = 0L;
    lastTime = 0L;
    // lowerBound and upperBound must exist before the refresh call below, since refresh tests each
    // block against them.
    lowerBound = new CodeSet();
    lowerBound.add(12);
    upperBound = new CodeSet();
    upperBound.add(11);
    bind(source, target);
    refresh(target);
    source.register(this, target);
  }

  CodeSet lowerBound;
  CodeSet upperBound;
  int state;
  long lastValue;
  long lastTime;
  boolean pending;

  @Override
  public void refresh(CodeSet mask)
  {
    source.prepare();
    Block[] ranges = source.getBlocks(entryIndex);
    Frame output = source.getFrame();
    TraceElement[] relevant = source.getElements(pageCount);
    for (int eventInput = 0, rangeInput = 0;;) {
      long timestamp;
      if ((eventInput >= relevant.length) && (rangeInput >= ranges.length))
        break;

      // The next timestamp is the earlier of the pending element and block.
      if (eventInput >= relevant.length)
        timestamp = ranges[rangeInput].getKey();
      else if (rangeInput >= ranges.length) {
        timestamp = relevant[eventInput].getTime();
      } else {
        long styleTime = relevant[eventInput].getTime();
        long groupTime = ranges[rangeInput].getKey();
        // Only the sign is used. A strictly earlier block wins; on a tie or a later block the
        // element time is taken, which on a tie equals the block key anyway.
        timestamp = groupTime < styleTime ? -1 : groupTime == styleTime ? 0 : 1;

        if (timestamp < 0)
          timestamp = ranges[rangeInput].getKey();
        else {
          timestamp = styleTime;
        }
      }
      // Consumes every element up to the timestamp, so several events at one time collapse into
      // one row and only the last kind-1 event decides state.
      while ((eventInput < relevant.length)
        && (relevant[eventInput].getTime() <= timestamp)) {
        if (relevant[eventInput].getKind() == 1) {
          int newState = relevant[eventInput].isStart() ? 1 : -1;

          state = newState;
          if ((state == -1) && (compressed)) {
            pending = true;
          }
        }
        eventInput++;
      }

      while ((rangeInput < ranges.length)
        && (ranges[rangeInput].getKey() <= timestamp))
      {
        boolean canAdapt;
        canAdapt = ranges[rangeInput].accepts(lowerBound);
        if (canAdapt) {
          // A code-12 block updates lastTime and releases a held-back end. lastTime and lastValue
          // carry over into later rows until another block replaces them.
          lastTime = ranges[rangeInput].read(output, 12);
          pending = false;
        }
        canAdapt = ranges[rangeInput].accepts(upperBound);
        if (canAdapt) {
          lastValue = ranges[rangeInput].read(output, 11);
        }

        rangeInput++;
      }

      // A row is written unless an end event still waits for its block.
      if (!pending) {
        long[] adapted = { lastTime, lastValue, state };

        emit(timestamp, adapted);
        // Clearing state keeps a start or end mark only in the row for its own timestamp, while a
        // held-back end keeps -1 until its row is written. Example: a start element at 5 and a
        // block at 3 give a row at 3 with state 0, then a row at 5 with state 1.
        state = 0;
      }
    }

    // Advancing the cursors makes the next refresh fetch only new items, while pending stays set
    // across calls.
    entryIndex += ranges.length;
    pageCount += relevant.length;

    reset();
  }

  @Override
  public void release() {
    source.unregister(this);
  }

  @Override
  public final long getTotalCost()
  {
    return source.getCatalog().getTotal();
  }

  public final long getLastValue()
  {
    return lastValue;
  }

  @Override
  public Unit getKeyRange()
  {
    return source.getCatalog()
      .find(
      Opcode.add(
      39, 
      1));
  }
}
