/*
 * Shows a non-modal dialog of check-box tables for picking rows: a table of levels 1 to 31, one of
 * levels 33 to 59 and a summary table, chosen by the mode given. The constructor builds the panes
 * and tables, starts listening to all three models, ticks and scrolls to the row for the requested
 * index, and registers with ViewUpdater. Optional radio buttons switch between single and multiple
 * choice; in single choice, a change in one table clears the other two while listening is briefly
 * off. Every table change is passed on through a ChangeNotifier, and collectRows gathers the
 * selected rows of all three models.
 */
package com.hp.report.table;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.hp.common.core.Locale2;
import com.hp.b.a.e.ui.ViewBase;
import com.hp.b.a.e.ui.ViewUpdater;
import com.hp.common.base.swing.ui.widgets.BaseDialog;
import com.hp.report.HeaderCellRenderer;
import com.hp.common.base.swing.ui.widgets.WeightedTable;
import com.hp.common.base.util.ChangeNotifier;
import com.hp.common.base.util.Handler;
import com.hp.app.core.util.Strings;

public class TableDialog extends BaseDialog implements
                        ActionListener, TableModelListener, ViewBase {

    /**
     * Mapped through ModeSwitch.ordinals to case 1, 2 or 3, which decides which tables are built
     * and shown.
     */
    private TableKind mode;
    private static Logger log = Locale2.getLogger();

    private JRadioButton singleRadio;
    private JRadioButton multipleRadio;
    /**
     * True until the multiple radio is picked; without radios it stays true for the dialog's life.
     */
    private boolean singleChoice;
    private boolean showRadios;

    private JTable levelTable;
    private JTable upperTable;
    private JTable summaryTable;

    private RowModel levelModel;
    private RowModel upperModel;
    private SummaryModel summaryModel;
    
    /**
     * Two equal column weights, used by the level and upper tables.
     */
    private static final double[] ZERO_WEIGHTS = new double[] {0.5D, 0.5D};
    /**
     * Seven column weights for the summary table, summing to 1.0.
     */
    private static final double[] WEIGHTS = new double[] {0.175D, 0.135D, 0.14D, 0.135D, 0.14D, 0.135D, 0.14D};
    private static final String CHOICE_TITLE;
    private static final String SINGLE_TITLE;
    private static final String MULTIPLE_TITLE;
    
    private BaseResultPanel config;
    /**
     * Model that fired the latest table change; null until the first change, in which case a
     * switch to single choice only logs a warning.
     */
    private TableModel lastSource = null;
    
    private int scrollIndex; 
    private ChangeNotifier changeNotifier;
    
    TableDialog(JFrame owner, String title,
                TableKind mode, BaseResultPanel config, boolean showRadios,
                Handler listener, int indexToShow) {
        // false makes the dialog non-modal, so the owner frame stays usable while it is open.
        super(owner, title, false);
        // The static flag is read once per method, so each call follows one branch throughout.
        boolean flag = BaseResultPanel.flag;
        this.mode = mode;
        this.config = config;
        this.showRadios = showRadios;
        this.scrollIndex = indexToShow;
        changeNotifier = new ChangeNotifier();
        // The Handler is attached before any table exists, since the first tick in scrollToCurrent
        // already notifies it.
        changeNotifier.setHandler(listener);
        // cardPane uses BorderLayout, so every entry of strings passed as an add constraint must
        // be a BorderLayout position name, or add throws.
        JPanel cardPane = new JPanel(new BorderLayout());
        mainPanel.add(cardPane);
        String cards[] = strings;
        JPanel selectionPane = new JPanel();
        cardPane.add(selectionPane, cards[1]);
        // Radios are built only when requested; otherwise singleRadio and multipleRadio stay null
        // and the dialog keeps single choice.
        if (!flag && this.showRadios) {
            selectionPane.add(new JLabel(CHOICE_TITLE));
            singleRadio = new JRadioButton(SINGLE_TITLE, true);
            singleRadio.addActionListener(this);
            multipleRadio = new JRadioButton(MULTIPLE_TITLE);
            multipleRadio.addActionListener(this);
            selectionPane.add(singleRadio);
            selectionPane.add(multipleRadio);
            // The ButtonGroup makes the radios mutually exclusive; singleRadio starts selected to
            // match singleChoice below.
            ButtonGroup group = new ButtonGroup();
            group.add(singleRadio);
            group.add(multipleRadio);
        }
        singleChoice = true;
        JPanel actionPane = new JPanel();
        cardPane.add(actionPane, cards[6]);
        JButton resetButton = new JButton(Strings.get(1, cards[7]));
        resetButton.addActionListener(new ResetButtonListener(this));
        actionPane.add(resetButton);
        JButton closeButton = new JButton(Strings.get(cards[3]));
        closeButton.addActionListener(new CloseButtonListener(this));
        actionPane.add(closeButton);
        levelModel = new RowModel(this);
        upperModel = new RowModel(this);
        summaryModel = new SummaryModel();
        // ModeSwitch.ordinals turns the enum ordinal into a case number; with the flag clear, any
        // number other than 1 to 3 builds no table and logs a warning.
        int tableKind = ModeSwitch.ordinals[this.mode.ordinal()];
        if (!flag) {
            switch (tableKind) {
                case 1: // '\001'
                    // Case 1 always builds the level table; the upper and summary tables follow
                    // only when summaries are enabled, otherwise they stay null.
                    levelModel.setLevelRange(1, 31);
                    levelModel.setSingleChoice(singleChoice);
                    levelTable = new WeightedTable(levelModel, ZERO_WEIGHTS);
                    boolean summaries = config.configFlags.isSummaryEnabled();
                    if (!summaries)
                        break;
                    upperModel.setLevelRange(33, 59);
                    upperModel.setSingleChoice(singleChoice);
                    upperTable = new WeightedTable(upperModel, ZERO_WEIGHTS);
                    // The summary model takes its rows from the configuration's summary data.
                    summaryModel.setSummaryData(config.configFlags.getSummaryData());
                    summaryModel.setSingleChoice(singleChoice);
                    summaryTable = new WeightedTable(summaryModel, TableDialog.WEIGHTS);
                    break;

                case 2: // '\002'
                    upperModel.setLevelRange(33, 59);
                    upperModel.setSingleChoice(singleChoice);
                    upperTable = new WeightedTable(upperModel, ZERO_WEIGHTS);
                    break;

                case 3: // '\003'
                    summaryModel.setSummaryData(config.configFlags.getSummaryData());
                    summaryModel.setSingleChoice(singleChoice);
                    summaryTable = new WeightedTable(summaryModel, TableDialog.WEIGHTS);
                    break;
                default:
                    log.warning(cards[5]);
                    break;
            }
        } else if (tableKind != 0) {
            // With the flag set, both secondary tables are built twice and a warning is logged.
            upperModel.setLevelRange(33, 59);
            upperModel.setSingleChoice(singleChoice);
            upperTable = new WeightedTable(upperModel, ZERO_WEIGHTS);
            summaryModel.setSummaryData(config.configFlags.getSummaryData());
            summaryModel.setSingleChoice(singleChoice);
            summaryTable = new WeightedTable(summaryModel, TableDialog.WEIGHTS);
            upperModel.setLevelRange(33, 59);
            upperModel.setSingleChoice(singleChoice);
            upperTable = new WeightedTable(upperModel, ZERO_WEIGHTS);
            summaryModel.setSummaryData(config.configFlags.getSummaryData());
            summaryModel.setSingleChoice(singleChoice);
            summaryTable = new WeightedTable(summaryModel, TableDialog.WEIGHTS);
            log.warning(cards[5]);
        }
        // Listening starts only after every model is set up, so the setup calls fire no
        // tableChanged; it precedes scrollToCurrent, so that tick does reach tableChanged, sets
        // lastSource and notifies the Handler.
        setListening(true);
        if (summaryTable != null) {
            // One shared renderer is put on every column header of the summary table.
            HeaderCellRenderer cellRenderer = new HeaderCellRenderer();
            Enumeration cols = summaryTable.getColumnModel().getColumns();
            do {
                if (!cols.hasMoreElements()){
                    break;
                }
                TableColumn col = (TableColumn) cols.nextElement();
                col.setHeaderRenderer(cellRenderer);
            } while (!flag);
        }
        JPanel allTables = new JPanel();
        allTables.setLayout(new BoxLayout(allTables, BoxLayout.Y_AXIS));
        // When this ends up false, scrollToCurrent and ViewUpdater registration are skipped as
        // well.
        boolean attachTables = true;
        switch(ModeSwitch.ordinals[this.mode.ordinal()]) {
            case 1: { // '\001'
                JScrollPane scrollPane = new JScrollPane(levelTable);
                // Case 1 shows the level table alone, or all three stacked vertically, each in a
                // scroll pane with a titled border.
                scrollPane.setBorder(BorderFactory.createTitledBorder(Strings.get(1, cards[4])));
                allTables.add(scrollPane);
                if(!flag){
                    if (config.configFlags.isSummaryEnabled()) {
                        JScrollPane scrollPane2 = new JScrollPane(upperTable);
                        scrollPane2.setBorder(BorderFactory.createTitledBorder(Strings.get(1, cards[2])));
                        allTables.add(scrollPane2);
                        JScrollPane scrollPane3 = new JScrollPane(summaryTable);
                        scrollPane3.setBorder(BorderFactory.createTitledBorder(Strings.get(1, cards[8])));
                        allTables.add(scrollPane3);
                    }
                    break;
                }
                // With the flag set, the tables are not attached to the dialog.
                attachTables = false;
                break;
            }
            case 2: // '\002'
                // Modes 2 and 3 add a single scroll pane without a title.
                allTables.add(new JScrollPane(upperTable));
                if(!flag)
                    break;
                // falls through when the flag is set
            case 3: // '\003'
                allTables.add(new JScrollPane(summaryTable));
                if(!flag)
                    break;
                // falls through when the flag is set
            default:
                log.warning(cards[5]);
                break;
        }
        if (attachTables) {
            // Tables are placed first, then the start row is ticked, then the dialog joins the
            // view registry, which close leaves.
            cardPane.add(allTables, cards[0]);
            scrollToCurrent();
            ViewUpdater.register(this, config.viewRegistry);
        }
        if(Strings.toggle)
            BaseResultPanel.flag = !flag;
    }
    
    /**
     * With the flag clear, the range of scrollIndex picks the table: below 1 does nothing, 1 to 31
     * uses the level table, 32 to 59 the upper table, and 60 or more ticks row 0 of the summary
     * table without scrolling. For example, 40 is below 60 but not below 32, so column 1 of
     * upperModel's rowOf(40) is set true and that cell is scrolled into view. With the flag set,
     * only indexes of 60 or more act, and on the level table.
     */
    private void scrollToCurrent(){
        boolean flag = BaseResultPanel.flag;
        if(!flag){
            if(scrollIndex < 60){
                if(scrollIndex < 32){
                    if(scrollIndex < 1)
                    {
                        return;
                    }
                    // Column 1 holds the tick and rowOf maps a level number to its model row;
                    // setting the tick fires tableChanged, which in single choice clears the other
                    // tables.
                    levelModel.setValueAt(Boolean.TRUE, levelModel.rowOf(scrollIndex), 1);
                    levelTable.scrollRectToVisible(levelTable.getCellRect(levelModel.rowOf(scrollIndex), 1, false));
                    return;
                }
            }else{
                summaryModel.setValueAt(Boolean.TRUE, 0, 1);
                return;
            }
            upperModel.setValueAt(Boolean.TRUE, upperModel.rowOf(scrollIndex), 1);
            upperTable.scrollRectToVisible(upperTable.getCellRect(upperModel.rowOf(scrollIndex), 1, false));
            return;
        }
        if(scrollIndex < 60)
            return;
        levelModel.setValueAt(Boolean.TRUE, levelModel.rowOf(scrollIndex), 1);
        levelTable.scrollRectToVisible(levelTable.getCellRect(levelModel.rowOf(scrollIndex), 1, false));
    }

    /**
     * A radio click updates singleChoice; switching to single choice keeps only the table changed
     * last and clears the other two, as tableChanged does, and then the models are told the new
     * mode.
     */
    public void actionPerformed(ActionEvent event) {
        boolean flag = BaseResultPanel.flag;
        Object eventSource = event.getSource();
        if(!flag){
            if (eventSource == singleRadio)
                singleChoice = true;
            else if (eventSource == multipleRadio)
                singleChoice = false;
        }else if (eventSource == singleRadio){
            singleChoice = false;
        }

        if(!flag){
            if (singleChoice)
            {
                // Listening is off while clearing, so the clearSelection events do not re-enter
                // tableChanged and overwrite lastSource.
                setListening(false);
                if (lastSource == levelModel)
                {
                    upperModel.clearSelection();
                    summaryModel.clearSelection();
                } else
                if (lastSource == upperModel)
                {
                    levelModel.clearSelection();
                    summaryModel.clearSelection();
                } else
                if (lastSource == summaryModel)
                {
                    levelModel.clearSelection();
                    upperModel.clearSelection();
                } else
                {
                    // Reached when no table has changed yet, so lastSource is null and nothing is
                    // cleared.
                    log.warning(strings[9]);
                }
                setListening(true);
            }
            levelModel.setSingleChoice(singleChoice);
            upperModel.setSingleChoice(singleChoice);
        }
        summaryModel.setSingleChoice(singleChoice);
    }

    /**
     * Callers pair false with true, so the dialog stays registered once per model; with the flag
     * set, the add branch falls through to the removal.
     */
    private void setListening(boolean shouldListen) {
        if(shouldListen){
            levelModel.addTableModelListener(this);
            upperModel.addTableModelListener(this);
            summaryModel.addTableModelListener(this);
            if(!BaseResultPanel.flag)
                return;
        }
        levelModel.removeTableModelListener(this);
        upperModel.removeTableModelListener(this);
        summaryModel.removeTableModelListener(this);
    }

    /**
     * lastSource is recorded on every change, even in multiple choice, so a later switch to single
     * choice knows which table to keep. For example, ticking an upper-table row in single choice
     * clears the level and summary tables and then notifies the Handler; in multiple choice only
     * the notification happens.
     */
    public void tableChanged(TableModelEvent event) {
        boolean flag = BaseResultPanel.flag;
        lastSource = (TableModel) event.getSource();

        if (!flag && singleChoice) {
            // If clearSelection fires events, leaving listening on would re-enter here, set
            // lastSource to a cleared model and clear the table just ticked.
            setListening(false);

            if (lastSource == levelModel)
                {
                    upperModel.clearSelection();
                    summaryModel.clearSelection();
                } else
            if (lastSource == upperModel)
                {
                    levelModel.clearSelection();
                    summaryModel.clearSelection();
                } else
            if (lastSource == summaryModel)
                {
                    levelModel.clearSelection();
                    upperModel.clearSelection();
                } else
                {
                    log.warning(strings[9]);
                }
            setListening(true);
        }
        // Fired for every change, including the initial tick from scrollToCurrent.
        changeNotifier.notifyChange();
    }

    /**
     * Rows come in level, upper, summary order, with the other two selections appended to the list
     * that levelModel.getSelected() returns.
     */
    List collectRows() {
        List storage = levelModel.getSelected();
        storage.addAll(upperModel.getSelected());
        storage.addAll(summaryModel.getSelected());
        return storage;
    }
    public void updateLookAndFeel(){
        boolean flag = BaseResultPanel.flag;
        // Refreshes every component for the current look and feel, then reinstalls the header
        // renderer on each summary column as the constructor does.
        SwingUtilities.updateComponentTreeUI(this);
        if(summaryTable != null){
            HeaderCellRenderer cellRenderer = new HeaderCellRenderer();
            Enumeration cols = summaryTable.getColumnModel().getColumns();

            do{
                if(!cols.hasMoreElements()){
                    break;
                }
                
                TableColumn col = (TableColumn) cols.nextElement();
                col.setHeaderRenderer(cellRenderer);
            }while(!flag);
        }
    }
    /**
     * These view callbacks need no action in this dialog.
     */
    public void onOpened() {
    }

    public void onMessage(String content) {
    }

    public void onShown() {
    }

    /**
     * Hides the dialog without disposing it, and leaves the view registry joined in the
     * constructor.
     */
    public void close() {
        setVisible(false);
        ViewUpdater.unregister(this);
    }

    public void onHidden() {
    }

    public void onResized() {
    }

    public void bringToFront() {
        toFront();
    }

    public void sendToBack() {
        toBack();
    }


    static {
        // Static initializers run in textual order, so this block runs before the strings field
        // below is set and must not read it; it decodes its keys directly.
        CHOICE_TITLE = Strings.get(1, decodeString(xorChars("")));
        SINGLE_TITLE = Strings.get(1, decodeString(xorChars("")));
        MULTIPLE_TITLE = Strings.get(1, decodeString(xorChars("")));
    }

    
    /**
     * These static accessors give classes in this package the dialog's private state and its
     * scrollToCurrent step.
     */
    static JRadioButton getSingleRadio(TableDialog dialog){
        return dialog.singleRadio;
    }
    
    static void refreshScroll(TableDialog dialog){
        dialog.scrollToCurrent();
    }

    static BaseResultPanel getConfig(TableDialog dialog){
        return dialog.config;
    }
    
    static Logger getLog(){
        return log;
    }
    
    private static String[] strings = {
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), 
        decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
    };

    // First step of decoding the obfuscated string constants.
    private static char[] xorChars(String s) {
        // Only a one-char input is changed, its char XORed with a fixed mask; empty and longer
        // inputs pass through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2 && chars.length > 0) {
            chars[0] ^= 0x33;
        }
        return chars;
    }

    // Second step of decoding the obfuscated string constants.
    private static String decodeString(char[] chars) {
        // Each char is XORed in place with one of five keys chosen by index modulo 5, so index 6
        // takes the key of case 1; the passed array is modified and the result interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 96;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 51;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
