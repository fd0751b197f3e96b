package com.hp.report.table;

// What a result table shows: the time (or all), and per column a value with its comparison operator,
// or the start of an application or group name. An empty value does not filter.
public class ResultFilter
{
  /**
   * Each value is kept as text next to its operator text. The duration pair is what the dialog's
   * count field edits.
   */
  String selectedTime = "";
  String percentValue = "";
  String percentOperator = "";
  String cumulativeValue = "";
  String cumulativeOperator = "";
  String durationValue = "";
  String durationOperator = "";
  String averageValue = "";
  String averageOperator = "";
  String application = "";
  String groupName = "";

  /**
   * The getters return the fields as they are. Code in this package sets the fields directly.
   */
  public String getSelectedTime() { return selectedTime; }
  public String getPercentValue() { return percentValue; }
  public String getPercentOperator() { return percentOperator; }
  public String getCumulativeValue() { return cumulativeValue; }
  public String getCumulativeOperator() { return cumulativeOperator; }
  public String getDurationValue() { return durationValue; }
  public String getDurationOperator() { return durationOperator; }
  public String getAverageValue() { return averageValue; }
  public String getAverageOperator() { return averageOperator; }
  public String getApplication() { return application; }
  public String getGroupName() { return groupName; }
}
