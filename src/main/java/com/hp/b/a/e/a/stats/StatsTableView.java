package com.hp.b.a.e.a.stats;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import com.hp.b.a.e.a.h.action.ReportTable;
import com.hp.common.base.swing.ui.widgets.WeightedTable;

/**
 * Base of the views that show statistics as a sortable table; the subclass fills the rows.
 */
public abstract class StatsTableView extends AbstractResultView {
	protected String name;
	protected boolean valuesShown;
	protected DefaultTableModel tableModel;
	protected ReportTable sorter;
	protected WeightedTable table;
	protected List rowListeners = new ArrayList();

	/** Rows of the text layout, their figures and their size. */
	protected int rowCount;
	protected FontMetrics monoMetrics;
	protected long minAmount;
	protected long maxAmount;
	protected int preferredWidth;
	protected int preferredHeight;

	private final JScrollPane panel;

	/**
	 * @param columnWeights the share of the table's width each column gets
	 * @param columnClasses the class of each column's values, or null for Object
	 */
	protected StatsTableView(String title, String[] columnNames, double[] columnWeights, final Class[] columnClasses,
			String[] keys, String[] values) {
		super(title, null, keys, values);
		name = title;
		tableModel = new DefaultTableModel(columnNames, 0) {
			@Override
			public Class getColumnClass(int column) {
				// A non-null array needs an entry for each column.
				return columnClasses == null ? Object.class : columnClasses[column];
			}

			@Override
			public boolean isCellEditable(int row, int column) {
				// Cells are read-only; the rows come only from refreshRows.
				return false;
			}
		};
		sorter = new ReportTable(tableModel);
		// The table shows the sorter's view, not the model directly.
		table = new WeightedTable(sorter, columnWeights);
		// The header exists only once the table does, so the sorter gets it afterwards.
		sorter.setTableHeader(table.getTableHeader());
		panel = new JScrollPane(table);
	}

	/** Fills the table from the source again. */
	public abstract void refreshRows();

	/** The source's figures changed. */
	@Override
	public void update() {
		refreshRows();
	}

	public JComponent getPanel() {
		return panel;
	}

	@Override
	protected JComponent createComponent() {
		// This is the same scroll pane as getPanel. A Swing component has one parent, so adding it
		// elsewhere moves it.
		return panel;
	}

	public JComponent createView() {
		return createComponent();
	}

	/** The rows follow their source, not the time selected. */
	@Override
	public void select(long time) {
	}

	@Override
	protected List getSamples() {
		return Collections.EMPTY_LIST;
	}

	/** The actions of the view's tool bar. */
	public Object[] getToolItems() {
		return getToolbarActions();
	}

	@Override
	public Dimension getPreferredSize() {
		// A positive width from the text layout wins; otherwise the scroll pane decides.
		return preferredWidth > 0 ? new Dimension(preferredWidth, preferredHeight) : panel.getPreferredSize();
	}

	static ReportTable sorterOf(StatsTableView view) {
		return view.sorter;
	}
}
