/*
 * Builds a selection panel over a stub source with three choices and checks its menu. The test
 * expects one radio item per choice, the baseline's choice selected and a disabled choice
 * disabled. After refresh it expects the first item selected again and exactly one reset of the
 * source.
 */
package com.hp.b.a.e.a.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JRadioButtonMenuItem;

import org.junit.Test;

import com.hp.analyzer.app.model.SelectionSource;
import com.hp.jmeter.cache.SimpleCache;
import com.hp.jmeter.histogram.model.Baseline;

/** The chooser's menu offers the source's choices and marks its baseline; refresh goes back to the first. */
public class SelectionPanelTest {

	/**
	 * Stub source: indexes 0 and 1 are enabled and index 2 is not. Its baseline lambda yields
	 * "top", the name at index 1.
	 */
	static class Source implements SelectionSource {
		final String[] names = {"all", "top", "old"};
		/**
		 * Counts reset calls so the test can check that refresh resets the source exactly once.
		 */
		int resets;

		public int getCount() { return names.length; }
		public String getName(int index) { return names[index]; }
		public AbstractAction getAction(int index) {
			return new AbstractAction() {
				public void actionPerformed(ActionEvent e) { }
			};
		}
		public boolean isEnabled(int index) { return index < 2; }
		public Baseline getBaseline() { return () -> "top"; }
		public void reset() { resets++; }
	}

	@Test
	public void menuMarksTheBaselineAndRefreshGoesBackToTheFirst() {
		Source source = new Source();
		SelectionPanel panel = new SelectionPanel(new SimpleCache("run 1", "", null), source);
		JRadioButtonMenuItem[] items = panel.getMenuItems();
		assertEquals(3, items.length);
		// Item 1 is "top", the name the baseline gives.
		assertTrue(items[1].isSelected());
		assertFalse(items[2].isEnabled());
		panel.refresh();
		assertTrue(items[0].isSelected());
		assertEquals(1, source.resets);
		panel.release();
	}
}
