/*
 * Plain mutable holder for one record: a parser fills it through setters and readers take figures
 * back through getters. Numeric fields start at 0 and the tracker result at null until set, so any
 * part a parser does not set reads back as 0.
 */
package com.hp.report;

// one record of a report input: an event with totals before/after, its pool and space detail,
// and the values of a tracker line attached to it. A capacity below 0 marks an invalid record.
public class MemoryRecord
{
  private int type;
  /**
   * Bit set that addFlag ORs into and nothing clears.
   */
  private int flags;
  private int format;
  /**
   * Timestamp and duration are doubles, unlike the long memory figures below.
   */
  private double timestamp;
  private double duration;
  private double startValue;
  private double endValue;
  /**
   * Record totals: the amount used before and after the event and the capacity.
   */
  private long totalBefore;
  private long totalAfter;
  private long totalCapacity;
  /**
   * Each pool and space keeps the same triple: a capacity and the amount used before and after the
   * event. Each value is set on its own, so a record can carry some of them and leave the others
   * at 0.
   */
  private long primaryPoolCapacity;
  private long primaryPoolUsedBefore;
  private long primaryPoolUsedAfter;
  private long secondaryPoolCapacity;
  private long secondaryPoolUsedBefore;
  private long secondaryPoolUsedAfter;
  private long primarySpaceCapacity;
  private long primarySpaceUsedBefore;
  private long primarySpaceUsedAfter;
  private long secondarySpaceCapacity;
  private long secondarySpaceUsedBefore;
  private long secondarySpaceUsedAfter;
  /**
   * Process memory sizes, held as longs like the totals.
   */
  private long residentSize;
  private long privateSize;
  private long sharedSize;
  private long virtualSize;
  private long mappedSize;
  private long usedSize;
  /**
   * Working set figures, each set by its own setter.
   */
  private long privateWorkingSet;
  private long sharedWorkingSet;
  private long lockedWorkingSet;
  /**
   * A second MemoryRecord holding the values of the attached tracker line.
   */
  private MemoryRecord trackerResult;

  public int getType() { return type; }
  public void setType(int type) { this.type = type; }

  /**
   * hasFlag is true when any bit of its argument is set; after addFlag(4), hasFlag(6) is true and
   * hasFlag(2) is false.
   */
  public void addFlag(int flag) { flags |= flag; }
  public boolean hasFlag(int flag) { return (flags & flag) != 0; }

  public void setFormat(int format) { this.format = format; }

  public double getTimestamp() { return timestamp; }
  public void setTimestamp(double timestamp) { this.timestamp = timestamp; }
  public double getDuration() { return duration; }
  public void setDuration(double duration) { this.duration = duration; }
  public void setStartValue(double value) { startValue = value; }
  public void setEndValue(double value) { endValue = value; }

  public long getTotalBefore() { return totalBefore; }
  public void setTotalBefore(long value) { totalBefore = value; }
  public long getTotalAfter() { return totalAfter; }
  public void setTotalAfter(long value) { totalAfter = value; }
  public long getTotalCapacity() { return totalCapacity; }
  public void setTotalCapacity(long value) { totalCapacity = value; }

  public long getPrimaryPoolCapacity() { return primaryPoolCapacity; }
  public void setPrimaryPoolCapacity(long value) { primaryPoolCapacity = value; }
  public long getPrimaryPoolUsedBefore() { return primaryPoolUsedBefore; }
  public void setPrimaryPoolUsedBefore(long value) { primaryPoolUsedBefore = value; }
  public long getPrimaryPoolUsedAfter() { return primaryPoolUsedAfter; }
  public void setPrimaryPoolUsedAfter(long value) { primaryPoolUsedAfter = value; }
  public long getSecondaryPoolCapacity() { return secondaryPoolCapacity; }
  public void setSecondaryPoolCapacity(long value) { secondaryPoolCapacity = value; }
  public long getSecondaryPoolUsedBefore() { return secondaryPoolUsedBefore; }
  public void setSecondaryPoolUsedBefore(long value) { secondaryPoolUsedBefore = value; }
  public long getSecondaryPoolUsedAfter() { return secondaryPoolUsedAfter; }
  public void setSecondaryPoolUsedAfter(long value) { secondaryPoolUsedAfter = value; }

  public long getPrimarySpaceCapacity() { return primarySpaceCapacity; }
  public void setPrimarySpaceCapacity(long value) { primarySpaceCapacity = value; }
  public long getPrimarySpaceUsedBefore() { return primarySpaceUsedBefore; }
  public void setPrimarySpaceUsedBefore(long value) { primarySpaceUsedBefore = value; }
  public long getPrimarySpaceUsedAfter() { return primarySpaceUsedAfter; }
  public void setPrimarySpaceUsedAfter(long value) { primarySpaceUsedAfter = value; }
  public long getSecondarySpaceCapacity() { return secondarySpaceCapacity; }
  public void setSecondarySpaceCapacity(long value) { secondarySpaceCapacity = value; }
  public long getSecondarySpaceUsedBefore() { return secondarySpaceUsedBefore; }
  public void setSecondarySpaceUsedBefore(long value) { secondarySpaceUsedBefore = value; }
  public long getSecondarySpaceUsedAfter() { return secondarySpaceUsedAfter; }
  public void setSecondarySpaceUsedAfter(long value) { secondarySpaceUsedAfter = value; }

  public void setResidentSize(long value) { residentSize = value; }
  public void setPrivateSize(long value) { privateSize = value; }
  public void setSharedSize(long value) { sharedSize = value; }
  public void setVirtualSize(long value) { virtualSize = value; }
  public void setMappedSize(long value) { mappedSize = value; }
  public void setUsedSize(long value) { usedSize = value; }
  public void setPrivateWorkingSet(long value) { privateWorkingSet = value; }
  public void setSharedWorkingSet(long value) { sharedWorkingSet = value; }
  public void setLockedWorkingSet(long value) { lockedWorkingSet = value; }

  public void setTrackerResult(MemoryRecord result) { trackerResult = result; }
}
