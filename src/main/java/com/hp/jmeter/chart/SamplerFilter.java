package com.hp.jmeter.chart;

import com.hp.app.core.util.Strings;
import com.hp.common.gui.data.table.PairedTable;
import com.hp.index.merge.Flags;
import com.hp.jmeter.model.Peer;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.chart.ChartCallback;
import com.hp.b.a.e.a.stats.Handler;
import com.hp.b.a.e.a.stats.SamplerImpl;

/**
* Filter that builds a distribution tile for a single result and a
* comparison tile for two results.
*/
public final class SamplerFilter extends BaseFilter {

   /**
    * Creates a result timing tile launcher.
    */
   public SamplerFilter() {
       super(strings[0], strings[1], label, " ");
   }

   /**
    * Tells whether the given sample can be shown by this filter.
    *
    * @param sample
    *          sample to check, may be null
    * @return true if the sample is accepted
    */
   public boolean acceptsSample(final TimingBase sample) {
      //common resource prerequisites
      final ProfileNode resource;
      if ((sample == null) ||
        ((resource = sample.getRoot()) == null)) {
         return false;
      }
      return (resource.hasFlag(4608)) &&
            (sample.getRoot().hasFlag(4)) == false;
   }

    /**
    * {@inheritDoc}
    */
   @Override
   public boolean accepts(final Peer adapter) {
      final ProfileNode resource;
      if ((adapter == null) ||
        (resource = adapter.getProfile()) == null) {
         return false;
      }
      return resource.hasFlag(4608) &&
       	adapter.getProfile().hasFlag(4) == false;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Flags newNode(final Peer adapter,
     final ChartCallback callback) {
      return new BucketNetTimeSummary(adapter.getProfile());
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public Handler createChartHandler(
      final Peer adapter, final ChartCallback callback) {
      //filter acceptance prerequisites
      if (accepts(adapter) == false) {
         //acceptance failed, render no tile
         return null;
      }
      final BucketNetTimeSummary collectable =
         (BucketNetTimeSummary) newNode(adapter,
         callback);
       return new SamplerImpl(
          getTitle(), collectable, label,
          strings[3], 0);
   }

   /**
	* {@inheritDoc}
	*/
   @Override
   public boolean isSame(final TimingBase snapshot,
		final TimingBase compare) {
		return (acceptsSample(snapshot) && acceptsSample(compare));
	}

   /**
    * {@inheritDoc}
    */
   @Override
   public Handler createTree(
      final Peer first, final Peer second,
      final ChartCallback callback) {
      final BucketNetTimeSummary firstModel =
         (BucketNetTimeSummary) newNode(first, callback);
      final BucketNetTimeSummary secondModel =
         (BucketNetTimeSummary) newNode(second, callback);
      final PairedTable comparison =
         new PairedTable(firstModel, secondModel);
       return new SamplerImpl(
         strings[2] + getTitle(), comparison, label,
         strings[3], 0);
   }

    /**
    * The label passed to the filter and to each tile.
    */
   private static final String label =
      Strings.get("");

   private static String[] strings = {

      "",

      "",

      // prefix of the comparison tile title
      "",

       "",

   };

}
