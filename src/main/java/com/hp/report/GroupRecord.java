package com.hp.report;

import java.util.List;

// the totals of one group of results: how many, their summed time, and the applications in it
public class GroupRecord
{
  private final String groupName;
  private final long count;
  private final long cumulative;
  private final List applications;

  public GroupRecord(String groupName, long count, long cumulative, List applications)
  {
    this.groupName = groupName;
    this.count = count;
    this.cumulative = cumulative;
    // The list is kept as given, not copied.
    this.applications = applications;
  }

  public String getGroupName()
  {
    return groupName;
  }

  // the number of results in the group
  public long getDuration()
  {
    // Returns the count passed to the constructor. getCumulative holds the summed time.
    return count;
  }

  public long getCumulative()
  {
    return cumulative;
  }

  // List of ApplicationInfo
  public List getApplications()
  {
    return applications;
  }
}
