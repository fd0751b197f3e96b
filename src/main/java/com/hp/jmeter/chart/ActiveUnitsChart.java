package com.hp.jmeter.chart;

import com.hp.index.merge.Span;
import com.hp.common.core.table.model.ChunkColumnModel;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Context;
import com.hp.jmeter.cache.Hook;

/**
* Chart of the active listening units.
*/
final class ActiveUnitsChart extends ChunkColumnModel {

   /**
    * Creates a chart of the active listening units.
    *
    * @param context
    *          associated agent access point
    * @param operation
    *          mode passed on to the chart
    */
   public ActiveUnitsChart(
      final Peer context, final int operation) {
      super(0);

      //gather each listening unit
      final Hook[] units = context.getSession().getHooks();

      //determine the total number of active listening units to be graphed
      int count = 0;
      for (int i = 0, n = units.length; i < n; i++) {
         if (units[i].isActive()) {
            count++;
         }
      }

      //create a span for each active listening unit
      final Span[] slices = new Span[count];
      for (int i = 0, k = 0, n = units.length; i < n; i++) {
         if (units[i].isActive()) {
            slices[k++] = new Span((Context) units[i],
               units[i].getStart(), units[i].getStart() + units[i].getSize());
         }
      }

      //finally add the spans to the graph
      setSpans(slices, count);
      setStep(operation);
   }

}
