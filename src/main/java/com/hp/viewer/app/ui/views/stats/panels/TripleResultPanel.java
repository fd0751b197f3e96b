/*
 * Extends the pair table with a source column; each row is the node and method from the parent,
 * then the source text, then the count.
 */
package com.hp.viewer.app.ui.views.stats.panels;

import com.hp.function.descriptor.SourceFile;
import com.hp.index.merge.TripleCountTable;

/**
 * A table of counts per node, method and source file, largest first.
 */
public class TripleResultPanel extends PairResultPanel {

	public TripleResultPanel(String title, TripleCountTable model, String[] columnNames, String[] columnKeys,
			String description, int mode) {
		// The four headings line up with the four cells that row returns, with the count heading
		// last.
		super(title, model, columnNames, columnKeys, new String[] { description, "", "", columnNames[0] });
	}

	@Override
	protected Object[] row(int row) {
		Object[] pair = super.row(row);
		SourceFile file = ((TripleCountTable) model).getSourceFile(row);
		// Null or levelless files give empty text; otherwise the last level shows, so a file with
		// 3 levels shows level 2.
		String text = file == null || file.getLevelCount() == 0 ? "" : file.getLevelText(file.getLevelCount() - 1, true);
		return new Object[] { pair[0], pair[1], text, pair[2] };
	}
}
