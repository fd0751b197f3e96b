package com.hp.viewer.app.ui.views.stats.panels;

import com.hp.b.a.e.a.stats.StatsTableView;
import com.hp.index.merge.Flags;
import com.hp.index.merge.PairCountTable;

/**
 * A table of counts per node and method, largest first: the node, the method and the count of each pair.
 */
public class PairResultPanel extends StatsTableView {

	protected final PairCountTable model;

	/**
	 * @param columnNames the name of the count column first
	 * @param description what a row counts, the heading of the node column
	 */
	public PairResultPanel(String title, PairCountTable model, String[] columnNames, String[] columnKeys,
			String description, int mode) {
		// Three headings. The method column's heading is blank, and the count column is headed by
		// columnNames[0].
		this(title, model, columnNames, columnKeys, new String[] { description, "", columnNames[0] });
	}

	protected PairResultPanel(String title, PairCountTable model, String[] columnNames, String[] columnKeys,
			String[] headings) {
		super(title, headings, weights(headings.length), null, columnNames, columnKeys);
		this.model = model;
		// The rows are filled before the panel listens, so an update cannot reach a half-built
		// panel.
		refreshRows();
		model.addListener(this);
	}

	private static double[] weights(int columns) {
		double[] weights = new double[columns];
		// The count column gets 0.1 and the others share 0.9. With 3 columns: 0.45, 0.45, 0.1.
		// With 4: 0.3 each, then 0.1. A single column gets 0.1 and no division is made.
		for (int i = 0; i < columns; i++)
			weights[i] = i < columns - 1 ? 0.9 / (columns - 1) : 0.1;
		return weights;
	}

	/** The cells of a row, the count last. */
	protected Object[] row(int row) {
		return new Object[] { model.getNodeName(row).getName(true), model.getMethod(row).getSignature(),
				Long.valueOf(model.valueAt(row)) };
	}

	@Override
	public void refreshRows() {
		// Cleared first, so a refresh rebuilds every row instead of appending.
		tableModel.setRowCount(0);
		for (int i = 0; i < model.size(); i++)
			tableModel.addRow(row(i));
	}

	@Override
	public Flags getData() {
		return model;
	}

	@Override
	public void close() {
		// Stops listening before releasing the model, so no update arrives while it is released.
		model.removeListener(this);
		model.release();
		updateView();
	}
}
