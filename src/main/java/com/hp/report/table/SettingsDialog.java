/*
 * Edits a ResultFilter in place: the fields start from the filter's values, refresh fills the time
 * list from the panel's sorted keys, and applySettings copies every field back and hands the
 * filter to the panel. The panel keeps the dialog and can call refresh or setAggregatedRows on it
 * while it is open. OK and Cancel only hide the dialog, so it keeps its fields for the next time
 * it is shown.
 */
package com.hp.report.table;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

// The filter of a result table: aggregated or per-time rows, the time shown (the first, empty choice is all
// times), and a value per column. OK applies it; the fields are labelled with the table's column names.
class SettingsDialog extends JDialog implements ActionListener
{
  private final ResultTablePanel panel;
  private final ResultFilter filter;
  private final JCheckBox aggregated = new JCheckBox();
  private final JComboBox time = new JComboBox();
  private final JTextField percent = new JTextField();
  private final JTextField cumulative = new JTextField();
  private final JTextField count = new JTextField();
  private final JTextField average = new JTextField();
  private final JTextField application = new JTextField();
  private final JTextField group = new JTextField();
  private final JButton ok = new JButton(UIManager.getString("OptionPane.okButtonText"));
  private final JButton cancel = new JButton(UIManager.getString("OptionPane.cancelButtonText"));

  SettingsDialog(JFrame frame, String name, boolean aggregatedRows, String title, ResultFilter filter,
      ResultTablePanel panel)
  {
    // Not modal, so the table stays usable while the dialog is open.
    super(frame, title, false);
    setName(name);
    this.panel = panel;
    // Without a filter, a new one with all values empty is used, so the fields start blank and
    // applySettings still has an object to fill.
    this.filter = filter != null ? filter : new ResultFilter();
    // Two columns and any number of rows: the check box and the time list share the first row,
    // then each label and its field fill a row.
    JPanel fields = new JPanel(new GridLayout(0, 2));
    JTextField[] values = {percent, cumulative, count, average, application, group};
    fields.add(aggregated);
    fields.add(time);
    for (int i = 0; i < values.length; i++)
    {
      // Column i + 1 skips the time column 0, so the percent field gets the name of column 1 and
      // the group field the name of column 6.
      fields.add(new JLabel(ResultTablePanel.getTableModel(panel).getColumnName(i + 1)));
      fields.add(values[i]);
    }
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    ok.addActionListener(this);
    cancel.addActionListener(this);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    percent.setText(this.filter.percentValue);
    cumulative.setText(this.filter.cumulativeValue);
    // The count field shows and stores the filter's duration value.
    count.setText(this.filter.durationValue);
    average.setText(this.filter.averageValue);
    application.setText(this.filter.application);
    group.setText(this.filter.groupName);
    setAggregatedRows(aggregatedRows);
    refresh();
  }

  void setAggregatedRows(boolean value)
  {
    aggregated.setSelected(value);
  }

  // offers the result times again, keeping the chosen one
  void refresh()
  {
    // On the first call the list is empty and gives null, so the filter's time is used; later
    // calls keep the user's choice across the refill.
    Object chosen = time.getSelectedItem() != null ? time.getSelectedItem() : filter.selectedTime;
    time.removeAllItems();
    time.addItem("");
    for (Iterator it = panel.sortedKeys().iterator(); it.hasNext();)
    {
      time.addItem(it.next());
    }
    // A non-editable combo box ignores an item it does not hold, so a time that is gone leaves the
    // first entry selected: the empty one, meaning all times.
    time.setSelectedItem(chosen);
  }

  void applySettings()
  {
    filter.selectedTime = String.valueOf(time.getSelectedItem());
    filter.percentValue = percent.getText();
    filter.cumulativeValue = cumulative.getText();
    filter.durationValue = count.getText();
    filter.averageValue = average.getText();
    filter.application = application.getText();
    filter.groupName = group.getText();
    panel.applyFilter(aggregated.isSelected(), filter);
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == ok)
    {
      // Only OK passes on the check box; Cancel leaves the panel as it was.
      panel.setAggregatedRows(aggregated.isSelected());
    }
    setVisible(false);
  }
}
