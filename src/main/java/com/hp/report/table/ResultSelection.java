package com.hp.report.table;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

// The results a result panel shows: the group records summed over the whole run and per sample time
// (keys are the times in seconds from the start, as text), the total they are shares of, and the start.
public class ResultSelection
{
  private final Date startDate;
  private final boolean timeFormat;
  private final boolean modifiable;
  private final long total;
  /**
   * Both tables are stored as passed, without a copy, and removeGroup changes them in place.
   */
  private final Hashtable aggregatedValues;
  private final Hashtable timeValues;
  // {table, group name, record} of each removed record
  private final List removed = new ArrayList();

  public ResultSelection(Date startDate, boolean timeFormat, boolean modifiable, long total,
      Hashtable aggregatedValues, Hashtable timeValues)
  {
    this.startDate = startDate;
    this.timeFormat = timeFormat;
    this.modifiable = modifiable;
    this.total = total;
    this.aggregatedValues = aggregatedValues;
    this.timeValues = timeValues;
  }

  public Date getStartDate()
  {
    return startDate;
  }

  // true when the times are shown as dates rather than seconds
  public boolean isTimeFormat()
  {
    return timeFormat;
  }

  // true when groups may be removed from these results
  public boolean isModifiable()
  {
    return modifiable;
  }

  public long getTotal()
  {
    return total;
  }

  // group name -> GroupRecord
  public Hashtable getAggregatedValues()
  {
    return aggregatedValues;
  }

  // time -> (group name -> GroupRecord)
  public Hashtable getTimeValues()
  {
    return timeValues;
  }

  // takes the group's records out of the results; restoreGroups puts them back
  public void removeGroup(String group)
  {
    // The aggregated table goes in last, so one loop takes the group out of every time table and
    // the total.
    List tables = new ArrayList(timeValues.values());
    tables.add(aggregatedValues);
    for (Iterator it = tables.iterator(); it.hasNext();)
    {
      Hashtable table = (Hashtable) it.next();
      Object record = table.remove(group);
      // Only records that are present are remembered, so removing an absent group, or the same
      // group twice, records nothing more.
      if (record != null)
      {
        // The table itself is kept so that each record goes back to the table it came from.
        removed.add(new Object[] {table, group, record});
      }
    }
  }

  /**
   * Puts back every record removed since the last restore and then forgets them, so a second call
   * does nothing.
   */
  public void restoreGroups()
  {
    for (Iterator it = removed.iterator(); it.hasNext();)
    {
      Object[] entry = (Object[]) it.next();
      ((Hashtable) entry[0]).put(entry[1], entry[2]);
    }
    removed.clear();
  }
}
