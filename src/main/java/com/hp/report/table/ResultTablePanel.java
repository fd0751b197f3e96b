/*
 * Shows grouped timing records from a result selection in a sortable, single-selection Swing
 * table, and lets the user filter, search, open source locations and export the rows. The table
 * holds either one aggregated set of rows or one set per recorded time. createContent must run
 * before anything else: it builds the action lists, the formats and the time index, and then
 * setAggregatedRows fills the model. applyFilter sends that fill to loadRows or populateRows, and
 * both build their rows in addRowsForKey. The renderer, model and table helpers read the panel's
 * private state through the static accessors at the end, while text keys, delimiters and format
 * patterns come from the strs table, which toXorChars and decodeString build once at class load.
 */
package com.hp.report.table;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import com.hp.common.core.Locale2;
import com.hp.report.ColorUtil;
import com.hp.common.core.gui.swing.report.action.ChoiceDialog;
import com.hp.common.core.gui.swing.report.action.ReportSupport;
import com.hp.b.a.e.a.h.action.ReportTable;
import com.hp.b.a.e.a.h.action.TableRow;
import com.hp.app.core.util.DataStore;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.sample.SampleOwner;
import com.hp.report.ApplicationInfo;
import com.hp.report.GroupRecord;

public class ResultTablePanel extends BaseResultPanel {
	protected static Logger logger = Locale2.getLogger();

	private JScrollPane scrollPane;
	private ResultTable resultTable;
	private ResultTableModel tableModel;
	private Vector rows = new Vector();
	private ReportTable tableSorter;

	/**
	 * Static initializers run in textual order, so this table must stay above title and the
	 * column-name arrays, which index into it (indices 0 to 29 of its 30 entries). If it moved
	 * below them, those lookups would hit a null array during class initialization.
	 */
	private static String[] strs = { decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
			decodeString(toXorChars("")) };
	private static final String title = Strings.get(1, decodeString(toXorChars("")));
	/**
	 * Seven headers, one per row column built in addRowsForKey; the first header is blank.
	 * loadRows (the aggregated mode) uses this set, while populateRows uses narrowColumnNames.
	 */
	private static final String[] wideColumnNames = { "", Strings.get(1, decodeString(toXorChars(""))),
			Strings.get(1, strs[27]), Strings.get(1, strs[24]), Strings.get(1, decodeString(toXorChars(""))),
			Strings.get(1, strs[20]), Strings.get(1, strs[22]) };
	private static final String[] narrowColumnNames = { Strings.get(1, strs[19]),
			Strings.get(1, decodeString(toXorChars(""))), Strings.get(1, strs[27]), Strings.get(1, strs[24]),
			Strings.get(1, decodeString(toXorChars(""))), Strings.get(1, strs[20]), Strings.get(1, strs[22]) };

	/**
	 * Each weight array has seven entries and sums to 1.0, so the preferred widths share out the
	 * whole table width; for example, 600 px times 0.33 gives 198 px for the application column.
	 */
	private double[] wideColumnWeights = { 0.003, 0.125, 0.125, 0.12, 0.147, 0.33, 0.15 };
	private double[] narrowColumnWeights = { 0.11, 0.09, 0.11, 0.1, 0.14, 0.3, 0.15 };

	/**
	 * Search state: rowMatches flags each table row, matchRows lists the matching row indices in
	 * order, matchIndex is the position within matchRows (-1 before any search), and currentRow is
	 * the selected match.
	 */
	private boolean[] rowMatches;
	private int[] matchRows;
	private int currentRow;
	private int matchIndex = -1;

	private Action resetAction;
	private Action clearAction;
	private Action exportAction;
	private Action nextAction;
	private Action previousAction;
	private Action copyAction;
	private Action saveAction;
	private Action browseAction;
	private Action addAction;
	private Action removeAction;

	/**
	 * aggregatedRows picks one total row set over per-time rows; showTimeValues shows times as
	 * clock values instead of second offsets; useTimeFormat comes from the selection and adds a
	 * date part to timeFormat.
	 */
	private boolean aggregatedRows;
	private boolean showTimeValues;
	private boolean useTimeFormat;
	
	/**
	 * Counts the raw time keys of the selection and is set by rebuildIndex, so it can exceed
	 * rowIndexMap's size when two times format to the same text.
	 */
	private int totalCount;
	/**
	 * Selection start in epoch milliseconds; time keys are second offsets that are rounded and
	 * added to this value.
	 */
	private long startTime;
	private SettingsDialog settingsDialog;
	private ResultFilter currentFilter;
	private DateFormat timeFormat;
	private NumberFormat numberFormat;
	/**
	 * Maps each formatted time key to its position in ascending time order; it is created in
	 * initFormats, so rebuildIndex and refresh cannot run before createContent.
	 */
	private Hashtable rowIndexMap;

	private Color highlightColor = new Color(220, 220, 220);

	/**
	 * Build order matters: the sorter wraps the model, the table is built on the sorter so that it
	 * shows sorted rows, and the sorter gets the header so that header clicks can sort. Actions
	 * are created here but only placed in lists by the init methods.
	 */
	public ResultTablePanel(String name, ResultSelection dataFile, String ownerDirName, String pluginName) {
		super(name, dataFile, ownerDirName, pluginName);
		tableModel = new ResultTableModel(this);
		tableSorter = new ReportTable(tableModel);
		resultTable = new ResultTable(this, tableSorter, wideColumnNames, wideColumnWeights);
		tableSorter.setTableHeader(resultTable.getTableHeader());
		scrollPane = new JScrollPane(resultTable);

		resultTable.setDefaultRenderer(Object.class, new ResultCellRenderer(this));
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		resetAction = new ResetAction(this);
		clearAction = new ClearAction(this);
		exportAction = new ExportAction(this);
		previousAction = new PreviousAction(this);
		nextAction = new NextAction(this);
		copyAction = new CopyAction(this);
		saveAction = new SaveAction(this);
		browseAction = new BrowseAction(this);
	}

	/**
	 * Returns early if the list is already filled, so repeated calls do not add actions twice. Add
	 * is offered only for modifiable selections and starts disabled; setAggregatedRows later
	 * enables it for per-time rows. Previous and next stay disabled until a search finds matches.
	 */
	protected void initToolBarActions() {
		if (!toolBarActions.isEmpty()) {
			return;
		}
		toolBarActions.add(resetAction);
		toolBarActions.add(clearAction);
		toolBarActions.add(exportAction);
		toolBarActions.add(previousAction);
		toolBarActions.add(nextAction);

		toolBarActions.add(saveAction);
		sessionActions.add(saveAction);

		if (selection.isModifiable()) {
			addAction = new AddAction(this);
			toolBarActions.add(addAction);
			sessionActions.add(addAction);
			addAction.setEnabled(false);
		}

		toolBarActions.add(browseAction);

		previousAction.setEnabled(false);
		nextAction.setEnabled(false);

		// Restores the stored display modes; createContent then applies aggregatedRows through
		// setAggregatedRows.
		aggregatedRows = DataStore.getBoolean(strs[1]);
		showTimeValues = DataStore.getBoolean(strs[0]);
	}

	/**
	 * Menu counterpart of initToolBarActions with the same early return; copy and, for modifiable
	 * selections, remove go to the popup menu, and remove starts disabled.
	 */
	private void initMenuActions() {
		if (!menuActions.isEmpty()) {
			return;
		}
		menuActions.add(resetAction);
		menuActions.add(clearAction);
		menuActions.add(exportAction);
		menuActions.add(previousAction);
		menuActions.add(nextAction);

		popupActions.add(copyAction);
		sessionActions.add(copyAction);

		if (selection.isModifiable()) {
			removeAction = new RemoveAction(this);
			popupActions.add(removeAction);
			sessionActions.add(removeAction);
			removeAction.setEnabled(false);
		}

		menuActions.add(browseAction);

		previousAction.setEnabled(false);
		nextAction.setEnabled(false);
	}

	private void initFormats() {
		startTime = selection.getStartDate().getTime();
		useTimeFormat = selection.isTimeFormat();
		// Numbers always show exactly two fraction digits, so 3.5 displays as 3.50 in an English
		// locale.
		numberFormat = NumberFormat.getInstance(Locale2.getLocale());
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		rowIndexMap = new Hashtable();

		// Both paths end in rebuildIndex, because the index keys are strings produced by
		// formatTime with the timeFormat chosen here.
		if (!useTimeFormat) {
			timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale2.getLocale());
			rebuildIndex();
			return;
		}
		int style = DateFormat.MEDIUM;

		String dateFormat = ((SimpleDateFormat) DateFormat.getDateInstance(style, Locale2.getLocale())).toPattern();

		// The two patterns are applied as regular expressions to trim the locale's medium date
		// pattern before it is joined with the short time pattern.
		dateFormat = dateFormat.replaceAll(strs[10], "");
		dateFormat = dateFormat.replaceAll(strs[11], "");
		// combine the trimmed date pattern with the short time pattern
		timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale2.getLocale());
		String fullFormat = dateFormat + " " + ((SimpleDateFormat) timeFormat).toPattern();
		timeFormat = new SimpleDateFormat(fullFormat, Locale2.getLocale());

		rebuildIndex();
	}

	@Override
	public JComponent createContent() {
		initToolBarActions();
		initMenuActions();
		initFormats();

		// Applies the restored mode, which also sets the add/remove enablement and fills the table
		// for the first time.
		setAggregatedRows(aggregatedRows);

		return scrollPane;
	}

	@Override
	public void refresh() {
		// The index is rebuilt on the calling thread right away, while the row refresh is queued
		// onto the Swing event thread.
		rebuildIndex();

		// refresh the table
		SwingUtilities.invokeLater(new RowRefresher(this));
	}

	@Override
	protected void release() {
		super.release();
	}

	@Override
	public Dimension getDefaultSize() {
		return new Dimension(600, 400);
	}

	@Override
	public String search(SampleOwner filter, boolean contains) {
		// Resets the search each call: every row is rechecked, and a row counts once even if
		// several of its parts match.
		int rowCount = resultTable.getModel().getRowCount();
		rowMatches = new boolean[rowCount];
		int matchCount = 0;
		currentRow = 0;
		for (int i = 0; i < rowCount; i++) {
			// Column 5 holds the multi-line application text built by addRowsForKey; it is split
			// with strs[3] and each part is tested against the filter.
			String tmpGroupNames = (String) resultTable.getModel().getValueAt(i, 5);
			String[] groupNames = tmpGroupNames.split(strs[3]);
			boolean matched = false;
			for (int j = 0; j < groupNames.length; j++) {
				matched = filter.matches(groupNames[j]);
				if (matched) {
					rowMatches[i] = true;
				}
			}

			if (rowMatches[i]) {
				matchCount++;
			}
		}

		matchRows = new int[matchCount];
		int rowIndex = 0;
		for (int i = 0; i < rowCount; i++) {
			if (rowMatches[i]) {
				matchRows[rowIndex++] = i;
			}
		}

		// On a hit, only next is enabled; the first match is selected and scrolled into view.
		if (matchCount > 0) {
			nextAction.setEnabled(true);
			matchIndex = 0;
			currentRow = matchRows[matchIndex];
			resultTable.setRowSelectionInterval(currentRow, currentRow);
			resultTable.scrollRectToVisible(resultTable.getCellRect(currentRow, 0, true));
		}

		// The message depends on the count: strs[6] for none, strs[5] for one, otherwise the count
		// followed by strs[7], so three matches give "3" plus strs[7].
		if (matchCount == 0) {
			return strs[6];
		} else if (matchCount == 1) {
			return strs[5];
		}

		return Integer.toString(matchCount) + strs[7];
	}

	@Override
	public String getReportSummary() {
		return ReportSupport.summary(application.getFrame(), this);
	}

	@Override
	public String getReportDetails() {
		return ReportSupport.details(application.getFrame(), this);
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	@Override
	public void findNext() {
		// Moves only while a later match exists, then disables next once the last match is
		// reached.
		if (matchIndex < matchRows.length - 1) {
			matchIndex++;
			currentRow = matchRows[matchIndex];
			resultTable.setRowSelectionInterval(currentRow, currentRow);
			Rectangle rect = resultTable.getCellRect(currentRow, 0, true);
			// Puts the view 40 px above the row, so a row at y=400 leaves the viewport starting at
			// y=360 and shows some rows above the match.
			rect.setLocation((int) rect.getX(), (int) rect.getY() - 40);
			scrollPane.getViewport().setViewPosition(rect.getLocation());
			previousAction.setEnabled(true);
		}
		if (matchIndex == matchRows.length - 1)
			nextAction.setEnabled(false);
	}

	@Override
	public void findPrevious() {
		// Mirror of findNext: steps back while an earlier match exists and disables previous at
		// the first match.
		if (matchIndex > 0 && matchRows.length > 0) {
			matchIndex--;
			currentRow = matchRows[matchIndex];
			resultTable.setRowSelectionInterval(currentRow, currentRow);
			Rectangle rect = resultTable.getCellRect(currentRow, 0, true);
			rect.setLocation((int) rect.getX(), (int) rect.getY() - 40);
			scrollPane.getViewport().setViewPosition(rect.getLocation());
			nextAction.setEnabled(true);
		}
		if (matchIndex == 0)
			previousAction.setEnabled(false);
	}

	@Override
	public String openSelectedSource() {
		int selectedRow = resultTable.getSelectedRow();
		if (selectedRow < 0)
			return null;

		// The same column-5 text that search uses; each split part is expected to look like
		// package.Class.method(...).
		String groupNames = (String) resultTable.getModel().getValueAt(selectedRow, 5);
		String[] nameList = groupNames.split(strs[3]);

		String fqcn = null;

		// Opening a source ends the search navigation, so both step actions are disabled whatever
		// the outcome.
		previousAction.setEnabled(false);
		nextAction.setEnabled(false);

		if (nameList.length == 1) {
			fqcn = nameList[0];
		} else {
			// Preselects the longest entry in the choice dialog; because the comparison is strict,
			// the first of equally long entries wins.
			int longestIndex = 0;
			for (int i = 0; i < nameList.length - 1; i++) {
				String longest = nameList[longestIndex];
				String next = nameList[i + 1];
				if (longest.length() < next.length()) {
					longestIndex = i + 1;
				}
			}

			fqcn = ChoiceDialog.showDialog(application.getFrame(), application.getFrame(),
					Strings.get(1, strs[9]), Strings.get(1, strs[8]), nameList,
					null, nameList[longestIndex]);
		}

		// No choice, a cancelled dialog or no selected row all end here with null; every path of
		// this method returns null.
		if (fqcn == null)
			return null;

		// For "a.b.C.run(x)": closeIndex=9, so method="run" (6..9); class starts after the dot at
		// 3, giving "C"; and package is "a.b". For "C.run()", lastIndexOf returns -1 and pkgName
		// stays null. An entry without '(' makes the substring calls throw.
		int closeIndex = fqcn.indexOf('(');
		int methodFirstIndex = fqcn.lastIndexOf('.', closeIndex) + 1;
		String method = fqcn.substring(methodFirstIndex, closeIndex);
		int classFirstIndex = fqcn.lastIndexOf('.', methodFirstIndex - 2) + 1;
		String className = fqcn.substring(classFirstIndex, methodFirstIndex - 1);
		int packageFirstIndex = fqcn.lastIndexOf('.', classFirstIndex - 1);
		String pkgName = null;
		if (packageFirstIndex > 0) {
			pkgName = fqcn.substring(0, packageFirstIndex);
		}

		ReportSupport.openSource(pkgName, className, method);
		
		return null;
	}

	@Override
	public void setAggregatedRows(boolean value) {
		aggregatedRows = value;

		// Adding and removing are offered only when rows are per time, never in the aggregated
		// view.
		if (addAction != null)
			addAction.setEnabled(!value);
		if (removeAction != null)
			removeAction.setEnabled(!value);

		// When the dialog exists, the change goes through it so that its controls stay in step and
		// it reapplies its own filter; otherwise the last filter is reused directly.
		if (settingsDialog != null) {
			settingsDialog.setAggregatedRows(value);
			settingsDialog.refresh();
			settingsDialog.applySettings();
		} else {
			applyFilter(value, currentFilter);
		}
	}

	public void applyFilter(boolean value, ResultFilter resultFilter) {
		// The filter is kept so later mode switches reapply it, and the model is emptied first so
		// a reload never duplicates rows.
		currentFilter = resultFilter;
		tableModel.setRowCount(0);
		if (value) {
			loadRows(resultFilter);
		} else {
			populateRows(resultFilter);
		}
	}

	/**
	 * The header arrays and weight arrays must stay the same length as the seven row columns.
	 * Widths come from the table's current width, so before layout (width 0) every preferred width
	 * becomes 0.
	 */
	private void updateColumnWidths(boolean showTimeValues) {
		if (showTimeValues) {
			tableModel.setColumnIdentifiers(wideColumnNames);
			for (int i = 0; i < wideColumnNames.length; i++) {
				resultTable.getColumnModel().getColumn(i)
						.setPreferredWidth((int) ((resultTable.getWidth() * wideColumnWeights[i]) + 0.5));
			}
		} else {
			tableModel.setColumnIdentifiers(narrowColumnNames);
			for (int i = 0; i < narrowColumnNames.length; i++) {
				resultTable.getColumnModel().getColumn(i)
						.setPreferredWidth((int) ((resultTable.getWidth() * narrowColumnWeights[i]) + 0.5));
			}
		}
	}

	private void loadRows(ResultFilter resultFilter) {
		updateColumnWidths(true);
		// Aggregated rows pass an empty time, which addRowsForKey places as-is in column 0; the
		// view is then sorted on column 1 with status -1.
		long totalValue = selection.getTotal();
		String emptyGroupInfo = "";
		addRowsForKey(totalValue, emptyGroupInfo, selection.getAggregatedValues(), resultFilter);
		tableSorter.setSortingStatus(1, -1);
	}

	private void populateRows(ResultFilter resultFilter) {
		updateColumnWidths(false);
		long totalValue = selection.getTotal();
		// Keys are second offsets stored as strings; Hashtable order is arbitrary, so the sort set
		// at the end fixes the row order.
		Hashtable rows = selection.getTimeValues();
		for (Iterator iterator = rows.keySet().iterator(); iterator.hasNext();) {
			String recordTime = (String) iterator.next();
			String formattedTime = formatTime(Float.valueOf(Float.parseFloat(recordTime)));
			Hashtable values = null;
			if (resultFilter != null) {
				String selectedTime = resultFilter.getSelectedTime();
				// A selected time equal to the localized strs[2] text includes every time key;
				// otherwise only keys whose formatted text matches it, ignoring case, are added.
				if (selectedTime.equals(Strings.get(1, strs[2]))) {
					values = (Hashtable) rows.get(recordTime);
					addRowsForKey(totalValue, recordTime, values, resultFilter);
				} else {
					if (selectedTime.equalsIgnoreCase(formattedTime)) {
						values = (Hashtable) rows.get(recordTime);
						addRowsForKey(totalValue, recordTime, values, resultFilter);
					}
				}
			} else {
				values = (Hashtable) rows.get(recordTime);
				addRowsForKey(totalValue, recordTime, values, resultFilter);
			}
		}
		tableSorter.setSortingStatus(0, 1);
	}

	private void addRowsForKey(long total, String recordTime, Hashtable values, ResultFilter resultFilter) {
		for (Iterator iterator = values.keySet().iterator(); iterator.hasNext();) {
			String groupKey = (String) iterator.next();
			GroupRecord recordRow = (GroupRecord) values.get(groupKey);
			Long duration = new Long(recordRow.getDuration());
			Long cumulative = new Long(recordRow.getCumulative());
			// The average uses integer division, so cumulative 1000 over duration 3 gives 333; a
			// duration of 0 throws ArithmeticException. The percent is a fraction, so 250 over a
			// total of 1000 gives 0.25.
			Long avgTime = new Long(cumulative.longValue() / duration.longValue());
			double percent = cumulative.doubleValue() / total;
			List infoList = recordRow.getApplications();
			String application = "";
			// Builds one line per application, with its number appended unless it is -1, and each
			// line ends in a newline; for example, "app" #2 and "web" -1 give "app2\nweb\n".
			for (Iterator infoIterator = infoList.iterator(); infoIterator.hasNext();) {
				ApplicationInfo info = (ApplicationInfo) infoIterator.next();
				application += info.getName();
				if (info.getNumber() != -1) {
					application += "" + info.getNumber();
				}
				application += "\n";
			}
			String groupName = recordRow.getGroupName();

			// Every non-blank filter field must pass, and the first failing test skips the group
			// through continue; blank fields are ignored.
			if (resultFilter != null) {
				boolean matches = false;
				if (!resultFilter.getPercentValue().trim().equals("")) {
					matches = matchesPercent(Double.valueOf(percent), resultFilter.getPercentOperator(),
							resultFilter.getPercentValue().trim());
					if (!matches) {
						continue;
					}
				}
				if (!resultFilter.getCumulativeValue().trim().equals("")) {
					matches = matchesNumber(cumulative, resultFilter.getCumulativeOperator(),
							resultFilter.getCumulativeValue().trim());
					if (!matches) {
						continue;
					}
				}
				if (!resultFilter.getDurationValue().trim().equals("")) {
					matches = matchesNumber(duration, resultFilter.getDurationOperator(),
							resultFilter.getDurationValue().trim());
					if (!matches)
						continue;
				}
				if (!resultFilter.getAverageValue().trim().equals("")) {
					matches = matchesNumber(avgTime, resultFilter.getAverageOperator(),
							resultFilter.getAverageValue().trim());
					if (!matches)
						continue;
				}
				if (!resultFilter.getApplication().trim().equals("")) {
					matches = matchesText(application, resultFilter.getApplication().trim());
					if (!matches)
						continue;
				}
				if (!resultFilter.getGroupName().trim().equals("")) {
					matches = matchesText(groupName, resultFilter.getGroupName().trim());
					if (!matches)
						continue;
				}
			}

			Vector rowData = new Vector();
			// Column 0 is the empty string for aggregated rows, otherwise the Float seconds or a
			// Date. The cast applies to the rounded seconds before the multiplication, so 12.6
			// becomes 13 and then 13000 ms after start.
			if (!recordTime.equals("")) {
				if (!showTimeValues) {
					rowData.add(Float.valueOf(Float.parseFloat(recordTime)));
				} else {
					long millis = startTime + (long) (Float.parseFloat(recordTime) + 0.5) * 1000L;
					Date dateTime = new Date();
					dateTime.setTime(millis);
					rowData.add(dateTime);
				}
			} else {
				rowData.add(recordTime);
			}
			// The fixed column order is 0 time, 1 percent, 2 cumulative, 3 duration, 4 average, 5
			// application, 6 group name; search, openSelectedSource and exportReport read columns
			// by these indices.
			rowData.add(Double.valueOf(percent));
			rowData.add(cumulative);
			rowData.add(duration);
			rowData.add(avgTime);
			rowData.add(application);
			rowData.add(groupName);
			tableModel.addRow(rowData);
		}
	}

	@Override
	public void showSettingsDialog() {
		// Reusing a displayable dialog keeps its settings; otherwise a new one is seeded with the
		// current mode and filter.
		if (settingsDialog != null && settingsDialog.isDisplayable()) {
			settingsDialog.setVisible(true);
			return;
		}
		settingsDialog = new SettingsDialog(application.getFrame(), name, aggregatedRows,
				Strings.get(1, strs[4]), currentFilter, this);
		settingsDialog.setSize(400, 330);
		settingsDialog.setLocationRelativeTo(application.getFrame());
		settingsDialog.setVisible(true);
	}

	@Override
	public int getReportType() {
		return 2;
	}

	private boolean matchesNumber(Long testValue, String operator, String compare) {
		try {
			// The integer-only parser stops at the decimal separator, so "12.7" compares as 12; an
			// unparsable value logs a warning and rejects the row.
			Number compareNumber = NumberFormat.getIntegerInstance(Locale2.getLocale()).parse(compare);
			long compareValue = compareNumber.longValue();
			// An operator that matches none of the branches falls through to false and rejects the
			// row.
			if (operator.equals("")) {
				return testValue.longValue() == compareValue;
			} else if (operator.equals("")) {
				return testValue.longValue() > compareValue;
			} else if (operator.equals("")) {
				return testValue.longValue() < compareValue;
			}
		} catch (ParseException pe) {
			String errorMessage = strs[13] + compare + strs[16] + strs[12];
			logger.warning(errorMessage);
		}
		return false;
	}

	private boolean matchesText(String testValue, String compare) {
		// The prefix match is case-sensitive and is tried on each split part; any matching part
		// accepts the whole value.
		String[] values = testValue.split(strs[3]);
		for (int i = 0; i < values.length; i++) {
			boolean matches = values[i].startsWith(compare);
			if (matches)
				return true;
		}
		return false;
	}

	private boolean matchesPercent(Double testValue, String operator, String compare) {
		try {
			// The test value goes through the same three-decimal percent format and back, so it is
			// compared at its displayed precision: 0.123456 becomes 12.346% and then 0.12346.
			NumberFormat nf = NumberFormat.getPercentInstance(Locale2.getLocale());
			nf.setMinimumFractionDigits(3);
			nf.setMaximumFractionDigits(3);
			String value = nf.format(testValue);
			Number testNumber = nf.parse(value);
			double testNumberValue = testNumber.doubleValue();

			String unit = "";
			if (value.indexOf(strs[15]) != -1) {
				unit = strs[15];
			}
			// Input typed without '%' gets the unit found in the formatted value, so the percent
			// parser reads "12.5" as 0.125, the same scale as the test value.
			if (compare.indexOf('%') == -1) {
				compare += unit;
			}
			Number compareNumber = nf.parse(compare);
			double compareValue = compareNumber.doubleValue();
			if (operator.equals("")) {
				return testNumberValue == compareValue;
			} else if (operator.equals("")) {
				return testNumberValue > compareValue;
			} else if (operator.equals("")) {
				return testNumberValue < compareValue;
			}
		} catch (ParseException pe) {
			String errorMessage = strs[13] + compare + strs[14] + strs[12];
			logger.warning(errorMessage);
		}
		return false;
	}

	@Override
	public void setShowTimeValues(boolean value) {
		showTimeValues = value;
		// The index keys depend on the display mode, so the index is rebuilt before the rows are
		// reloaded.
		rebuildIndex();
		setAggregatedRows(aggregatedRows);
	}

	public String formatTime(Float time) {
		String formatted = "";
		// Gives seconds with two decimals, or the start time plus the rounded seconds in
		// timeFormat; rebuildIndex, sortedKeys and populateRows depend on this exact text.
		if (!showTimeValues) {
			formatted = numberFormat.format(time.doubleValue());
		} else {
			long millis = startTime + new Float(time.floatValue() + 0.5).longValue() * 1000L;
			Date dateTime = new Date();
			dateTime.setTime(millis);
			formatted = timeFormat.format(dateTime);
		}
		return formatted;
	}

	public String formatValue(Object value) {
		String formatted = "";
		// Float time cells use the number format; any other value goes to timeFormat, which
		// accepts Dates and Numbers and throws IllegalArgumentException for other types.
		if (value instanceof Float) {
			formatted = numberFormat.format(value);
		} else {
			formatted = timeFormat.format(value);
		}
		return formatted;
	}

	public void rebuildIndex() {
		// Times that format identically, such as 3.001 and 3.004 both shown as 3.00, collapse to
		// one key that keeps the later index.
		rowIndexMap.clear();
		totalCount = selection.getTimeValues().keySet().size();
		int index = 0;
		for (Iterator iterator = sortedKeys().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			rowIndexMap.put(key, Integer.valueOf(index++));
		}
	}

	public List sortedKeys() {
		// Keys are parsed to floats in a TreeSet so that they sort numerically (9 before 10) and
		// exact duplicates drop out; each float is then boxed and formatted.
		Set sortedKeys = new TreeSet();
		List dateTimeKeys = new ArrayList();
		for (Iterator iterator = selection.getTimeValues().keySet().iterator(); iterator.hasNext();) {
			float time = Float.parseFloat((String) iterator.next());
			sortedKeys.add(time);
		}
		for (Iterator iterator = sortedKeys.iterator(); iterator.hasNext();) {
			float dateTime = ((Float) iterator.next()).floatValue();
			dateTimeKeys.add(formatTime(dateTime));
		}
		return dateTimeKeys;
	}

	@Override
	public JComponent createTitle(Font font) {
		titleLabel.setText(title);
		titleLabel.setFont(font);

		Integer titleColor = Integer.valueOf(0x3366BB);
		titleLabel.setForeground(ColorUtil.toColor(titleColor));

		return titleLabel;
	}

	@Override
	public String exportReport(PrintWriter reportWriter) {
		reportWriter.println(title);

		// View rows give the sorted order, and getRow maps each one back to the underlying model
		// row whose cells are printed.
		TableRow[] tableRows = tableSorter.getViewRows();
		TableModel tableData = tableSorter.getTableModel();

		String[] printHeaders = null;
		String timeHeader = Strings.get(1, strs[19]);
		String valueHeader = Strings.get(1, strs[27]);
		String percentHeader = Strings.get(1, strs[24]);
		String applicationHeader = Strings.get(1, strs[20]);
		String groupNameHeader = Strings.get(1, strs[22]);

		// Puts 57 spaces before the application header.
		for (int i = 0; i < 57; i++) {
			// pad the last header to line up with the application column
			applicationHeader = " " + applicationHeader;
		}

		int colResultsLength = 0;
		// Each of the three layouts (aggregated, date-time and seconds) writes five headers on one
		// line; only the time header and its suffix differ between the last two.
		if (aggregatedRows == true) {
			colResultsLength = 5;
			printHeaders = new String[colResultsLength];
			printHeaders[0] = "";
			printHeaders[1] = valueHeader;
			printHeaders[2] = " " + percentHeader;
			printHeaders[3] = " " + groupNameHeader;
			printHeaders[4] = applicationHeader;
			for (String columnName : printHeaders) {
				reportWriter.print(columnName);
			}
		} else if (useTimeFormat == true) {
			colResultsLength = 5;
			printHeaders = new String[colResultsLength];
			printHeaders[0] = timeHeader + strs[23];
			printHeaders[1] = " " + valueHeader;
			printHeaders[2] = " " + percentHeader;
			printHeaders[3] = " " + groupNameHeader;
			printHeaders[4] = applicationHeader;
			for (String columnName : printHeaders) {
				reportWriter.print(columnName);
			}
		} else {
			colResultsLength = 5;
			printHeaders = new String[colResultsLength];
			printHeaders[0] = timeHeader + strs[29];
			printHeaders[1] = " " + valueHeader;
			printHeaders[2] = " " + percentHeader;
			printHeaders[3] = " " + groupNameHeader;
			printHeaders[4] = applicationHeader;
			for (String columnName : printHeaders) {
				reportWriter.print(columnName);
			}
		}

		reportWriter.println();

		for (int i = 0; i < tableRows.length; i++) {
			StringBuffer buffer = new StringBuffer(120);
			Formatter formatter = new Formatter(buffer, Locale2.getLocale());
			// split drops the trailing empty part, so "app2\nweb\n" yields two lines, and an empty
			// application still yields one empty line at index 0.
			String[] applicationLines = ((String) tableData.getValueAt(tableRows[i].getRow(), 5)).split("\n");

			// Aggregated lines print cumulative, duration and group name (model columns 2, 3 and
			// 6) and the first application line; the other layouts print the time from column 0
			// first.
			if (aggregatedRows == true) {
				formatter = formatter.format(strs[25], tableData.getValueAt(tableRows[i].getRow(), 2),
						tableData.getValueAt(tableRows[i].getRow(), 3), tableData.getValueAt(tableRows[i].getRow(), 6),
						applicationLines[0]);
				Formatter appendedFormat = null;
				reportWriter.println(formatter.toString());

				// Each further application line is printed on its own row, with empty strings for
				// the leading fields, using the continuation pattern for that layout.
				if (applicationLines.length > 1) {
					for (int j = 1; j < applicationLines.length; j++) {
						appendedFormat = new Formatter(new StringBuffer(120), Locale2.getLocale());
						appendedFormat = appendedFormat.format(strs[26], "", "", "", applicationLines[j]);
						reportWriter.println(appendedFormat.toString());
					}
				}
			} else if (useTimeFormat == true) {
				formatter = formatter.format(strs[17], tableData.getValueAt(tableRows[i].getRow(), 0),
						tableData.getValueAt(tableRows[i].getRow(), 2), tableData.getValueAt(tableRows[i].getRow(), 3),
						tableData.getValueAt(tableRows[i].getRow(), 6), applicationLines[0]);
				Formatter appendedFormat = null;
				reportWriter.println(formatter.toString());

				if (applicationLines.length > 1) {
					for (int j = 1; j < applicationLines.length; j++) {
						appendedFormat = new Formatter(new StringBuffer(120), Locale2.getLocale());
						appendedFormat = appendedFormat.format(strs[28], "", "", "", "", applicationLines[j]);
						reportWriter.println(appendedFormat.toString());
					}
				}
			} else {
				formatter = formatter.format(strs[18], tableData.getValueAt(tableRows[i].getRow(), 0),
						tableData.getValueAt(tableRows[i].getRow(), 2), tableData.getValueAt(tableRows[i].getRow(), 3),
						tableData.getValueAt(tableRows[i].getRow(), 6), applicationLines[0]);
				Formatter appendedFormat = null;
				reportWriter.println(formatter.toString());

				if (applicationLines.length > 1) {
					for (int j = 1; j < applicationLines.length; j++) {
						appendedFormat = new Formatter(new StringBuffer(120), Locale2.getLocale());
						appendedFormat = appendedFormat.format(strs[21], "", "", "", "", applicationLines[j]);
						reportWriter.println(appendedFormat.toString());
					}
				}
			}
		}

		reportWriter.flush();
		// The writer is closed here, so callers cannot write to it after the export.
		reportWriter.close();

		return null;
	}

	/**
	 * Package-level accessors for the renderer, model and table helpers; they return the panel's
	 * own objects, not copies.
	 */
	static boolean isAggregatedRows(ResultTablePanel panel) {
		return panel.aggregatedRows;
	}

	static NumberFormat getNumberFormat(ResultTablePanel panel) {
		return panel.numberFormat;
	}

	static DateFormat getTimeFormat(ResultTablePanel panel) {
		return panel.timeFormat;
	}

	static int getTotalCount(ResultTablePanel panel) {
		return panel.totalCount;
	}

	static ReportTable getTableSorter(ResultTablePanel panel) {
		return panel.tableSorter;
	}

	static Hashtable getRowIndexMap(ResultTablePanel panel) {
		return panel.rowIndexMap;
	}

	static Color getHighlightColor(ResultTablePanel panel) {
		return panel.highlightColor;
	}

	static ResultTableModel getTableModel(ResultTablePanel panel) {
		return panel.tableModel;
	}

	static ResultTable getResultTable(ResultTablePanel panel) {
		return panel.resultTable;
	}

	// first step of the string table decoding: single characters get an extra xor
	private static char[] toXorChars(String original_string) {
		char[] original_chars = original_string.toCharArray();
		int length;
		// The loop body runs at most once: reaching the while test means the length is 1, so the
		// test fails.
		do {
			length = original_chars.length;
			if (length >= 2 || length == 0) {
				return original_chars;
			}
		} while (length == 0);
		original_chars[0] = (char) (original_chars[0] ^ 0x35);
		return original_chars;
	}

	// second step of the string table decoding: xor with a repeating five-value key
	private static String decodeString(char[] xored_chars) {
		// Rewrites the given array in place, with the key chosen by index modulo 5; a zero-length
		// array skips the loop.
		int length = xored_chars.length;
		char[] chars = xored_chars;
		int i = 0;
		if (length > 0) do {
			char c = chars[i];
			char xorChar;
			switch (i % 5) {
			case 0: {
				xorChar = 0x68;
				break;
			}
			case 1: {
				xorChar = 0x2F;
				break;
			}
			case 2: {
				xorChar = 0x78;
				break;
			}
			case 3: {
				xorChar = 0x3E;
				break;
			}
			default: {
				xorChar = 0x35;
				break;
			}
			}
			chars[i] = (char) (c ^ xorChar);
			i++;
		} while (i < length);
		// intern returns the canonical instance of the result string.
		return new String(chars).intern();
	}
}
