package com.hp.report;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

// the open report panels and their subjects: the candidates a report can be compared with
public final class ReportRegistry
{
  /**
   * Insertion order is kept, so candidates come in the order panels first registered. Registering
   * a panel again replaces its subject but keeps its place. Access is guarded by the class lock.
   */
  private static final Map panels = new LinkedHashMap();

  private ReportRegistry()
  {
  }

  public static synchronized void register(ReportPanel panel, ReportSubject subject)
  {
    panels.put(panel, subject);
  }

  public static synchronized void unregister(ReportPanel panel)
  {
    panels.remove(panel);
  }

  // the subjects of the other open reports, each once
  public static synchronized Vector getCandidates(ReportSubject subject)
  {
    Vector candidates = new Vector();
    for (Iterator it = panels.values().iterator(); it.hasNext();)
    {
      Object other = it.next();
      // The given subject is excluded by identity. contains uses equals, so a subject held by
      // several panels appears once.
      if (other != subject && !candidates.contains(other))
      {
        candidates.add(other);
      }
    }
    return candidates;
  }
}
