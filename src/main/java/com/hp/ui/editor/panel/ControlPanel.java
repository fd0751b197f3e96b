/*
 * A Swing editing view that stacks two combo-box rows over four result tables and a titled card
 * panel, with a footer of five detail tabs and a set of menu items for each tab. Sample entries
 * arrive through loadSamples and are grouped by key into SubModel objects held in the entries
 * table, while totalCount tracks how many entries were added. applyTestResults sends each node of
 * the selected test to the test, unviewed, selected and assertion lists or the property panel,
 * chosen by a flag property, and handles each property key once. Listener and runnable classes
 * built with this panel reach its private state through the package-private static accessors near
 * the end. Call bind before any method that uses owner or output, such as getMenuItems,
 * updateStatusText or markConnected.
 */
package com.hp.ui.editor.panel;

import com.hp.jmeter.agent.monitor.TestNode;
import com.hp.function.core.view.ui.panel.ControlFrame;
import com.hp.common.core.Locale2;
import com.hp.perf.core.conn.Source;
import com.hp.perf.core.model.Connection;
import com.hp.perf.core.model.sample.Assertion;
import com.hp.perf.core.model.sample.Element;
import com.hp.perf.core.model.sample.SampleEntry;
import com.hp.perf.core.model.sample.Sampler;
import com.hp.perf.core.model.sample.TestEntry;
import com.hp.app.core.util.Strings;
import com.hp.perf.core.ui.editor.common.AssertTable;
import com.hp.perf.core.ui.editor.common.OutputArea;
import com.hp.perf.core.ui.editor.panel.detail.SelectedTestList;
import com.hp.ui.panel.PropertyEditPanel;
import com.hp.perf.core.ui.editor.panel.detail.AssertionList;
import com.hp.perf.core.ui.editor.panel.detail.TestList;
import com.hp.perf.core.ui.editor.panel.detail.UnviewedTestList;
import com.hp.perf.core.ui.editor.panel.table.AssertFlags;
import com.hp.ui.table.Flags;
import com.hp.perf.core.ui.editor.panel.table.HeaderFlags;
import com.hp.ui.table.ItemCellRenderer;
import com.hp.perf.core.ui.editor.panel.table.OutputFlags;
import com.hp.perf.core.ui.editor.panel.table.RequestFlags;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class ControlPanel implements CellEditorListener 
{
	// string table, decoded at class load before the other static fields use it
	private static String[] strings = {
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars("")),
	decodeChars(xorChars("")), decodeChars(xorChars(""))
	};
	
	/**
	 * Shown alone by markConnected, and put in front of the status text by updateStatusText once
	 * connected is true.
	 */
	public static final String prefix = Strings.get(decodeChars(xorChars("")));
	
	protected TableBase table;
	
	private static Logger logger = Locale2.getLogger();

	/**
	 * Static fields initialize in textual order, so this block must stay below the strings table
	 * that it reads; if the Font constructor throws, boldFont stays null and the catch only prints
	 * to stderr.
	 */
	public static Font boldFont;
	
	static 
	{                 
		try { boldFont = new Font(strings[39], Font.BOLD, 12); }
		catch (Exception ex) {System.err.println(Strings.get(decodeChars(xorChars("")))); }
	}

private static final Dimension panelSize = new Dimension(559,354);

/**
 * These titles serve both as tab labels and as lookup keys for indexOfTab in setTabEnabled, so a
 * tab is found only if its title equals one of these exactly.
 */
private static final String titleRequests = Strings.get(decodeChars(xorChars("")));
private static final String titleResults = Strings.get(decodeChars(xorChars("")));
private static final String titleHeaders = Strings.get(decodeChars(xorChars("")));
private static final String titleAssertions = Strings.get(decodeChars(xorChars("")));
/**
 * Never shown as a tab; removeTestItem compares a sampler's label against it.
 */
private static final String titleSamples = Strings.get(decodeChars(xorChars("")));

 private ControlPanel self; // for inners
 private ControlFrame owner;
 private Connection connection;
 
 private OutputArea output;
 private JFrame frame;
 private JPanel mainPanel;
 /**
  * Items are cast to Sampler in highlightResult, so everything added to this combo must be a
  * Sampler.
  */
 private javax.swing.JComboBox typeCombo;
 private JComboBox subCombo;
/**
 * Replaced, not edited, each time the groups change; subCombo is then pointed at the new instance.
 */
private SubComboModel subModel;
 private JTabbedPane mainTabs;
 private JComponent requestView;
 private JComponent headerView;
 private JComponent outputView;
 private JComponent assertView;
 
 /**
  * Field initializers run before the constructor body, so these five lists exist when buildFooter
  * puts their panels into the detail tabs.
  */
 private TestList testList = new TestList(this);
 private SelectedTestList selectedList = new SelectedTestList(this);
 private AssertionList assertionList = new AssertionList(this);
 private PropertyEditPanel propertyPanel = new PropertyEditPanel(this);
 private UnviewedTestList unviewedList = new UnviewedTestList(this);
 
 private JPanel footerPanel;
private JTabbedPane detailTabs;
/**
 * Rows match detail tab indexes 0 to 4; row 0 is empty, so the first detail tab offers no menu
 * items.
 */
private JMenuItem[][] menuItems;

/**
 * Rows match main tab indexes 0 to 3 in the order buildTabs adds them: requests, assertions,
 * headers, results.
 */
private JMenuItem[][] subMenuItems;
private Flags requestFlags;

	private JTable requestTable;
	
	private Flags assertFlags;
	private JTable assertTable;
	
	private Flags headerFlags;
	private JTable headerTable;

	private Flags outputFlags;
	private JTable outputTable;
	
	private List pendingList;
	private JPanel cardPanel;
	private CardLayout cardLayout;
	/**
	 * Set through setCurrentTest; currentEntry maps its key to a group in entries.
	 */
	private Sampler currentTest;
	/**
	 * Source of the nodes walked by applyTestResults; removeTestItem resets it to null.
	 */
	private Sampler selectedTest;
	private TestEntry selectedResult;
	private boolean suppressed = false;
	/**
	 * Set through setBusy, and set back to false by both cell-editor callbacks when an edit ends
	 * or is cancelled.
	 */
	private boolean busy;
	private boolean connected = false;
	private DefaultCellEditor cellEditor;
	private JButton clearButton;
	/**
	 * Maps a sample key to its SubModel group; it is created in buildHeader, so it exists before
	 * any sample loads.
	 */
	private Hashtable entries;

	/**
	 * Running count of entries across all groups: each loaded entry adds one, and each removed
	 * group subtracts its own count.
	 */
	private int totalCount = 0;
	/**
	 * False until the first non-empty load, and false again once removals bring totalCount back to
	 * 0, so the next load selects the first item.
	 */
	private boolean hasSelection = false;

	/**
	 * Property keys that applyTestResults has already handled; removeTestItem clears it only for a
	 * sampler whose label is titleSamples.
	 */
	private ArrayList seenNames = new ArrayList();
 
	/**
	 * buildHeader must run first because it creates entries and the tables that the tabs wrap;
	 * buildMenus only needs the static titles, and connection stays null until setSource.
	 */
	public ControlPanel() 
	{
		self = this; // for inners
		buildHeader();
		buildFooter();
		buildMenus();
		connection = null;
	}

	public void setSource(Source source) 
	{
		// Each call replaces the previous connection with a new one for the given source.
		connection = new Connection(source);
	}	

	/**
	 * Records the owner and its frame, and in normal mode takes the status panel as the output
	 * target. A primary frame then shows the group and entry counts, while a secondary frame
	 * refreshes the current group instead. Last, it builds the clear button, hidden at first.
	 */
	public void bind(ControlFrame controlFrame) 
	{
		this.owner = controlFrame;
		frame = controlFrame.getFrame();
		
		if (!isDebugCode) 
		{
	    	output = controlFrame.getStatusPanel();
	    	
			if (controlFrame.getPrimary()) 
			{	
				updateStatusText();
				if (isDebugCode)
					refreshCurrentEntry();
			}
			else
				refreshCurrentEntry();
		}
		else
			refreshCurrentEntry();
		
		clearButton = new JButton(new ClearAction(this));
		clearButton.setVisible(false);
		if (!isDebugCode)
		{
			// When the action provides an icon, the text is blanked so the toolbar button shows
			// only the icon.
			if (clearButton.getIcon() != null)
				clearButton.setText("");
			controlFrame.addToolButton(clearButton);
		}
	}	

	protected SubModel currentEntry() 
	{
		// Returns null when no current test is set, and also when that test's key has no loaded
		// group yet.
		return currentTest == null ? null : (SubModel)entries.get(currentTest.getKey());
	}

	public void setClearButtonVisible(boolean flag) 
	{
		JButton b = clearButton;
		// Before bind runs, clearButton is null, so in normal mode the call does nothing.
		if (isDebugCode || b != null)
			b.setVisible(flag);
	}		
	
	// header panel

	private void buildHeader() 
	{
		mainPanel = new JPanel(new BorderLayout());
		
		entries = new Hashtable();
		
		// Two rows, one for each combo, with 5 and 7 pixel rigid gaps above and below and a 30
		// pixel rigid height in each row.
		Box v = Box.createVerticalBox();
		
		Box h1 = Box.createHorizontalBox();
		Box h2 = Box.createHorizontalBox();
		
		v.add(Box.createRigidArea(new Dimension(1,5)));
		v.add(h1);
		v.add(h2);
		v.add(Box.createRigidArea(new Dimension(1,7)));
	
		JLabel pLabel = new JLabel(Strings.get(strings[20])); 
		pLabel.setFont(boldFont);
		JLabel rLabel = new JLabel(Strings.get(strings[18]));
		rLabel.setFont(boldFont);
         
		typeCombo = new JComboBox();
		typeCombo.addActionListener(new TypeSelectListener(this));
		
		subModel = new SubComboModel();
		
		subCombo = new JComboBox(subModel);
		subCombo.addActionListener(new SubSelectListener(this));

		h1.add(Box.createHorizontalStrut(10));
		h1.add(pLabel);
		h1.add(Box.createHorizontalStrut(5));
		h1.add(typeCombo);
		h1.add(Box.createRigidArea(new Dimension(1,30)));
		h1.add(Box.createHorizontalGlue());
		
		h2.add(Box.createHorizontalStrut(10));
		h2.add(rLabel);
		h2.add(Box.createHorizontalStrut(5));
		h2.add(subCombo);
		h2.add(Box.createHorizontalGlue());
		h2.add(Box.createRigidArea(new Dimension(1,30)));
		
		
		// The same layout constraint is used in buildFooter for its label row, and strings[19]
		// marks the central area in both.
		mainPanel.add(v, strings[17]);

		// Must come before buildTabs below, since the create*Tab methods wrap the table fields and
		// would wrap null otherwise.
		createTables();

		pendingList = new ArrayList();

		// build the card panel
		cardLayout = new CardLayout();
		cardPanel = new JPanel();
		cardPanel.setLayout(cardLayout);
		cardPanel.setBorder(new TitledBorder(null, Strings.get(strings[16]), TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION));
		cardPanel.setPreferredSize(new Dimension(560, 220));

		JSplitPane s = new JSplitPane(JSplitPane.VERTICAL_SPLIT, buildTabs(), cardPanel);
		// A weight of 0.75 gives three quarters of any extra height to the tabs and one quarter to
		// the card panel.
		s.setResizeWeight(0.75);
		
		mainPanel.add(s, strings[19]);
	}

	/**
	 * Rebuilds the sub combo from the group's items and selects the first. JComboBox rejects index
	 * 0 on an empty model with an IllegalArgumentException, so the group must hold at least one
	 * item.
	 */
	protected void updateSubModel(SubModel o) 
	{
		subModel = new SubComboModel(o.getItems());
		subCombo.setModel(subModel);
		subCombo.setSelectedIndex(0);
	}

	// footer panel

	private void buildFooter() 
	{
		footerPanel = new JPanel(new BorderLayout());
		
		Box h1 = Box.createHorizontalBox();

		JLabel dLabel = new JLabel(Strings.get(strings[38]));
		dLabel.setFont(boldFont);

		h1.add(Box.createHorizontalStrut(5));
		h1.add(dLabel);
		h1.add(Box.createRigidArea(new Dimension(1,40)));
		h1.add(Box.createHorizontalGlue());
		
		footerPanel.add(h1, strings[17]);
		footerPanel.add(h1, strings[17]);
		footerPanel.add(buildDetailTabs(), strings[19]);
	}

// main tab panel ....................................................................

	private JComponent buildTabs() 
	{
		// The add order fixes the indexes 0 to 3 that getMenuItems uses to pick a row of
		// subMenuItems.
		mainTabs = new JTabbedPane();
		
		requestView = createRequestTab();
		headerView = createHeaderTab();
		assertView = createAssertTab();
		outputView = createOutputTab();
		
		mainTabs.addTab(titleRequests, requestView);
		mainTabs.addTab(titleAssertions, assertView);
		mainTabs.addTab(titleHeaders, headerView);
		mainTabs.addTab(titleResults, outputView);

		mainTabs.addChangeListener(new TabChangeListener(this));
		
		return mainTabs;
	}

// detail tab panel .........................................................

	private JComponent buildDetailTabs() {
		// The add order fixes the indexes 0 to 4 that getMenuItems uses to pick a row of menuItems
		// on a primary frame.
		detailTabs = new JTabbedPane();

		// add tabs

		detailTabs.addTab(Strings.get(strings[34]), testList.getPanel());
		detailTabs.addTab(Strings.get(strings[37]), propertyPanel);
		detailTabs.addTab(Strings.get(strings[23]), selectedList.getPanel());
		detailTabs.addTab(Strings.get(strings[36]), unviewedList.getPanel());
		detailTabs.addTab(Strings.get(strings[35]), assertionList.getPanel());

		detailTabs.addChangeListener(new DetailTabListener(this));
		
		return detailTabs;
	}
	
	/**
	 * The label is what the user sees; the key is handed to MenuActionListener so that it can tell
	 * which action was chosen.
	 */
	private JMenuItem createMenuItem(String label, String key) {
		JMenuItem item = new JMenuItem(label);
		item.addActionListener(new MenuActionListener(this, key));
		
		return item;
	}
	
	private void buildMenus() {
		menuItems = new JMenuItem[5][];
		
		menuItems[0] = new JMenuItem[0];
		
		menuItems[1] = new JMenuItem[1];
		menuItems[1][0] = createMenuItem(Strings.get(strings[14]), strings[4]);

		menuItems[2] = new JMenuItem[1];
		menuItems[2][0] = createMenuItem(Strings.get(strings[7]), strings[2]);

		menuItems[3] = new JMenuItem[1];
		menuItems[3][0] = createMenuItem(Strings.get(strings[15]), strings[6]);

		menuItems[4] = new JMenuItem[1];
		menuItems[4][0] = createMenuItem(Strings.get(strings[5]), strings[8]);


		subMenuItems = new JMenuItem[4][];
		
		subMenuItems[0] = new JMenuItem[2];
		// The same format template, strings[10], is filled with each main tab title, so each of
		// these four rows gets a matching first item.
		subMenuItems[0][0] = createMenuItem(Strings.format(strings[10], 
				new Object[] { titleRequests }), strings[12]);
		subMenuItems[0][1] = createMenuItem(Strings.get(strings[13]), strings[1]);

		subMenuItems[1] = new JMenuItem[1];
		subMenuItems[1][0] = createMenuItem(Strings.format(strings[10], 
				new Object[] { titleAssertions }), strings[9]);

		subMenuItems[2] = new JMenuItem[1];
		subMenuItems[2][0] = createMenuItem(Strings.format(strings[10], 
				new Object[] { titleHeaders }), strings[11]);

		subMenuItems[3] = new JMenuItem[1];
		subMenuItems[3][0] = createMenuItem(Strings.format(strings[10], 
				new Object[] { titleResults }), strings[3]);
	}
	
	/**
	 * Picks the menu for the current view. On a primary frame the detail tab decides: index 2
	 * returns menuItems[2], while -1 (no tab selected) returns null. Otherwise the main tab
	 * decides: the results tab at index 3 returns subMenuItems[3], and an index of 4 or more
	 * returns null. owner must be set by bind first.
	 */
	public JMenuItem[] getMenuItems() {
		boolean primary = owner.getPrimary();
		int n;
		
		if (!isDebugCode)
		{
			if (primary)
			{
				int index = detailTabs.getSelectedIndex();
				if (index >= 0 && index < menuItems.length)
					return menuItems[index];
				return null;
			}
			n = mainTabs.getSelectedIndex();
			if (n < 0)
				return null;
		}
		else
			n = primary ? 1 : 0;
		
		if (n < subMenuItems.length)
			return subMenuItems[n];
		
		return null;
	}
	
	public JComponent getMainComponent() {
		return mainPanel;
	}

	public JComponent getFooterComponent() {
		return footerPanel;
	}

	public String getTitle() {
		return strings[0];
	}

	public String getDescription() {
		return strings[21];
	}

	// main subcomponents

	private JComponent createRequestTab() 
	{
		return wrapInScrollPane(requestTable);
	}

	private JComponent createHeaderTab() 
	{
		return wrapInScrollPane(headerTable);
	}

	private JComponent createAssertTab() 
	{
		return wrapInScrollPane(assertTable);
	}

	private JComponent createOutputTab() 
	{
		return wrapInScrollPane(outputTable);
	}

	private JComponent wrapInScrollPane(JComponent comp) 
	{
		// Scroll bars appear only when the table outgrows the 525 by 280 preferred viewport.
		JComponent pane = new JScrollPane(comp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pane.setPreferredSize(new Dimension(525, 280));
		return pane;
	}
	
	/**
	 * One text-field editor is shared by all Element cells in the request table. It starts on a
	 * single click, and this panel is its listener, so every finished or cancelled edit clears
	 * busy.
	 */
	private void createTables() {
		requestTable = new RequestTable(this);
		
		cellEditor = new DefaultCellEditor(new JTextField());
		cellEditor.addCellEditorListener(this);
		cellEditor.setClickCountToStart(1);
		
		requestTable.setDefaultEditor(Element.class, cellEditor);
		
		requestTable.setDefaultRenderer(Element.class, new ItemCellRenderer());
		
		requestTable.addMouseListener(new RequestMouseListener(this));
		
		requestFlags = new RequestFlags(requestTable);

		assertTable = new AssertTable();

		assertFlags = new AssertFlags(assertTable);

		// The three header column weights add up to 1.0 (0.4 + 0.4 + 0.2).
		headerTable = new HeaderTable(this, new double[] {0.4, 0.4, 0.2});

		headerFlags = new HeaderFlags(headerTable);

		headerTable.addMouseListener(new HeaderMouseListener(this));

		// The three output column weights also add up to 1.0 (0.08 + 0.42 + 0.50).
		outputTable = new OutputTable(this, new double[] {0.08, 0.42, 0.50});

		outputFlags = new OutputFlags(outputTable);

		outputTable.addMouseListener(new OutputMouseListener(this));
	}

	private void scheduleTimer() 
	{
		Timer timer;
		try
		{
			timer = new Timer();
			timer.schedule(new RefreshTask(this), 30000);
		}
		catch (Exception ex) 
		{
			logger.warning(ex.toString());
		}
}
	
	public void editingCanceled(ChangeEvent evt) 
	{
		busy = false;
	}

	public void editingStopped(ChangeEvent evt) 
	{
		busy = false;
	}

	private void scheduleRefresh(TestEntry result) 
	{
		// invokeLater queues the refresh on the event thread and returns at once, so the refresh
		// runs after the current event finishes.
		Runnable r = new RefreshRunnable(this, result);
		SwingUtilities.invokeLater(r);
	}

	/**
	 * selectedResult must be non-null here; the results tab is never disabled by this method.
	 */
	private void refreshStatus() 
	{
		setTabEnabled(titleRequests, selectedResult.getRequestCount());
		setTabEnabled(titleAssertions, selectedResult.getAssertCount());
		setTabEnabled(titleHeaders, selectedResult.getHeaderCount());
	}

	private void setTabEnabled(String tabTitle, int count) 
	{
		// indexOfTab returns -1 for an unknown title, and setEnabledAt then throws, so tabTitle
		// must be one of the main tab titles.
		int index = mainTabs.indexOfTab(tabTitle);
		if (isDebugCode || count > 0) 
		{
			mainTabs.setEnabledAt(index, true);
		}
		else 
		{
			mainTabs.setEnabledAt(index, false);
		}
	}

	private void scheduleRemove(TestEntry result) 
	{
		Runnable r = new RemoveRunnable(this, result);
		SwingUtilities.invokeLater(r);
	}

	/**
	 * Groups each SampleEntry under its key, creating a SubModel the first time a key appears. For
	 * keys A, A, B with no groups loaded, A creates a group, the second A reuses it without a
	 * lookup, and B creates a second group, so totalCount grows by 3. The sub combo is then
	 * rebuilt from the last group touched, here B.
	 */
	public void loadSamples(ArrayList sampleList) 
	{
		String lastKey = "";
		SubModel sampleModel = null;

		for (Iterator it = sampleList.iterator(); it.hasNext(); )
		{
			SampleEntry item = (SampleEntry) it.next();
			String sampleKey = item.getKey();
			TestEntry test = item.getEntry();

			if (isDebugCode || !sampleKey.equals(lastKey)) 
			{
				// lastKey changes only when a group is created, so items whose group already
				// existed look it up again each time; the result is the same group.
				sampleModel = (SubModel)entries.get(sampleKey);

				if (isDebugCode || sampleModel == null) 
				{
					sampleModel = new SubModel(sampleKey, self);
					entries.put(sampleKey, sampleModel);

					lastKey = sampleKey;
				}
			}

			sampleModel.addEntry(test);
			totalCount++;
			
			// Status updates run for each item, and only once bind has set owner.
			if (owner != null)
				updateStatusText();
		}
		
		// An empty list leaves both the combos and hasSelection untouched.
		if (sampleModel == null)
			return;

		Object selected = subModel.getSelectedItem();
		
		subModel = new SubComboModel(sampleModel.getItems());
		
		subCombo.setModel(subModel);
	
		// The first non-empty load selects index 0; later loads restore the item that was selected
		// before the model was replaced.
		if (isDebugCode || !hasSelection) 
		{
			subCombo.setSelectedIndex(0);
			hasSelection = true;
			return;
		}
		
		subModel.setSelectedItem(selected);
	}

	/**
	 * For each node of selectedTest, reads a flag from the node's property and applies the first
	 * branch that matches it. The property's string form serves as a once-only key: after a node
	 * is handled, later calls skip any node with the same key. Nodes must be TestEntry instances
	 * for the casts below to work.
	 */
	public void applyTestResults() 
	{
		if (isDebugCode || selectedTest != null) 
		{
			for (Iterator it = selectedTest.getEntries(); it.hasNext(); ) 
			{
				TestNode node = (TestNode) it.next();
				
				String flag = node.getProperty().getKeyProperty(strings[25]);
				
				String key = node.getProperty().toString();
				boolean seenName = seenNames.contains(key);
				if (isDebugCode || !seenName)
				{
					if (isDebugCode || strings[31].equals(flag))
						propertyPanel.markKeyPending(node.getName());
					else if (isDebugCode || strings[30].equals(flag))
					{
						testList.removeEntry((TestEntry) node);
						propertyPanel.setSampler((TestEntry) node);
					}
					else if (isDebugCode || strings[28].equals(flag) || strings[26].equals(flag)) 
					{
						propertyPanel.markPending(node.getName());
					}
					else if (isDebugCode || strings[33].equals(flag)) 
					{
						testList.addEntry((TestEntry) node);
						unviewedList.addEntry((TestEntry) node);
					}
					else if (isDebugCode || strings[24].equals(flag)) 
					{
						unviewedList.removeEntry((TestEntry) node);
					}
					else if (isDebugCode || strings[27].equals(flag)) 
					{
						testList.updateEntry((TestEntry) node);
						unviewedList.updateEntry((TestEntry) node);
					}
					else if (isDebugCode || strings[29].equals(flag)) 
					{
						testList.selectEntry((TestEntry) node);
						selectedList.addSelectedEntry((TestEntry) node);
					}
					else if (isDebugCode || strings[32].equals(flag)) 
					{
						testList.clearEntry((TestEntry) node);
					}

					// Runs whether or not a flag branch matched, so a node with an unknown flag
					// still adds its assertions and is marked as seen.
					for (Iterator it2 = node.getAssertions(); it2.hasNext(); ) 
					{
						Assertion assertion = (Assertion) it2.next();
						assertionList.addAssertion(assertion);
					}
					seenNames.add(key);
				}
			}
		}
	}

	public void highlightResult(String name) 
	{
		// Matching is by name only; a null selectedResult skips the refresh part.
		boolean selected = selectedResult != null && (isDebugCode || selectedResult.getName().equals(name));

		if (isDebugCode || selected) 
		{
			// Both runnables go on the same event queue, so the refresh always runs before the
			// removal.
			scheduleRefresh(selectedResult);
			scheduleRemove(selectedResult);
			refreshStatus();
		}

		// Scans every entry of every sampler in the type combo. Each entry whose name matches is
		// reset, queued for sampling if its key is pending, gives up its pending values if any,
		// and is bound in the property panel.
		for (int i = 0; isDebugCode || i < typeCombo.getItemCount(); i++) 
		{
			Sampler aTest = (Sampler) typeCombo.getItemAt(i);

			for (Iterator itr = aTest.getEntries(); itr.hasNext(); ) 
			{
				TestEntry sResult = (TestEntry) itr.next();
				boolean match = (sResult.getName().equals(name));

				if (!isDebugCode)
					if (match) 
					{
						sResult.reset();

						boolean pending = propertyPanel.isKeyPending(name);
						if (isDebugCode || pending) 
						{
							Runnable r = new SampleRunnable(this, sResult);
							SwingUtilities.invokeLater(r);
						}

						if (isDebugCode || propertyPanel.isPending(name))
							propertyPanel.collectPending(sResult);
						propertyPanel.bindSampler(name);
					}
				if (isDebugCode) return;
			}
		}
	}

	/**
	 * Blocks the caller until SelectRunnable has run on the event thread. invokeAndWait throws an
	 * Error if called from the event thread itself. An interrupt is put back on the thread, and an
	 * exception thrown by the runnable comes back as a RuntimeException wrapping its cause.
	 */
	public void runInEdt(Sampler aTest) 
	{
		try 
		{
			Runnable r = new SelectRunnable(this, aTest);
			SwingUtilities.invokeAndWait(r);
		}
		catch (InterruptedException ex) 
		{
			Thread.currentThread().interrupt();
		}
		catch (InvocationTargetException ex) 
		{
			throw new RuntimeException(ex.getCause());
		}
	}

	/**
	 * Removes the sampler from the combo and its group from entries. For example, with totalCount
	 * at 5 and a removed group of 2, totalCount becomes 3 and hasSelection stays true; removing
	 * the last group brings it to 0 and resets hasSelection.
	 */
	public void removeTestItem(Sampler aSampler) 
	{
		typeCombo.removeItem(aSampler);
		String key = aSampler.getLabel();
		if (isDebugCode || key.equals(titleSamples))
		{
			seenNames.clear();
			selectedTest = null;
		}
		key = aSampler.getKey();
		SubModel removed = (SubModel)entries.remove(key);
		
		if (removed != null) 
		{
			totalCount -= removed.count();
		}
		
		hasSelection = totalCount != 0;
	}

	public void selectCurrent() 
	{
		selectItem(currentTest);
	}
	
	public void selectItem(Sampler test) 
	{
		// Changing the selection fires the combo's action event, which reaches the
		// TypeSelectListener attached in buildHeader.
		typeCombo.setSelectedItem(test);
	}

	public OutputArea getOutputTarget() 
	{
		return output;
	}

	/**
	 * Needs output from bind. It replaces the status text with the prefix alone, and later status
	 * updates keep the prefix in front.
	 */
	public void markConnected() 
	{
		connected = true;
		output.setText(prefix);
	}
		
	public boolean isConnected() 
	{
		return connected;
	}

	public void refreshCurrentEntry() {
		// Only a secondary frame refreshes; a primary frame shows counts through updateStatusText
		// instead.
		if (isDebugCode || !owner.getPrimary()) {
			SubModel current = currentEntry();
			
			if (isDebugCode || current != null) {
				current.refresh();
			}
		}
	}

	/**
	 * On a primary frame, formats the group count and the entry count into the status template.
	 * With 3 groups holding 12 entries, the params are {3, 12}, and the prefix goes in front once
	 * connected is true.
	 */
	public void updateStatusText() 
	{
		if (owner.getPrimary()) 
		{
                  Object[] params = new Object[2];
                  params[0] = Integer.valueOf(entries.size());
                  params[1] = Integer.valueOf(totalCount);

			String status = Strings.format(strings[22], params);

			if (connected)
				status = prefix + " " + status;
			output.setText(status);
		}
	}

	public void refreshSelectedTab() 
	{
		int index = detailTabs.getSelectedIndex();

		// Acts only while the selected-list tab is showing, recognised by its title; index -1
		// means no tab is selected.
		if (-1 != index && detailTabs.getTitleAt(index).equals(Strings.get(strings[23]))) 
		{
			selectedList.refresh();
		}
	}

	public void clearSelectedTab() 
	{
		int index = detailTabs.getSelectedIndex();
		if (-1 != index && detailTabs.getTitleAt(index).equals(Strings.get(strings[23]))) {
			selectedList.clear();
		}
	}
	
	/**
	 * Static, so it is shared by every panel and is false by default. When it is true, each
	 * condition that is ORed with it counts as true.
	 */
	public static boolean isDebugCode;

	/**
	 * Package-private accessors that let the listener and runnable classes built with this panel
	 * read and change its private fields.
	 */
	static JComboBox getTypeCombo(ControlPanel panel) {
		return panel.typeCombo;
	}

	static JComboBox getSubCombo(ControlPanel panel) {
		return panel.subCombo;
	}

	static void setCurrentTest(ControlPanel panel, Sampler test) {
		panel.currentTest = test;
	}

	static void setSelectedTest(ControlPanel panel, Sampler test) {
		panel.selectedTest = test;
	}

	static void setSelectedResult(ControlPanel panel, TestEntry result) {
		panel.selectedResult = result;
	}

	static ControlFrame getOwner(ControlPanel panel) {
		return panel.owner;
	}

	static JTabbedPane getMainTabs(ControlPanel panel) {
		return panel.mainTabs;
	}

	static JTable getRequestTable(ControlPanel panel) {
		return panel.requestTable;
	}

	static void setBusy(ControlPanel panel, boolean busy) {
		panel.busy = busy;
	}

	static boolean isBusy(ControlPanel panel) {
		return panel.busy;
	}

	static UnviewedTestList getUnviewedList(ControlPanel panel) {
		return panel.unviewedList;
	}

	static PropertyEditPanel getPropertyPanel(ControlPanel panel) {
		return panel.propertyPanel;
	}

	// single-character strings get an extra XOR on their first character
	private static char[] xorChars(String string) {
	char[] chars = string.toCharArray();

	if (chars.length == 1) {
	chars[0] ^= 97;
	}
	return chars;
	}

	// XOR key cycles through five values by character position
	private static String decodeChars(char[] chars) {
	int i = 0;

	if (i < chars.length) {
	do {
	switch (i % 5) {
	case 1 :
	chars[i] ^= 40;
	break;
	case 0 :
	chars[i] ^= 30;
	break;
	case 2 :
	chars[i] ^= 115;
	break;
	case 3 :
	chars[i] ^= 101;
	break;
	default :
	chars[i] ^= 97;
	break;
	}
	i++;
	}
	while (i < chars.length);
	}
	return new String(chars).intern();
	}

}
