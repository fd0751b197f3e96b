package com.hp.b.a.e.a.stats;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse handler mapping presses and clicks onto rows of a series table.
 */
final class TableMouseHandler extends MouseAdapter {
	final SeriesTable owner;

	TableMouseHandler(SeriesTable owner) {
		this.owner = owner;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// rows are 16 pixels high, starting 3 pixels from the top
		int row = (e.getY() - 3) / 16;
		owner.pressRow(row, e);
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		
		int row = (e.getY() - 3) / 16;
		if (row < owner.sampleCount)
		owner.selection = owner.getRowModel().getRow(row);
		
		owner.pendingSelection = null;
		owner.selectionChanged();
		owner.canvas.repaint();
		if (e.getClickCount() <= 1) {
			return;
		}
		owner.activateRow(row);
	}
}
