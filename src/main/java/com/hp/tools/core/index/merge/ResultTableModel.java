package com.hp.tools.core.index.merge;

import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;
import com.hp.index.merge.BaseTableModel;

/**
 * The rows a tag result tree shows: per row a name, the node it is about, a count and the
 * source it was read from.
 */
public abstract class ResultTableModel extends BaseTableModel {

	/**
	 * Every getter takes a model row index from 0 up to the row count minus one.
	 */
	public abstract String getRowName(int row);

	public abstract NodeName getRowItem(int row);

	public abstract int getRowKind(int row);

	public abstract SourceFile getRowSource(int row);
}
