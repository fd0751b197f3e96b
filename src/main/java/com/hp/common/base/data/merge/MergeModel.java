package com.hp.common.base.data.merge;

import java.util.List;

import javax.swing.Icon;

import com.hp.index.merge.Updatable;
import com.hp.jmeter.cache.Context;

/**
 * A timeline of samples: each has a start and an end time and its stats under the current
 * display mode (the step). Listeners are told when the samples change.
 */
public interface MergeModel extends DataModel {

    String getSeries();

    void addListener(Updatable listener);

    void removeListener(Updatable listener);

    int getSampleCount();

    Context getSample(int index);

    /**
     * Row i is sample i, so a series view and the timeline agree on indices.
     */
    default Object getRow(int row) {
        return getSample(row);
    }

    long getStartTime(int index);

    long getEndTime(int index);

    boolean hasSample(int index);

    boolean hasData();

    /** Whether the samples can be stepped through. */
    boolean isNavigable();

    /** Sets the display mode the samples' stats are given in. */
    void setStep(int mode);

    Icon getModeIcon(int mode);

    /** Annotations of the samples, as the views list them. */
    List getSamples();

    /**
     * Called when the model is no longer shown.
     */
    void release();
}
