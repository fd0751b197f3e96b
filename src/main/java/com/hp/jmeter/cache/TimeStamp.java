/*
 * A GregorianCalendar built from date and time fields that keeps a reference to its TimingBase and
 * exposes its time in milliseconds.
 */
package com.hp.jmeter.cache;

import java.util.GregorianCalendar;

public final class TimeStamp extends GregorianCalendar {
  final TimingBase cache;
  
  public TimeStamp(TimingBase cache, int year, int month, int day, int hour, int minute, int second) {
    super(year, month, day, hour, minute, second);
    this.cache = cache;
  }
  
  public long millis() { return getTimeInMillis(); }
}
