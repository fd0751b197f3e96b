/*
 * Collects trace elements of kind 31 from a ConfigContext as rows, appending only the elements
 * that arrived since the last refresh. The count of elements read, the row list and the row reads
 * are all guarded by this object's lock. The constructor binds, loads what already exists and only
 * then registers for changes; release unregisters.
 */
package com.hp.viewer.app.analysis.merge;

import com.hp.analysis.core.model.Record;
import com.hp.function.descriptor.ConfigContext;
import com.hp.function.descriptor.NodeName;
import com.hp.function.descriptor.SourceFile;
import com.hp.function.descriptor.TraceElement;
import com.hp.opcode.CodeSet;
import com.hp.tools.core.index.merge.ResultTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag records (kind 31) of a data set, a row each in the order they were read.
 */
public class TagProcessor extends ResultTableModel {

	private final ConfigContext source;
	private final List rows = new ArrayList();
	/**
	 * Counts the elements already scanned. If 10 have been read, the next call is getElements(10),
	 * which asks only for the later ones.
	 */
	private int consumed;

	public TagProcessor(ConfigContext source) {
		this.source = source;
		CodeSet codes = new CodeSet();
		codes.add(31);
		bind(source, codes);
		refresh(codes);
		source.register(this, codes);
	}

	@Override
	public synchronized int getRowCount() {
		return rows.size();
	}

	@Override
	public void refresh(CodeSet codes) {
		synchronized (this) {
			TraceElement[] list = source.getElements(consumed);
			// The counter moves past every fetched element, matching or not, so no element is
			// scanned twice.
			consumed += list.length;
			for (int i = 0; i < list.length; i++)
				if (list[i].getKind() == 31)
					rows.add(list[i]);
		}
		// The reset happens after the lock is released, once the new rows are in place.
		reset();
	}

	@Override
	public void release() {
		source.unregister(this);
	}

	private synchronized Record row(int row) {
		// The cast holds for what refresh adds, since only elements of kind 31 go into rows.
		return (Record) rows.get(row);
	}

	@Override
	public String getRowName(int row) {
		return row(row).getTag().name();
	}

	@Override
	public NodeName getRowItem(int row) {
		return row(row).getName();
	}

	@Override
	public int getRowKind(int row) {
		return row(row).getKind();
	}

	@Override
	public SourceFile getRowSource(int row) {
		return row(row).getFile();
	}
}
