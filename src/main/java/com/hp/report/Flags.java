package com.hp.report;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.hp.report.event.StoreListener;

// The data store of a report: the tables of its pages (row 0 of each is the header), its totals,
// the series rows a zoom range is taken from, and which levels it holds.
// A store overrides what it has; the rest stays empty.
public abstract class Flags
{
  // 0 in normal operation
  public static int mode = 0;

  private final List listeners = new ArrayList();

  public void addListener(StoreListener listener)
  {
    listeners.add(listener);
  }

  public void removeListener(StoreListener listener)
  {
    listeners.remove(listener);
  }

  // tells the listeners that the store changed
  protected void fireChanged()
  {
    // Iterates over a copy, so a listener may add or remove listeners while being notified.
    for (Iterator it = new ArrayList(listeners).iterator(); it.hasNext();)
    {
      ((StoreListener) it.next()).storeChanged(this);
    }
  }

  public void recalculate()
  {
  }

  /**
   * null means the store has no such table.
   */
  public Object[][] getDetailData() { return null; }
  public Object[][] getDetailInfo() { return null; }
  public Object[][] getSourceRows() { return null; }
  public Object[][] getErrorRows() { return null; }
  public Object[][] getWarningRows() { return null; }

  public Date getBuildDate() { return null; }

  public boolean hasBuildDate()
  {
    // True only when a subclass returns a date.
    return getBuildDate() != null;
  }

  public boolean isRefreshable() { return false; }
  public double getToday() { return 0; }
  public double getAverage() { return 0; }
  public double getErrorValue() { return 0; }
  public double getWarningValue() { return 0; }
  public String getTitleSuffix() { return ""; }

  // series rows
  public int getRowCount() { return 0; }
  /**
   * Protected, so code outside the package or subclasses reads it only through getValue.
   */
  protected double valueAt(int row, int col) { return 0; }
  protected Collection entries() { return Collections.EMPTY_LIST; }
  /**
   * Reached from outside through getColumnValue.
   */
  protected double columnValue(int entry, ColumnKey key) { return 0; }

  public boolean hasEntries()
  {
    return !entries().isEmpty();
  }

  /**
   * Lets code outside the package or subclasses read a store's protected series values.
   */
  public static double getValue(Flags store, int row, int col)
  {
    return store.valueAt(row, col);
  }

  public static double getColumnValue(Flags store, int entry, ColumnKey key)
  {
    return store.columnValue(entry, key);
  }

  public static Collection getEntries(Flags store)
  {
    return store.entries();
  }

  // the shown range changed: the views of the store redraw
  public static void updateView(Flags store)
  {
    store.fireChanged();
  }

  public static NumberFormat getNumberFormat()
  {
    // Each call returns a new instance for the default locale, so callers do not share one.
    return NumberFormat.getNumberInstance();
  }

  // MessageFormat pattern of a range: {0} is its start, {1} its end
  public static String getRangePattern()
  {
    // For example, formatting with 3 and 7 gives "3 - 7".
    return "{0} - {1}";
  }

  // levels and summaries
  public boolean isAvailable(int level) { return false; }
  /**
   * False by default, just as getSummaryData is null by default.
   */
  public boolean isSummaryEnabled() { return false; }
  public Object[][] getSummaryData() { return null; }
}
