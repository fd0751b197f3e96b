/*
 * Keeps kind-28 trace records from a ConfigContext in ascending time order and exposes them as
 * table rows with row 0 the latest. Each refresh appends only records past a consumed cursor. Row
 * accessors map through toIndex, and formatTime adds the context base time to a row's offset
 * before formatting.
 */
package com.hp.index.merge;

import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.NodeName;
import com.hp.analysis.core.model.Record;
import com.hp.function.descriptor.SourceFile;
import com.hp.analysis.core.model.Tag;
import com.hp.function.descriptor.TraceElement;
import com.hp.opcode.CodeSet;
import java.text.DateFormat;
import java.util.Date;

public final class TimeIndex extends TimedTableModel
{
  private ConfigContext source;
  private long baseTime;
  private DateFormat dateFormat;
  private long[] times = new long[0];

  private Record[] units = new Record[0];
  private int count;
  /**
   * Counts the elements already read, so each refresh asks only for later ones.
   */
  private int consumed = 0;

  public TimeIndex(ConfigContext src)
  {
    super(1);
    source = src;
    baseTime = source.getBaseTime();
    dateFormat = source.getFormats()
      .getDateFormat(2, 
      2);

    CodeSet target = new CodeSet();
    target.add(28);
    bind(source, target);
    refresh(target);
    source.register(this, target);
  }

  @Override
  public int getRowCount()
  {
    return count;
  }

  // Rows are listed newest first.
  private int toIndex(int row)
  {
    assert row < count;
    // With three records, row 0 maps to index 2 and row 2 to index 0.
    return count - 1 - row;
  }

  @Override
  public String describeRow(int row)
  {
    Record unit = units[toIndex(row)];
    return unit.getTag()
      .name() + 
      " " + unit.getName()
      .getName(true);
  }

  public Tag getTag(int row)
  {
    return units[toIndex(row)].getTag();
  }

  public NodeName getNodeName(int row)
  {
    return units[toIndex(row)].getName();
  }

  public SourceFile getSourceFile(int row)
  {
    return units[toIndex(row)].getFile();
  }

  @Override
  public final long getCostAt(int row)
  {
    return times[toIndex(row)];
  }

  public String formatTime(int idx)
  {
    // The argument is a display row, so idx 0 formats the newest record.
    long javaTime = baseTime + getCostAt(idx);
    return dateFormat.format(new Date(javaTime));
  }

  public final void insert(long time, Record[] units)
  {
    assert units.length == getSize();
    int index = count;
    // Capacity grows by 10 slots when full, so the first insert into the empty arrays allocates
    // 10.
    if (index >= times.length) {
      int length = count + 10;
      long[] newTimes = new long[length];
      Record[] newStats = new Record[length];

      System.arraycopy(times, 0, newTimes, 0, count);
      System.arraycopy(this.units, 0, newStats, 0, count);
      times = newTimes;
      this.units = newStats;
    }

    // Scans back past strictly later times, so a record whose time equals existing ones goes after
    // them. Example: times 10, 20, 30 and time 15 stop at index 1, giving 10, 15, 20, 30.
    for (index = count; 
      (index > 0) && (times[(index - 1)] > time); 
      index--);
    if (index < count) {
      System.arraycopy(times, index, times, index + 1, count - index);
      System.arraycopy(this.units, index, this.units, index + 1, count - 
        index);
    }

    count += 1;

    times[index] = time;
    // Only the first record of the passed array is stored.
    this.units[index] = units[0];
  }

  @Override
  public void refresh(CodeSet target)
  {
    TraceElement[] relevant = source.getElements(consumed);
    consumed += relevant.length;
    boolean added = false;
    for (int input = 0; input < relevant.length; input++) {
      switch (relevant[input].getKind()) {
      case 28:
        Record[] units = new Record[1];
        units[0] = ((Record)relevant[input]);
        insert(units[0].getTime(), units);
        added = true;
      }
    }

    // reset runs only when at least one record was added.
    if (added)
      reset();
  }

  @Override
  public void release()
  {
    source.unregister(this);
  }

  @Override
  public final long getTotalCost()
  {
    return source.getCatalog().getTotal();
  }
}
