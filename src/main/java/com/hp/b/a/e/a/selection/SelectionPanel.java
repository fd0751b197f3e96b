/*
 * Builds and drives the content of a selection dialog: a one-column table of candidate items for
 * the current TimingBase, and radio menu items for the data source's entries. Candidates come from
 * SelectionRegistry, which holds this panel from construction until release. setActionButton must
 * be called before buildPanel, because building the rows enables or disables that button. Applying
 * a row wraps the old and new item in a SelectionChange sent to SessionContext.
 */
package com.hp.b.a.e.a.selection;

import com.hp.analyzer.app.model.SelectionChange;
import com.hp.analyzer.app.model.SelectionRegistry;
import com.hp.analyzer.app.model.SelectionSource;
import com.hp.b.a.support.SessionContext;
import com.hp.core.base.util.Handler;
import com.hp.app.core.util.Strings;
import com.hp.common.base.util.ChangeNotifier;
import com.hp.analyzer.app.view.ui.dialog.buttons.ButtonHandler;
import com.hp.ui.table.TwoDimTableModel;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.histogram.model.Baseline;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;


public class SelectionPanel implements Handler {

	private JButton actionButton_;

	private JRadioButtonMenuItem[] menuItems_;

	private SelectionSource dataSource_;

	private TimingBase selectedItem_;

	private JTable table_;

	private TwoDimTableModel tableModel_;
	
	private boolean built;

	/**
	 * Resolved through Strings.get when the class loads, in textual order and before the static
	 * block runs.
	 */
	public static String titleText = Strings.get(decodeString(decodeChars("")));
	public static String labelText = Strings.get(decodeString(decodeChars("")));
	public static String hintText = Strings.get(decodeString(decodeChars("")));
	static final boolean assertionsDisabled;
	
	public static int state;

	private static String[] strings;

	static {
		// Standard assert flag: true when assertions are off for this class, so the constructor's
		// null check on the data source runs only with assertions enabled.
		assertionsDisabled = !SelectionPanel.class.desiredAssertionStatus();
		strings = new String[] {
			decodeString(decodeChars("")), 
			decodeString(decodeChars("")), 
			decodeString(decodeChars("")), 
			decodeString(decodeChars(""))};
	}


	public SelectionPanel(TimingBase initialSelection, SelectionSource dataSource) {
		
		selectedItem_ = initialSelection;
		SelectionRegistry.register(this);
		dataSource_ = dataSource;
		SelectionPanel selectionPanel = this;
		if (state == 0) {
			if (!assertionsDisabled)  {
				selectionPanel = this;
				if (state == 0) {
					if (selectionPanel.dataSource_ == null) {
						throw new AssertionError(strings[3]);
					}
					selectionPanel = this;
				}
			}
		}
		selectionPanel.built = false;
	}

	/**
	 * Cleanup routine, called when no longer needed.
	 */
	public void release() {
		
		SelectionRegistry.unregister(this);
		selectedItem_ = null;
	}

	/**
	 * Create an entry panel bound to the selected item.
	 */
	public JComponent createPanel(String labelText, ButtonHandler buttonHandler) {
		
		// The labelText parameter shadows the static field of the same name.
		EntryPanel panel = new EntryPanel(labelText, buttonHandler);
		panel.bind(selectedItem_);
		return panel;
	}

	public void setActionButton(JButton actionButton) {
		actionButton_ = actionButton;
	}

	public JRadioButtonMenuItem[] getMenuItems() {
		
		int start = built ? 1 : 0;
		if (state == 0) {
			if (!built) {
		
				// Built once: one radio item per data source entry, all in one ButtonGroup so at
				// most one stays selected, each wired to its entry's action.
				boolean selected = false;
				ButtonGroup group = new ButtonGroup();
				int length = dataSource_.getCount();
				menuItems_ = new JRadioButtonMenuItem[length];
				String radioString = null;
				Baseline baseline = dataSource_.getBaseline();
				if (baseline != null) {
					radioString = baseline.getName();                   
				}
				int i = 0;
				while (i < length) {
					AbstractAction action = dataSource_.getAction(i);
					String name = dataSource_.getName(i);
					menuItems_[i] = new JRadioButtonMenuItem(name);
					group.add(menuItems_[i]);
					menuItems_[i].addActionListener(action);
					menuItems_[i].setEnabled(dataSource_.isEnabled(i));
					// name.equals(null) is false, so with no baseline no item matches and the
					// fallback below selects item 0; that fallback needs at least one entry.
					if (name.equals(radioString)) {
						menuItems_[i].setSelected(true);
						selected = true;
					}
					i++;
				}
		
				// fall back to the first item when none matches the baseline
				if (!selected) {
					menuItems_[0].setSelected(true);
				}
				built = true;
			}
			start = 0;
		}
		// Every call, not only the first, re-reads isEnabled for each item from index 0, so later
		// changes in the data source show up.
		int i = start;
		while (i < menuItems_.length) {
			if (state != 0) break;
			menuItems_[i].setEnabled(dataSource_.isEnabled(i));
			i++;
		}

		return menuItems_;
	}

	/**
	 * Needs getMenuItems to have run, since it writes into menuItems_. Selecting the item named
	 * like the baseline deselects the others through the ButtonGroup; with a null baseline s stays
	 * null and nothing changes.
	 */
	public void updateSelection() {

		int length = dataSource_.getCount();
		String s = null;
		Baseline baseline = dataSource_.getBaseline();
		if (state == 0) {
			if (baseline != null) {
				s = baseline.getName();
			}
		} else {
			s = baseline.getName();
		}
		int i = 0;
		while (i < length) {
			String itemName = dataSource_.getName(i);
			if (state == 0) {
				if (itemName.equals(s)) {
					menuItems_[i].setSelected(true);
				}
				i++;
			}
			if (state != 0) break;
		}
	}

	/**
	 * Select the first item again and reset the selection source.
	 */
	public void refresh() {
		
		// Before the menu is built, this returns without resetting the data source.
		if (state == 0) {
			if (!built) return;
		
			menuItems_[0].setSelected(true);
		}
		dataSource_.reset();
	}

	public void applySelection() {

		// -1 means no row is selected, so the first row is used. The cast needs a TimingBase
		// there; getRowData disables actionButton_ when only the message row exists.
		int i = table_.getSelectionModel().getMinSelectionIndex();
		if (state == 0) {
			if (i == -1) {
				i = 0;
			}
		}
		TimingBase value = (TimingBase) table_.getValueAt(i, 0);
		SelectionChange change = new SelectionChange(selectedItem_, value);
		// The change goes to the session context first and is then published to ChangeNotifier
		// listeners.
		SessionContext.apply(SessionContext.getInstance(), change);
			
		ChangeNotifier.publish (change);
	}

	/**
	 * Constructs a panel holding the table of candidate items.
	 */
	public JComponent buildPanel() {
		
		JPanel returnPanel = new JPanel();
		returnPanel.setLayout(new BorderLayout());
		tableModel_ = new TwoDimTableModel(getColumnNames(), getRowData());
		table_ = new JTable(tableModel_);
		JScrollPane sPane = new JScrollPane(table_);
		returnPanel.add(sPane, strings[0]);
		ListSelectionModel selectionModel = table_.getSelectionModel();
		// Single selection makes the min selection index, read here and by the mouse handler,
		// equal to the one chosen row.
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		ListMouseHandler handler = new ListMouseHandler(this, selectionModel);
		table_.addMouseListener(handler);
		return returnPanel;
	}

    public String[] getColumnNames() {
        // Needs selectedItem_, which release clears, so this must run before release.
        String heading = Strings.format(strings[1],
          new Object[] {selectedItem_.getLabel()});
		String[] columnNames = { heading };
        return columnNames;
    }

	private Object[][] getRowData() {
		
		// Each candidate becomes a one-column row, so three candidates give a 3x1 array. An empty
		// but non-null vector gives zero rows and still enables the button; a null vector gives
		// one row with a localized message and disables it.
		Vector vector = SelectionRegistry.listCandidates(selectedItem_,
			dataSource_.getBaseline());
		Object[][] data = null;

		if (state == 0) {
			if (vector != null) {
				data = new Object[vector.size()][1];
				int cnt = 0;
				Object[] array = vector.toArray();
				while (cnt < data.length) {
					data[cnt][0] = array[cnt];
					cnt++;
				}
				actionButton_.setEnabled(true);
				return data;
			}
			data = new Object[1][1];
			data[0][0] = Strings.get(strings[2]);
		}
		actionButton_.setEnabled(false);
		return data;
	}

	public void refreshTable() {

		JTable table = this.table_;
		if (state == 0) {
			// Does nothing until buildPanel has created the table.
			if (table == null) return;

			tableModel_ = new TwoDimTableModel(getColumnNames(), getRowData());
			table = this.table_;
		}

		table.setModel(tableModel_);
	}

	static JTable getTable(SelectionPanel panel) {
		return panel.table_;
	}
	static TimingBase getSelected(SelectionPanel panel) {
		return panel.selectedItem_;
	}

	// XOR-decodes the string table; the first character is always processed
	private static String decodeString(char[] chars) {
		int cnt1 = 0;
		int cnt2 = chars.length;
		// Each character index i takes one of five keys by i mod 5. The else belongs to the inner
		// if, so the loop ends when cnt1 reaches the length.
		while (true) {
			if (cnt1 > 0 || cnt2 != 1)
			if (cnt1 < cnt2);
			else
			break;
			
			int pos = cnt1;
			byte toXor;
			int type = cnt1 % 5;
			switch (type) {
			case 0:
				toXor = 0x57;
				break;
			case 1:
				toXor = 0x16;
				break;
			case 2:
				toXor = 0xc;
				break;
			case 3:
				toXor = 0x59;
				break;
			default:
				toXor = 0x7;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ toXor);
			cnt1++;
		}

		return new String(chars).intern();
	}

	// single-character strings get an extra XOR on their only character
	private static char[] decodeChars(String s) {
		// Empty strings and strings of two or more characters pass through unchanged.
		char[] chars = s.toCharArray();
		int length = chars.length;
		if (length < 2 && length != 0) {
			chars[0] = (char) (chars[0] ^ 0x7);
		}
		return chars;
	}

}
