/*
 * Table view of a ResourceFlags in which each row holds a node's name, as getName(true) gives it,
 * and its amount as a Long. Rows are filled once at construction, before the panel joins the
 * source's listeners.
 */
package com.hp.profiler.core.ui.view.stats;

import com.hp.b.a.e.a.stats.StatsTableView;
import com.hp.index.merge.Flags;
import com.hp.profiler.core.filter.index.ResourceFlags;

/**
 * The heap view: a table of the nodes of a data set's heap figures with their amounts, largest first.
 */
public class ResourcePanel extends StatsTableView {

	private final ResourceFlags source;

	public ResourcePanel(String title, ResourceFlags source) {
		super(title, new String[] { title, "" }, new double[] { 0.8, 0.2 }, new Class[] { String.class, Long.class },
				new String[] { title }, new String[] { title });
		this.source = source;
		refreshRows();
		source.addListener(this);
	}

	@Override
	public void refreshRows() {
		// Rebuilds every row from scratch, in the source's largest-first order.
		tableModel.setRowCount(0);
		for (int i = 0; i < source.getRowCount(); i++)
			tableModel.addRow(new Object[] { source.getName(i).getName(true), Long.valueOf(source.getAmount(i)) });
	}

	@Override
	public Flags getData() {
		return source;
	}

	@Override
	public void close() {
		// Leaves the listeners before releasing, so the released source no longer reaches this
		// panel.
		source.removeListener(this);
		source.release();
		updateView();
	}
}
