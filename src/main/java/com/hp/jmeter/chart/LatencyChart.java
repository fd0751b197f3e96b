/*
 * Builds a sorted table that ranks each method's bucket by latency. For every bucket it takes the
 * largest total time among its child links, multiplies it by 1000 and divides by the bucket's hit
 * count. The constructor makes two passes over the profile's buckets. The first counts the buckets
 * that qualify and finds the widest latency and hit values; the second fills an exactly sized
 * sample array with padded labels. release drops the peer and the rows, and refresh does nothing.
 */
package com.hp.jmeter.chart;

import com.hp.function.descriptor.MethodModel;
import com.hp.index.merge.IndexedTable;
import com.hp.index.merge.Sample;
import com.hp.index.merge.ValueComparator;
import com.hp.opcode.CodeSet;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.Bucket;
import com.hp.jmeter.cache.ChildLink;

import java.util.Enumeration;

/**
 * Table of computed latencies distributed by MethodModel. This
 * {@link IndexedTable} maps {@link MethodModel}s to
 * formatted values representing aggregate relationship latency timing.
 */
 final class LatencyChart extends IndexedTable {

   /**
    * @param peer
    *          associated peer
    */
   public LatencyChart(final Peer peer) {
      // The first argument is 1 when the profile has flag 1 and 3 otherwise.
      super(((peer.getProfile().hasFlag(1)) ?
         0 : 2) | 1, 1);
      context = peer;

      //create the maps
      final Bucket[] buckets =
         context.getProfile().getBuckets();
      long maxLatency =
         0;
      long maxHits = 0;
      int count = 0;

      //pass1: find max extents
      for (int i = 0; i < buckets.length; i++) {
         // The ceiling is the largest child-link total time in this bucket; a bucket with no
         // links, or whose links are all zero or negative, keeps 0 and is skipped.
         long ceiling =
            0;
         final Enumeration links =
            buckets[i].getChildren().elements();
         while (links.hasMoreElements()) {
            final ChildLink link =
               (ChildLink) links.nextElement();
            final long millis = link.getTotalTime();
            if (millis > ceiling) {
               ceiling = millis;
            }
         }
         if (ceiling > 0) {
            count++;
            final long hits = buckets[i].getCount();
            if (hits > maxHits) {
               maxHits = hits;
            }
            if (ceiling > maxLatency) {
               maxLatency = ceiling;
            }
         }
      }
      // Both widths come from the largest values, so every label pads its two fields to the same
      // columns.
      final int latencyWidth = formatValue(maxLatency).length();
      final int hitWidth = formatValue(maxHits).length();
      final Sample[] samples =
         new Sample[count];
      // The count is reset so pass two can reuse it as the fill index; pass two must apply the
      // same ceiling test as pass one, or the exactly sized array would be over- or under-filled.
      count = 0;

      //pass2: put high values into the table
      for (int i = 0; i < buckets.length; i++) {
         long ceiling =
            0;
         final Enumeration links =
            buckets[i].getChildren().elements();
         while (links.hasMoreElements()) {
            final ChildLink link =
               (ChildLink) links.nextElement();
            final long millis = link.getTotalTime();
            if (millis > ceiling) {
               ceiling = millis;
            }
         }
         if (ceiling > 0) {
            final MethodModel language = buckets[i].getMethod();
            long hits = buckets[i].getCount();
            // Hits are clamped to at least 1 so the division below cannot divide by zero; for
            // example, ceiling 250 with 0 hits gives 250000, and with 4 hits gives 62500.
            if (hits <= 1) {
               hits = 1;
            }
            final StringBuffer label = new StringBuffer(
               latencyWidth + 3 + hitWidth);
            label.append(padLeft(
               latencyWidth, formatValue(ceiling)));
            label.append(strings[0]);
            label.append(padRight(
               hitWidth, formatValue(hits)));
            final long avg = (1000 * ceiling) / hits;
            samples[count++] = new Sample(
               language, avg, label.toString());
         }
      }

      //this should do it
      assert (count == samples.length) : strings[1];
      new ValueComparator().sort(samples, samples.length);
      setRows(samples, samples.length);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isSorted() {
      return true;
   }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refresh(final CodeSet cursor) {
      // nothing to refresh
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void release() {
      // The rows are emptied by passing a null array with a zero count.
      context = null;
      setRows(null, 0);
   }

   private Peer context;

   private static String[] strings; static {
   
   strings = new String[] {
   
  //MAX_LATENCY_SEP
  "",

  //FAILED_LATENCY_ITEMS
  "",

   };

   }//end of static initializer
   
}
