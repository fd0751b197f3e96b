package com.hp.b.a.e.a.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JTable;

import org.junit.Test;

import com.hp.analyzer.app.model.SelectionChange;
import com.hp.analyzer.app.model.SelectionSource;
import com.hp.b.a.e.a.stats.HiddenStops;
import com.hp.b.a.support.SessionContext;
import com.hp.jmeter.cache.SimpleCache;
import com.hp.jmeter.histogram.model.Baseline;

/**
 * The chooser lists the other open data sets and the source's choices; Apply makes the chosen
 * set the comparison. Needs a display: run under xvfb-run -a.
 */
public class SelectionDialogTest {

	static class Source implements SelectionSource {
		final String[] names = {"all", "top"};

		public int getCount() { return names.length; }
		public String getName(int index) { return names[index]; }
		public AbstractAction getAction(int index) {
			return new AbstractAction() {
				public void actionPerformed(ActionEvent e) { }
			};
		}
		public boolean isEnabled(int index) { return true; }
		public Baseline getBaseline() { return () -> "top"; }
		public void reset() { }
	}

	@Test
	public void applyMakesTheChosenSetTheComparison() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		final SimpleCache selected = new SimpleCache("run 1", "", null);
		SimpleCache other = new SimpleCache("run 2", "", null);
		SessionContext.open(selected);
		SessionContext.open(other);
		try {
			SelectionDialog dialog = HiddenStops.past(() -> new SelectionDialog(null, selected, new Source()));
			JTable table = SelectionPanel.getTable(SelectionDialog.getPanel(dialog));
			assertEquals(1, table.getRowCount());
			assertSame(other, table.getValueAt(0, 0));
			JMenu choices = dialog.getJMenuBar().getMenu(0);
			assertEquals(2, choices.getItemCount());
			assertTrue(choices.getItem(1).isSelected());

			new ApplyAction(dialog).actionPerformed(null);
			SelectionChange change = (SelectionChange) SessionContext.getInstance().getSelection();
			assertSame(selected, change.getSelected());
			assertSame(other, change.getChosen());
			assertFalse(dialog.isDisplayable());
		} finally {
			SessionContext.close(selected);
			SessionContext.close(other);
		}
	}
}
