package com.hp.report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// a report subject compared with others; the first subject is the one compared
public class Comparison
{
  private final List subjects;

  public Comparison(List subjects)
  {
    // Copied and then wrapped, so later changes to the caller's list do not show, and getSubjects
    // cannot change it.
    this.subjects = Collections.unmodifiableList(new ArrayList(subjects));
  }

  public List getSubjects()
  {
    return subjects;
  }
}
