package com.hp.common.base.data.merge;

import com.hp.index.merge.Flags;

/**
 * The rows a series view shows.
 */
public interface DataModel extends Flags {

    /**
     * MergeModel answers this with getSample, so rows and samples share indices.
     */
    Object getRow(int row);
}
