/*
 * Builds Swing views of a report store taken from a ReportSubject: an exportable detail panel, a
 * summary panel with three proportional bars, and a one-column table of candidate subjects that
 * can be compared with this one. The constructor registers the panel in ReportRegistry and may
 * attach a store listener; release undoes both and clears presenter and store. createSummary must
 * run before refresh, because refresh writes into the summary panel, and setOkButton must run
 * before createTablePanel or reloadTable, because building the rows enables or disables that
 * button. All text constants come from passing a literal through prepare and then decode when the
 * class loads.
 */
package com.hp.report;

import com.hp.common.core.Locale2;
import com.hp.common.core.desktop.ui.panel.action.PanelAction;
import com.hp.b.a.support.SessionContext;
import com.hp.core.base.util.Handler;
import com.hp.app.core.util.Strings;
import com.hp.report.event.DelegatingListener;
import com.hp.report.event.StoreListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ReportPanel implements Handler
{
  
  /**
   * After this call presenter and store are null, so refresh, reloadTable, getColumnNames and the
   * other store readers would throw NullPointerException if called on this panel.
   */
  public void release()
  {
    ReportRegistry.unregister(this);
    // Must stay before store is cleared two lines below, since the listener is removed through the
    // store reference.
    store.removeListener(listener);
    this.presenter = null;
    this.store = null;
  }
    
  //~ Static fields/initializers =======================================================================================
  /** Texts looked up via {@link Strings} */
  public static final String keyTotal = Strings.get(1, decode(prepare("")));

  public static final String keyRows = Strings.get(1, decode(prepare("")));

  public static final String keyCount = Strings.get(1, decode(prepare("")));

  public static final String keyIndex = Strings.get(1, decode(prepare("")));

  public static final String keyPrefix = Strings.get(1, decode(prepare("")));

  public static final String keyFilter = Strings.get(1, decode(prepare("")));

  public static final String keyAmount = Strings.get(1, decode(prepare("")));

  public static final String keyShare = Strings.get(1, decode(prepare("")));

  /**
   * Unlike the key fields these four are not final; textTwo, colorOne and colorTwo are passed to
   * fillBar as tooltip texts for the bar halves.
   */
  public static String textOne = Strings.get(1, decode(prepare("")));

  public static String textTwo = Strings.get(1, decode(prepare("")));

  public static String colorOne = Strings.get(1, decode(prepare("")));

  public static String colorTwo = Strings.get(1, decode(prepare("")));

  /** Decoded text constants used by the panels */
  private static String[] str = 
  {
    decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")), decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")),
    decode(prepare("")), decode(prepare("")),
    decode(prepare("")), decode(prepare("")),
    decode(prepare(""))
   };
  
  //~ Instance fields ==================================================================================================
  private Action refreshAction = new RefreshAction(this, keyRows);
  
  /**
   * The handler holds this panel; the listener is attached to the store only when the
   * constructor's aobserve flag is true, and release detaches it.
   */
  private StoreListener listener = new DelegatingListener(new StoreChangeHandler(this));

  private JLabel bottomLabel = new JLabel();

  private JPanel bottomPanel = new JPanel();

  /**
   * Its title is set by updateTitle from the store's name and title suffix.
   */
  private JFrame frame;

  /**
   * Always placed first in the list handed to Comparison by openSelection.
   */
  private ReportSubject presenter;

  private JLabel midLabel = new JLabel();

  private JPanel midPanel = new JPanel();

  /**
   * Stays null until setOkButton is called; buildRows dereferences it.
   */
  private JButton okButton;

  private FlowLayout flowLayout = new FlowLayout();   

  private JLabel placeholderA = new JLabel("");

  private JLabel placeholderB = new JLabel("");

  /**
   * Read once from the presenter in the constructor and kept until release.
   */
  private Flags store;

  /**
   * Null until createSummary runs; refresh writes into it.
   */
  private SummaryPanel summary;

  /**
   * Null until createTablePanel runs; openSelection and reloadTable read it.
   */
  private JTable table;

  private com.hp.ui.table.TwoDimTableModel table_model;

  /** Width of the bar panels */
  private int labelWidth = 160;

  /** Height of the bar panels */
  private int rowHeight = 36;

  /**
   * topPanel, midPanel and bottomPanel are the same objects on every refresh; fillBar empties and
   * refills them each time.
   */
  private JPanel topPanel = new JPanel();

  private JLabel topLabel = new JLabel();
  
  //~ Methods ==========================================================================================================

  /**
   * Creates a new ReportPanel object; the store of the subject is observed when aobserve is set.
   */
  public ReportPanel(JFrame aframe, ReportSubject apresenter, boolean aobserve)
  {
    frame = aframe;
    presenter = apresenter;
    store = presenter.getStore();
    // Registration lets ReportRegistry list this panel among the candidates it returns for other
    // subjects.
    ReportRegistry.register(this, presenter);
    if (aobserve)
    {
      store.addListener(listener);
    }
  }
  
  public void setOkButton(JButton aokButton)
  {
    okButton = aokButton;
  }

  public Flags getStore()
  {
    return store;
  }
  

  /**
   * Creates an exportable panel filled with the store's data.
   */
  public JComponent createPanel(final String atitle, PanelAction theType)
  {
    // The detail data and its info come from the store as they are now; later store changes are
    // not pushed into this panel.
    ExportablePanel panel = new ExportablePanel(atitle, theType);
    panel.setData(store.getDetailData(), store.getDetailInfo());
    panel.updateTableSizes();
    return panel;
  }
  
  /**
   * Creates the summary panel and fills it.
   */
  public JComponent createSummary(String atitle)
  {
    // Assigned before refresh because refresh calls setData on this field.
    summary = new SummaryPanel(atitle);
    this.refresh();
    return summary;
  }
 
 public void refresh()
  {
    // Recalculation comes first so that the rows, bar values and refreshable flag read below
    // reflect it.
    store.recalculate();
    Object[][] sources = store.getSourceRows();
    Object[][] errors = store.getErrorRows();
    Object[][] warnings = store.getWarningRows();
    // Stays null when the store reports no build date, and null is what the summary receives then.
    Date builded = null;

    if (store.hasBuildDate())
    {
      builded = store.getBuildDate();
    }

    summary.setData(sources, errors, warnings, builded);
    updateBars(summary.contentPanel);
    refreshAction.setEnabled(store.isRefreshable());
    summary.updateTableSizes();
  }
 
  /**
   * Creates the panel holding the table of subjects.
   */
  public JComponent createTablePanel()
  {
    JPanel newPanel = new JPanel();
    newPanel.setLayout(new BorderLayout());    
    // The model has one column whose header is built by getColumnNames.
    table_model = new com.hp.ui.table.TwoDimTableModel(getColumnNames(), buildRows());
    table = new JTable(table_model);
    // str[5] is the BorderLayout constraint under which the scroll pane is added.
    newPanel.add(new JScrollPane(table), str[5]);
    return newPanel;
  }

  
  /**
   * Builds the table rows and enables the ok button only when there are subjects.
   */
  private Object[][] buildRows()
  {
    // Returns one row per candidate in one column; for example, three candidates give a 3x1 array.
    // With no candidates it returns a single row holding the text str[0] and disables the ok
    // button.
    Object[][] myData = null;
    Vector tasks = ReportRegistry.getCandidates(this.presenter);
    int row = tasks.size();
    int col = 1;
    if (row == 0)
    {
      myData = new Object[1][col];      
      myData[ 0 ][ 0 ] = str[0];
      this.okButton.setEnabled(false);      
    }
    else
    {
      myData = new Object[row][col];
      Object[] names = tasks.toArray();
      for (int i = 0; i < row; i++)
      {
        myData[ i ][ 0 ] = names[ i ];
      } 
      this.okButton.setEnabled(true);
    }
    return myData;
  }

  public String[] getColumnNames()
  {
    // The header is str[6] followed by the presenter's toString.
    String label = str[6] + presenter.toString();
    String[] names = {  label };
    return names;
  }

  /**
   * The two sizes are percentages. For todaySize 80 and avgSize 20, the top bar splits at 0.8, the
   * middle at 0.2 and the bottom at 20/80 = 0.25, and the bottom label shows 25.
   */
  private void fillSummaries(
    double todaySize, String todayStr, Color todayColor, double avgSize, String avgStr, Color avgColor)
  {
    String avgLabelText = "";
    String topLabelText = "";

    NumberFormat nf = NumberFormat.getNumberInstance(Locale2.getLocale());
    // Keeps at most two decimals in the locale's format, so 33.3333 prints as 33.33 or 33,33.
    nf.setMaximumFractionDigits(2);

    topLabelText =
      str[2] + todayStr + str[4] + nf.format(todaySize) +
      "";
    avgLabelText =
      str[2] + avgStr + str[4] + nf.format(avgSize) +
      "";

    // With todaySize 0 the double division yields Infinity, or NaN when avgSize is also 0, and
    // NumberFormat prints that symbol.
    String midLabelText =
      avgStr + str[3] + todayStr +
      str[4] + nf.format(100.0 * avgSize / todaySize) +
      "";

    // Its second half uses the colour parsed from Symbols.keyFour with tooltip textTwo; the middle
    // bar below does the same.
    fillBar(
      topPanel, todaySize / 100, todayColor, colorOne, ColorUtil.parseColor(Symbols.keyFour), textTwo, topLabelText, topLabel);

    fillBar(
      midPanel, avgSize / 100, avgColor, colorTwo, ColorUtil.parseColor(Symbols.keyFour), textTwo, avgLabelText, midLabel);

    // Compares the two values with each other, so both halves carry the supplied colours.
    fillBar(
      bottomPanel, avgSize / todaySize, avgColor, colorTwo, todayColor, colorOne, midLabelText, bottomLabel);
  }

  /**
   * Fills a panel with a two-colored bar split at the given fraction and a label below it.
   */
  private void fillBar(
    JPanel panel, double fraction, 
    Color firstColor, String firstTip, Color secondColor, String secondTip, String text, JLabel label)
  {
    // Emptying first keeps repeated refreshes from stacking old bars and labels in the panel.
    panel.removeAll();
    // The first grid row holds the bar and the second holds the label.
    panel.setLayout(new GridLayout(2, 1));

    JPanel barPanel = new JPanel();
    // BarLayout receives the split fraction; the two halves are added under constraints str[7] and
    // str[8].
    barPanel.setLayout(new BarLayout(fraction));

    JPanel panel0 = new JPanel();
    panel0.setBackground(firstColor);
    panel0.setToolTipText(firstTip);
    JPanel panel1 = new JPanel();
    panel1.setBackground(secondColor);
    panel1.setToolTipText(secondTip);

    barPanel.add(str[7], panel0);
    barPanel.add(str[8], panel1);

    panel.add(barPanel);
    panel.add(label);

    label.setText(text);
    label.setToolTipText(text);
  }

  /**
   * Empties the target and re-adds the three bar panels in a left-to-right flow using the shared
   * flowLayout.
   */
  private void layoutPanels(JPanel panel)
  {
    panel.removeAll();
    panel.setLayout(flowLayout);
    panel.add(topPanel);
    panel.add(midPanel);
    panel.add(bottomPanel);
  }

  /**
   * Recomputes the three bars and lays them out on the given panel.
   */
  private void updateBars(JPanel panel)
  {
    // The first value passed on is avg/today*100; for avg 50 and today 200 that is 25.
    midLabel.setSize(labelWidth, rowHeight);
    double today = store.getToday();
    double avg = store.getAverage();
    double errors = store.getErrorValue();
    double warnings = store.getWarningValue();

    // The second bar shows errors when they exceed half the warnings: errors 6 with warnings 10
    // gives 6 > 5, so errors are shown, while errors 3 falls back to warnings.
    if (errors > warnings * 0.5)
    {
      fillSummaries(
        (avg / today) * 100, str[11], ColorUtil.parseColor(Symbols.keyThree), (errors / today) * 100, 
        str[10], ColorUtil.parseColor(Symbols.descriptions[10]));
    }
    else
    {
      fillSummaries(
        (avg / today) * 100, str[11], ColorUtil.parseColor(Symbols.keyThree), (warnings / today) * 100, 
        str[9], ColorUtil.parseColor(Symbols.descriptions[11]));
    }

    // Every bar panel gets the same fixed size, 160 by 36 with the defaults.
    topPanel.setPreferredSize(new Dimension(labelWidth, rowHeight));
    topPanel.setMinimumSize(new Dimension(labelWidth, rowHeight));

    midPanel.setPreferredSize(new Dimension(labelWidth, rowHeight));
    midPanel.setMinimumSize(new Dimension(labelWidth, rowHeight));

    bottomPanel.setPreferredSize(new Dimension(labelWidth, rowHeight));
    bottomPanel.setMinimumSize(new Dimension(labelWidth, rowHeight));

    layoutPanels(panel);
  }



  /**
   * Opens a comparison of this subject with the only row or with the selected rows.
   */
  public void openSelection()
  {
    // A single row is used without any selection; with several rows at least one must be selected,
    // otherwise nothing happens. Selected rows {2, 4} give the list [presenter, subject at row 2,
    // subject at row 4].
    int rows = table.getRowCount();
    List tasks = new ArrayList();
    
    
    if (rows > 0)
    {
      if (rows == 1)
      {
        ReportSubject selected = (ReportSubject) table.getValueAt(0, 0);
        tasks.add(presenter);
        tasks.add(selected);
      }
      else
      {
        int[] selectedRows = table.getSelectedRows();
        if (selectedRows.length == 0)
        {
          return;
        }
        tasks.add(presenter);

        for (int i = 0; i < selectedRows.length; i++)
        {
          ReportSubject subject = (ReportSubject) table.getValueAt(selectedRows[ i ], 0);

          tasks.add(subject);
        }
      }

      Comparison task = new Comparison(tasks);
      // The session context is applied to the comparison before the view is shown.
      SessionContext.apply(SessionContext.getInstance(), task);

      com.hp.core.base.client.ui.window.ViewLauncher.show(task);
    }
    else
    {
      return;
    }
  }

  
  public void reloadTable()
  {
    // Rebuilds the rows from the registry's current candidates, which also re-evaluates the ok
    // button, and swaps in a new model.
    table_model = new com.hp.ui.table.TwoDimTableModel(getColumnNames(), buildRows());
    table.setModel(table_model);
  }



  private void updateTitle()
  {
    String name = store.toString() + store.getTitleSuffix();
    frame.setTitle(name);
  }


  /**
   * Gives other classes of this package access to the summary panel.
   */
  static   SummaryPanel getSummaryOf(ReportPanel panel)
  {
    return panel.summary;
  }
  
  /**
   * Gives other classes of this package access to the title update.
   */
  static void refreshTitleOf(ReportPanel panel)
  {
    panel.updateTitle();
  }


  /**
   * Gives other classes of this package access to the store.
   */
  static Flags getStoreOf(ReportPanel panel)
  {
    return panel.getStore();
  }


/**
 * First step of decoding an obfuscated text constant.
 */
private static char[] prepare(String text)
{
  // Only a one-character input is changed here, XORed with 0x4e; longer or empty inputs pass
  // through unchanged.
  char[] chars = text.toCharArray();
  if (chars.length < 2 && chars.length > 0)
  {
    chars[0] ^= 0x4e;
  }
  return chars;
}

/**
 * Second step of decoding an obfuscated text constant.
 */
private static String decode(char[] chars)
{
  // XORs each character with a key chosen by its position modulo 5; for example position 7 gives 7
  // % 5 = 2 and key 65.
  for (int i = 0; i < chars.length; i++)
  {
    int key;
    switch (i % 5)
    {
      case 0:
        key = 71;
        break;
      case 1:
        key = 27;
        break;
      case 2:
        key = 65;
        break;
      case 3:
        key = 93;
        break;
      default:
        key = 78;
        break;
    }
    chars[i] = (char) (chars[i] ^ key);
  }
  // Interning makes equal decoded texts share one String instance.
  return new String(chars).intern();
}
}
