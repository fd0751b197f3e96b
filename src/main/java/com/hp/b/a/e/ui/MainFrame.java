/*
 * Builds and runs the application's one main window. launch checks that a display is available and
 * that startup is not blocked, then creates the frame once. buildWindow then creates the shared
 * TreeHost, the tree, log and status panels, the menus and the help set, and places the window on
 * screen. Most UI parts live in static fields, so other code in the package reaches them through
 * the static accessors near the end of the class. Rule menu entries and the close, export, delete
 * and remove items are handed to the session, and most setup is skipped when testMode is set.
 */
package com.hp.b.a.e.ui;

import VelnoVio.HPLookAndFeel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.net.InetAddress;
import java.net.URL;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

import oracle.help.Help;
import oracle.help.library.Book;
import oracle.help.library.helpset.HelpSet;
import oracle.help.navigator.Navigator;

import com.hp.common.core.Locale2;
import com.hp.ui.dialog.DialogFactory;
import com.hp.b.a.e.a.help.HelpPanel;
import com.hp.analyzer.core.client.ui.locale.action.LocaleModel;
import com.hp.analyzer.core.client.ui.status.StatusPanel;
import com.hp.analyzer.core.client.ui.status.ViewController;
import com.hp.analyzer.core.client.ui.table.TableOwner;
import com.hp.ui.tree.TreePanel;
import com.hp.console.ConsoleTab;
import com.hp.graph.fit.SegmentRule;
import com.hp.function.descriptor.ConfigKey;
import com.hp.analyzer.core.event.hub.EventHub;
import com.hp.memory.TaskDispatcher;
import com.hp.b.a.f.rules.FilterBase;
import com.hp.b.a.f.rules.RuleRegistry;
import com.hp.b.a.support.Node;
import com.hp.b.a.support.SessionContext;
import com.hp.app.core.util.DataStore;
import com.hp.app.core.util.Handler;
import com.hp.analyzer.core.util.Icons;
import com.hp.app.core.util.HandlerList;
import com.hp.app.core.util.Strings;
import com.hp.jmeter.ProductInfo;
import com.hp.jmeter.display.ViewHandler;

/**
 * The only constructor is private, so a window comes only from launch. Parts are kept static and
 * read through accessors rather than through a frame reference.
 */
public class MainFrame extends JFrame implements Handler {

    /**
     * Shared state passed to the tree panel, the action table and every rule menu entry; it stays
     * null until buildWindow creates it.
     */
    private static TreeHost session;
    /**
     * The one frame, set only by launch; getInstance and getWindow return null until launch has
     * built it.
     */
    private static MainFrame instance;
    private static HelpPanel logPanel;
    /**
     * Top half of the split pane; refreshView forwards to it.
     */
    private static TreePanel navigatorPanel;
    private static TableOwner actions;
    private static StatusPanel statusPanel;
    private static ViewHandler handler;
    /**
     * Read only by setupWindow, where false skips applying the stored look and feel; it does not
     * touch the help set.
     */
    private static boolean helpEnabled = true;
    private static JComboBox localeCombo;
    private static Help helpSystem;
    private static Book helpBook;
    /**
     * Handlers added and removed through the static methods below; within this class it is only
     * handed out by getListeners.
     */
    private static HandlerList listeners = new HandlerList();

    private JMenuBar menuBar;
    private Container contentPane;
    private JMenu optionsMenu;
    private JSplitPane splitPane;
    private JCheckBoxMenuItem confirmItem;
    /**
     * One handler is shared by the tree panel and the log panel, so a drop on either is routed to
     * the same FileDropHandler bound to this frame.
     */
    private TransferHandler transferHandler = new FileDropHandler(this);

    /**
     * Static fields are initialized in text order, so these three decode their own literals
     * instead of reading the strings array, which is still null at this point; this text is
     * formatted with the product version and shown by launch when startup is blocked.
     */
    private static String errorMessage = Strings.format(new Object[] {ProductInfo.getVersion()}, Strings.get(decodeString(toChars(""))));
    private static String errorTitle = Strings.get(decodeString(toChars("")));
    /**
     * Pattern that buildTitle fills with the version as the first argument and the product name as
     * the second.
     */
    private static String titleFormat = Strings.get(decodeString(toChars("")));

    // When set, most of the window setup is skipped
    public static boolean testMode;

    // Encoded keys and texts used by this window
    private static String[] strings = {
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars("")),
            decodeString(toChars("")), decodeString(toChars("")), decodeString(toChars(""))};


    /**
     * Returns null before buildWindow has run, and in any process where launch never got past its
     * checks.
     */
    public static TreeHost getSessionState() {
        return session;
    }

    public static MainFrame getInstance() {
        return instance;
    }

    public static HelpPanel getLogPanel() {
        return logPanel;
    }

    public static StatusPanel getStatusPanel() {
        return statusPanel;
    }

    public static ViewHandler getHandler() {
        return handler;
    }

    // Index of the HP look and feel
    public static int getDefaultLook() {
        // Matches case 4 in applyLookAndFeel and the default branch of createLookMenu, where any
        // value other than 0, 1 or 2 selects the HPLookAndFeel item.
        return 4;
    }

    public static void setHelpEnabled(boolean b) {
        helpEnabled = b;
    }

    public static void addListener(Handler h) {
        listeners.add(h);
    }

    public static void removeListener(Handler h) {
        listeners.remove(h);
    }

    /**
     * The topic opens in a 500 by 700 window. If neither help set loaded, helpSystem may be null;
     * the resulting exception is caught, printed with strings[19] and traced, and nothing is
     * shown.
     */
    public static void showHelpTopic(String target) {
        try {
            helpSystem.showTopic(helpBook, target, false, null, new Dimension(500,700));
        }
        catch (Exception ex) {
            System.err.println(Strings.format(strings[19], new Object[] {ex}));
            ex.printStackTrace();
        }
    }

    /**
     * Returns false, without building anything, when the toolkit cannot load, when the environment
     * is headless or when ProductInfo blocks startup. Later calls reuse the existing frame. In
     * test mode no frame is built here, so instance must already be set before this is called.
     */
    public static boolean launch() {
        boolean isTest = testMode;
        MainFrame frame = instance;

        if (!isTest) {

            if (frame == null) {

                try {
                    // Loading the default toolkit can throw an Error rather than an Exception when
                    // no graphics support exists, which is why Throwable is caught.
                    Toolkit.getDefaultToolkit();
                }

                catch (Throwable t) {
                    System.err.println(Strings.get(strings[23]));
                    return false;
                }

                GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();

                if (env != null) {

                    boolean headless = GraphicsEnvironment.isHeadless();

                    if (headless) {
                        System.err.println(Strings.get(strings[23]));
                        return false;
                    }
                }

                // The blocked-startup case shows a modal error dialog with no parent before
                // returning false.
                boolean blocked = ProductInfo.isStartupBlocked();

                if (blocked) {
                    JOptionPane.showMessageDialog(null, errorMessage, errorTitle, JOptionPane.ERROR_MESSAGE);
                    return false;
                }

                // instance is assigned before buildWindow runs, so the static accessors already
                // return this frame while its parts are being built.
                instance = new MainFrame();
                instance.buildWindow();
            }

            frame = instance;
        }

        // Restores the window if it was iconified; launch does not make it visible, which is left
        // to display.
        frame.setState(JFrame.NORMAL);

        // The built title goes to the status panel rather than the frame title bar; when the
        // product name is unknown, buildTitle returns null and this step is skipped.
        String title = buildTitle();

        if (title != null) {
            statusPanel.setTitleText(title);
        }

        return true;
    }

    /**
     * Makes the frame visible; launch must have succeeded first, or instance is null.
     */
    public static void display() {
        instance.show();
    }

    /**
     * Uses the same stored flag, strings[25], that the first check box in the view menu shows.
     * Nothing is saved when the flag is off or no frame exists.
     */
    public static void saveLocation() {

        if ((instance != null) && DataStore.getBoolean(strings[25])) {
            DataStore.setLocation(new Point(instance.getX(), instance.getY()));
        }
    }



    /**
     * The frame title comes from Locale2 and the icon from the resource named by strings[50].
     */
    private MainFrame() {
        super(Locale2.getAppTitle());
        Image icon = new ImageIcon(Icons.getResource(strings[50])).getImage();
        setIconImage(icon);
    }


    /**
     * Order matters here. The session must exist before setupWindow, because the content and the
     * menus are built with it. The help set is loaded before the ViewController is created, and
     * pack runs before the bounds are read for placement.
     */
    private void buildWindow() {
        boolean isTest = testMode;

        session = new TreeHost();
        setupWindow();

        try {

            try {
                // First tries a help set path built from prefix strings[45], the current language
                // code and suffix strings[46]. If that throws, the fixed path strings[44] is
                // tried; if that also fails, the error is printed and the window is built without
                // help.
                Locale locale = Locale2.getLocale();

                String path = strings[45] + locale.getLanguage() + strings[46];
                loadHelpSet(path);
            }
            catch (Exception e) {
                String path = strings[44];
                loadHelpSet(path);
            }
        }
        catch (Exception ex) {
            System.err.println(Strings.format(strings[43], new Object[] {ex}));
        }

        // Needs the status panel that setupWindow creates; in test mode setupWindow builds no
        // content, so statusPanel is still null here.
        handler = new ViewController(session, statusPanel);
        initListeners();
        initNotifications();
        // pack sizes the frame to its preferred size, so the bounds read below are the real window
        // size used for placement.
        pack();

        Point location = DataStore.getLocation();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle bounds = getBounds();
        final int SCREEN_MARGIN = 30;

        // Example: on a 1920 by 1080 screen with an 800 by 600 window, a saved x must lie between
        // -770 and 1890 and a saved y between -570 and 1050. A saved point of (1900, 100) fails,
        // so the window is centred at ((1920 - 800) / 2, (1080 - 600) / 2) = (560, 240).
        if (!isTest) {

            // Reuse the saved position only while enough of the window stays on screen
            if ((location.x < (screenSize.width - SCREEN_MARGIN)) && (location.y < (screenSize.height - SCREEN_MARGIN))
                    && (location.x > ((-bounds.width) + SCREEN_MARGIN)) && (location.y > ((-bounds.height) + SCREEN_MARGIN))) {
                setLocation(location.x, location.y);
            }
            else {
                setLocation((screenSize.width - bounds.width) / 2, (screenSize.height - bounds.height) / 2);
            }
        }
        else {
            // In test mode the saved location is used with no bounds check.
            setLocation(location.x, location.y);
        }

        // Runs only after the frame is fully built and placed, so the console code receives a
        // finished window.
        ConsoleTab.post(this);
        ConsoleTab.startWorker();
        SegmentRule.register();

    }

    /**
     * The listener holds this frame and is registered with the shared EventHub, so events raised
     * elsewhere reach the window.
     */
    private void initListeners() {
        FrameListener listener = new FrameListener(this);
        EventHub.register(listener);
    }

    private void initNotifications() {
        TaskDispatcher.dispatch(new DialogFactory(this));
    }


    private void setupWindow() {

        // Closing the window does nothing by itself; only the WindowCloseListener added below
        // reacts to a close request.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        if (!testMode) {

            // The look and feel is applied before any content or menu is created, so new
            // components pick it up. applyLookAndFeel also refreshes this frame's existing
            // component tree.
            if (helpEnabled) {
                int lf = DataStore.getLookAndFeel();
                applyLookAndFeel(lf);
            }

            contentPane = getContentPane();
            buildContent();
            buildMenus();

            WindowListener wl = new WindowCloseListener(this);
            addWindowListener(wl);
            
        }
    }

    /**
     * Each call replaces helpSystem with a new Help object before the HelpSet is read. A failure
     * is printed with strings[59] and rethrown, so the fallback in buildWindow can run.
     */
    private void loadHelpSet(String path) throws Exception {
        URL hsURL = Icons.getResource(path);

        try {
            helpSystem = new Help(true, true, true);
            helpBook = new HelpSet(hsURL);
            helpSystem.addBook(helpBook);
        }
        catch (Exception ex) {
            System.err.println(Strings.format(strings[59], new Object[] {ex, ex.getMessage()}));
            throw ex;
        }
    }


    /**
     * strings[36] and strings[39] are used as BorderLayout constraint names. The tree panel and
     * the log panel share one vertical split, and a resize weight of .75 gives the top pane three
     * quarters of any extra height.
     */
    private void buildContent() {
        contentPane.setLayout(new BorderLayout());

        JPanel treePanel = new JPanel();
        treePanel.setLayout(new BorderLayout());
        JComponent toolbar = createToolbar();
        navigatorPanel = new TreePanel(session, toolbar, transferHandler);
        statusPanel = new StatusPanel(true, true);
        actions = new TableOwner(session, statusPanel);
        // The log panel shows page strings[37] at once and starts visible or hidden from the
        // stored log flag; createVisibleItem sets its visibility again later.
        logPanel = new HelpPanel(Strings.get(strings[38]), transferHandler);
        logPanel.showPage(strings[37]);
        logPanel.setVisible(DataStore.isLogVisible());
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, navigatorPanel, logPanel);
        splitPane.setResizeWeight(.75);
        treePanel.add(strings[36], splitPane);
        treePanel.add(strings[39], statusPanel);
        contentPane.add(strings[36], treePanel);

    }

    /**
     * The combo's minimum size of zero and unbounded maximum size let the horizontal Box shrink or
     * stretch it freely. The listener is attached to the combo's model, not to the combo.
     */
    private JComponent createToolbar() {
        JLabel label = null;
        Box box = Box.createHorizontalBox();
        label = new JLabel(Strings.get(strings[26]));
        box.add(label);
        box.add(Box.createHorizontalStrut(1));
        localeCombo = new JComboBox(LocaleModel.createModel());
        localeCombo.setMinimumSize(new Dimension(0, 0));
        localeCombo.setMaximumSize(new Dimension(Integer.MAX_VALUE,Integer.MAX_VALUE));
        localeCombo.getModel().addListDataListener(new LocaleComboListener(this));
        box.add(localeCombo);
        return box;
    }


    /**
     * Menus are added to the bar in the order shown. Each gets a keyboard mnemonic, and the items
     * are filled in afterwards.
     */
    private void buildMenus() {

        menuBar = new JMenuBar();
        setJMenuBar(menuBar);

        JMenu fileMenu = new JMenu(Strings.get(strings[30]));
        fileMenu.setMnemonic(KeyEvent.VK_F);
        JMenu windowMenu = new JMenu(Strings.get(strings[29]));
        windowMenu.setMnemonic(KeyEvent.VK_E);
        optionsMenu = new JMenu(Strings.get(strings[28]));
        optionsMenu.setMnemonic(KeyEvent.VK_M);
        JMenu helpMenu = new JMenu(Strings.get(strings[27]));
        helpMenu.setMnemonic(KeyEvent.VK_H);
        menuBar.add(fileMenu);
        menuBar.add(windowMenu);
        menuBar.add(optionsMenu);
        menuBar.add(helpMenu);

        fileMenu.add(createNewItem());
        fileMenu.add(createOpenItem());
        fileMenu.add(createCloseItem());
        fileMenu.add(createExportItem());
        fileMenu.addSeparator();
        fileMenu.add(createPrintItem());

        windowMenu.add(createLookMenu());
        windowMenu.add(createViewMenu());
        windowMenu.add(createHelpMenu());

        buildSubmenus(optionsMenu);

        helpMenu.add(createUpdateItem());
        helpMenu.add(createFeedbackItem());
        helpMenu.add(createHelpItem());
        helpMenu.add(createWebItem());
        helpMenu.addSeparator();
        helpMenu.add(createAboutItem());

    }

    /**
     * Trace: true outside test mode enables the menu and returns; false disables it; true in test
     * mode enables it and then falls through, so it ends disabled.
     */
    public void setMenuEnabled(boolean enable) {

        if (enable) {
            optionsMenu.setEnabled(true);

            if (!testMode) {
                return;
            }
        }

        optionsMenu.setEnabled(false);
    }


    /**
     * Builds four submenus, each holding rule entries, then adds three provider entries, the
     * delete item and the remove item directly to the options menu. Only basicConnectionRule uses
     * the conditional item type. Every other rule gets a plain action item.
     */
    private void buildSubmenus(JMenu optMenu) {

        JMenu submenuD = new JMenu(Strings.get(strings[3]));
        submenuD.setMnemonic(KeyEvent.VK_C);

        JMenu submenuI = new JMenu(Strings.get(strings[2]));
        submenuI.setMnemonic(KeyEvent.VK_M);

        JMenu submenuO = new JMenu(Strings.get(strings[0]));
        submenuO.setMnemonic(KeyEvent.VK_T);

        JMenu submenuC = new JMenu(Strings.get(strings[1]));
        submenuC.setMnemonic(KeyEvent.VK_S);

        optMenu.add(submenuD);
        addActionItem(submenuD, RuleRegistry.choiceRule);
        addToggleItem(submenuD, RuleRegistry.basicConnectionRule);
        addActionItem(submenuD, RuleRegistry.multiFlagRule);

        optMenu.add(submenuI);
        addActionItem(submenuI, RuleRegistry.linkRule);
        addActionItem(submenuI, RuleRegistry.scaledAllocationRule);
        addActionItem(submenuI, RuleRegistry.weightedAllocationRule);
        addActionItem(submenuI, RuleRegistry.scaledWeightRule);
        addActionItem(submenuI, RuleRegistry.labelledStageRule);
        addActionItem(submenuI, RuleRegistry.scopeRule);
        addActionItem(submenuI, RuleRegistry.countRule);
        addActionItem(submenuI, RuleRegistry.conditionFilter);
        addActionItem(submenuI, RuleRegistry.tagPairFilter);

        optMenu.add(submenuO);
        addActionItem(submenuO, RuleRegistry.tagFilter);
        addActionItem(submenuO, RuleRegistry.bitRule);
        addActionItem(submenuO, RuleRegistry.singleAssertRule);

        optMenu.add(submenuC);
        addActionItem(submenuC, RuleRegistry.singleChoiceRule17);
        addActionItem(submenuC, RuleRegistry.singleChoiceRule18);
        addActionItem(submenuC, RuleRegistry.singleChoiceRule19);
        addActionItem(submenuC, RuleRegistry.multiChoiceRule);
        addActionItem(submenuC, RuleRegistry.singleFlagRule);
        addActionItem(submenuC, RuleRegistry.threeFlagRule);
        addActionItem(submenuC, RuleRegistry.threeMaskRule);

        addActionItem(optMenu, RuleRegistry.resourceProvider);
        addActionItem(optMenu, RuleRegistry.multiPortProvider);
        addActionItem(optMenu, RuleRegistry.reflectiveProvider);
        optMenu.add(createDeleteItem());
        optMenu.add(createRemoveItem());

    }

    /**
     * The entry is added to the menu and then registered with the session, so the session can
     * reach every rule item in menu order.
     */
    private void addActionItem(JMenu menu, FilterBase rule) {
        MenuEntry item = new ActionMenuItem(rule.getName(), rule, session);
        menu.add(item.asMenuItem());
        session.addEntry(item);
    }

    /**
     * Same as addActionItem, but builds a ConditionalMenuItem for the rule.
     */
    private void addToggleItem(JMenu menu, FilterBase rule) {
        MenuEntry item = new ConditionalMenuItem(rule.getName(), rule, session);
        menu.add(item.asMenuItem());
        session.addEntry(item);
    }


    private JMenuItem createHelpItem() {
        JMenuItem helpItem = new JMenuItem(Strings.get(strings[24]), KeyEvent.VK_D);
        helpItem.getAccessibleContext().setAccessibleDescription(Strings.get(strings[24]));
        ActionListener listener = new HelpActionListener(this);
        helpItem.addActionListener(listener);
        return helpItem;
    }

    /**
     * The listener is given this frame, like every listener built in this class.
     */
    private JMenuItem createNewItem() {
        JMenuItem item = new JMenuItem(Strings.get(strings[61]), KeyEvent.VK_O);
        item.setEnabled(true);
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[61]));
        item.addActionListener(new ExpandTreeListener(this));
        return item;
    }


    /**
     * Starts disabled. The session keeps a reference to the item, so enabling it depends on the
     * session, not on this frame.
     */
    private JMenuItem createCloseItem() {
        JMenuItem item = new JMenuItem(Strings.get(strings[5]), KeyEvent.VK_S);
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[5]));
        item.addActionListener(new CollapseTreeListener(this));
        item.setEnabled(false);
        session.setCloseItem(item);
        return item;
    }


    private JMenuItem createOpenItem() {
        JMenuItem item = new JMenuItem(Strings.get(strings[13]), KeyEvent.VK_C);
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[13]));
        item.addActionListener(new OpenItemListener(this));
        return item;
    }

    /**
     * Starts disabled and is handed to the session, in the same way as the close item.
     */
    private JMenuItem createExportItem() {
        JMenuItem item = new JMenuItem(Strings.get(strings[47]), KeyEvent.VK_E);
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[47]));
        item.addActionListener(new ExportItemListener(this));
        item.setEnabled(false);
        session.setExportItem(item);
        return item;
    }


    private JMenuItem createPrintItem() {
        JMenuItem item = new JMenuItem(Strings.get(strings[49]), KeyEvent.VK_X);
        item.addActionListener(new PrintItemListener(this));
        return item;
    }


    /**
     * Starts disabled and is registered with the session through setRemoveItem.
     */
    private JMenuItem createRemoveItem() {

        JMenuItem item = new JMenuItem(Strings.get(strings[48]), KeyEvent.VK_B);
        item.setEnabled(false);
        item.addActionListener(new RemoveItemListener(this));
        session.setRemoveItem(item);

        return item;
    }

    /**
     * Also sets the log panel's visibility: shown only outside test mode when the stored flag is
     * on, hidden otherwise. The check box itself always reflects the stored flag, even in test
     * mode.
     */
    private JMenuItem createVisibleItem() {
        final boolean isTest = testMode;

        String text = Strings.get(strings[41]);
        boolean checked = DataStore.isLogVisible();

        if (!isTest && checked) {
            logPanel.setVisible(true);
        }
        else {
            logPanel.setVisible(false);
        }

        JCheckBoxMenuItem item = new JCheckBoxMenuItem(text, checked);
        String desc = Strings.get(strings[40]);
        item.getAccessibleContext().setAccessibleDescription(desc);
        item.setMnemonic(KeyEvent.VK_G);
        item.addActionListener(new VisibleItemListener(this));

        return item;
    }

    /**
     * All four radio items share one ButtonGroup, so selecting one clears the others.
     */
    private JMenu createLookMenu() {
        final boolean isTest = testMode;

        JMenu submenu = null;

        submenu = new JMenu(Strings.get(strings[32]));
        submenu.setMnemonic(KeyEvent.VK_L);

        ButtonGroup group = new ButtonGroup();

        JRadioButtonMenuItem firstLookItem = new JRadioButtonMenuItem(Strings.get(strings[34]));
        firstLookItem.setMnemonic(KeyEvent.VK_M);
        group.add(firstLookItem);
        firstLookItem.addActionListener(new LookFirstListener(this));
        submenu.add(firstLookItem);

        JRadioButtonMenuItem secondLookItem = new JRadioButtonMenuItem(Strings.get(strings[35]));
        secondLookItem.setMnemonic(KeyEvent.VK_W);
        group.add(secondLookItem);
        secondLookItem.addActionListener(new LookSecondListener(this));
        submenu.add(secondLookItem);

        JRadioButtonMenuItem thirdLookItem = new JRadioButtonMenuItem(Strings.get(strings[31]));
        thirdLookItem.setMnemonic(KeyEvent.VK_O);
        group.add(thirdLookItem);
        thirdLookItem.addActionListener(new LookThirdListener(this));
        submenu.add(thirdLookItem);

        JRadioButtonMenuItem hpLookItem = new JRadioButtonMenuItem(Strings.get(strings[33]));
        group.add(hpLookItem);
        hpLookItem.addActionListener(new LookFourthListener(this));
        submenu.add(hpLookItem);

        // Stored values 0, 1 and 2 select the first three items; any other value selects the
        // HPLookAndFeel item, which matches the fallback in applyLookAndFeel.
        int lf = DataStore.getLookAndFeel();

        if (!isTest) {

            switch (lf) {
                case 0:
                    firstLookItem.setSelected(true);
                    break;
                case 1:
                    secondLookItem.setSelected(true);
                    break;
                case 2:
                    thirdLookItem.setSelected(true);
                    break;
                default:
                    hpLookItem.setSelected(true);
                    break;
            }
        }
        else {
            // Because the ButtonGroup keeps only one selection, these three calls leave only
            // hpLookItem selected.
            secondLookItem.setSelected(true);
            thirdLookItem.setSelected(true);
            hpLookItem.setSelected(true);
        }

        return submenu;
    }

    /**
     * Each check box takes its first state from a stored flag. confirmItem is kept in a field
     * because confirmExit reads it and changes it, while the other items are handed to their own
     * listeners.
     */
    private JMenu createViewMenu() {

        boolean checked = true;
        JCheckBoxMenuItem item = null;

        JMenu submenu = new JMenu(Strings.get(strings[52]));
        submenu.setMnemonic(KeyEvent.VK_W);

        // strings[25] is the same flag that saveLocation checks before storing the window
        // position.
        checked = DataStore.getBoolean(strings[25]);
        item = new JCheckBoxMenuItem(Strings.get(strings[56]), checked);
        item.setMnemonic(KeyEvent.VK_R);
        ItemListener iListener = new SaveLocationToggleListener(this, item);
        item.addItemListener(iListener);

        submenu.add(item);

        checked = DataStore.getBoolean(strings[58]);
        item = new JCheckBoxMenuItem(Strings.get(strings[51]), checked);
        item.setMnemonic(KeyEvent.VK_C);
        iListener = new ToggleTwoListener(this, item);
        item.addItemListener(iListener);

        submenu.add(item);

        submenu.add(createVisibleItem());

        checked = DataStore.getBoolean(strings[53]);
        confirmItem = new JCheckBoxMenuItem(Strings.get(strings[54]), checked);
        confirmItem.setMnemonic(KeyEvent.VK_S);
        iListener = new ConfirmExitToggleListener(this);
        confirmItem.addItemListener(iListener);

        submenu.add(confirmItem);

        checked = DataStore.getBoolean(strings[57]);
        item = new JCheckBoxMenuItem(Strings.get(strings[55]), checked);
        item.setMnemonic(KeyEvent.VK_D);
        iListener = new ToggleFourListener(this, item);
        item.addItemListener(iListener);

        submenu.add(item);

        return submenu;
    }


    /**
     * Four items, each with its own listener; two of them use an accessible description text that
     * differs from their label.
     */
    private JMenu createHelpMenu() {

        JMenuItem item = null;
        ActionListener listener = null;

        JMenu submenu = new JMenu(Strings.get(strings[9]));
        submenu.setMnemonic(KeyEvent.VK_P);

        item = new JMenuItem(Strings.get(strings[12]));
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[11]));
        item.setMnemonic(KeyEvent.VK_I);
        listener = new HelpTopicOneListener(this);
        item.addActionListener(listener);

        submenu.add(item);

        item = new JMenuItem(Strings.get(strings[10]));
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[7]));
        item.setMnemonic(KeyEvent.VK_E);
        listener = new HelpTopicTwoListener(this);
        item.addActionListener(listener);

        submenu.add(item);

        item = new JMenuItem(Strings.get(strings[8]));
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[8]));
        item.setMnemonic(KeyEvent.VK_D);
        listener = new HelpTopicThreeListener(this);
        item.addActionListener(listener);

        submenu.add(item);

        item = new JMenuItem(Strings.get(strings[6]));
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[6]));
        item.setMnemonic(KeyEvent.VK_R);
        listener = new HelpTopicFourListener(this);
        item.addActionListener(listener);

        submenu.add(item);

        return submenu;
    }


    /**
     * Starts disabled and is handed to the session, like the other items whose enabled state the
     * session controls.
     */
    private JMenuItem createDeleteItem() {

        JMenuItem item = new JMenuItem(Strings.get(strings[42]), KeyEvent.VK_N);
        item.setEnabled(false);
        item.addActionListener(new ConfirmItemListener(this));
        session.setDeleteItem(item);

        return item;
    }


    /**
     * The About text is built once, when the menu is created, so the host name and properties are
     * the values at startup. A failed host lookup is printed to standard output and leaves the
     * host name empty. A property that is not set is joined into the text as "null".
     */
    private JMenuItem createAboutItem() {

        final String KEY_NAME = strings[62];

        String iconPath = strings[68];
        String hostName = "";
        String msg = "";

        String title = Strings.get(KEY_NAME);
        title = Strings.format(new Object[] {ProductInfo.getVersion()}, title);
        ImageIcon splash = new ImageIcon(Icons.getResource(iconPath));
        JMenuItem item = new JMenuItem(title, KeyEvent.VK_A);
        item.getAccessibleContext().setAccessibleDescription(title);

        try {
            hostName = InetAddress.getLocalHost().getHostName();
        }
        catch (Exception e) {
            System.out.println(strings[63] + e);
        }

        String firstProperty = System.getProperty(strings[67]);
        String secondProperty = System.getProperty(strings[66]);
        String thirdProperty = System.getProperty(strings[69]);
        String lastProperty = System.getProperty(strings[64]);
        String msgPrefix = strings[65];
        String msgSuffix = strings[70];
        msg = msgPrefix + hostName + " " + firstProperty + " " + secondProperty + " " + thirdProperty + msgSuffix + lastProperty;
        ActionListener listener = new AboutItemListener(this, msg, title, splash);
        item.addActionListener(listener);

        return item;
    }



    /**
     * The label is the plain text strings[72], while the accessible description is strings[71]
     * formatted with the product version.
     */
    private JMenuItem createUpdateItem() {
        String title = Strings.get(strings[72]);
        String ver = ProductInfo.getVersion();
        String titleText = Strings.get(strings[71]);
        titleText = Strings.format(new Object[] {ver}, titleText);
        JMenuItem item = new JMenuItem(title, KeyEvent.VK_U);
        item.getAccessibleContext().setAccessibleDescription(titleText);
        item.addActionListener(new UpdateItemListener(this));
        return item;
    }


    private JMenuItem createWebItem() {

        String s = Strings.get(strings[4]);
        JMenuItem item = new JMenuItem(s, KeyEvent.VK_S);
        item.getAccessibleContext().setAccessibleDescription(s);
        item.addActionListener(new WebItemListener(this));

        return item;
    }

    private JMenuItem createFeedbackItem() {

        String s = Strings.get(strings[60]);
        JMenuItem item = new JMenuItem(s, KeyEvent.VK_G);
        item.getAccessibleContext().setAccessibleDescription(s);
        item.addActionListener(new FeedbackItemListener(this));
        return item;
    }


    /**
     * Returns false on any exception, and in that case the stored value is left unchanged. An
     * unknown value is replaced by 4 before it is stored, so value 7 applies HPLookAndFeel and
     * stores 4. In test mode HPLookAndFeel is always applied, but the value passed in is stored as
     * given.
     */
    private boolean applyLookAndFeel(int lfValue) {

        boolean isTest = testMode;

        final String firstLookAndFeel = strings[14];
        final String secondLookAndFeel = strings[15];
        final String thirdLookAndFeel = strings[16];
        HPLookAndFeel hpLf;

        try {

            if (!isTest) {

                switch (lfValue) {

                    case 0 :
                        UIManager.setLookAndFeel(firstLookAndFeel);
                        break;

                    case 1 :
                        UIManager.setLookAndFeel(secondLookAndFeel);
                        break;

                    case 2 :
                        UIManager.setLookAndFeel(thirdLookAndFeel);
                        break;

                    case 4 :
                        hpLf = new HPLookAndFeel();
                        UIManager.setLookAndFeel(hpLf);
                        hpLf.useLogicalFont();
                        break;

                    default :
                        // Unknown values fall back to the HP look and feel
                        lfValue = 4;
                        hpLf = new HPLookAndFeel();
                        UIManager.setLookAndFeel(hpLf);
                        hpLf.useLogicalFont();
                        break;
                }
            }
            else {
                hpLf = new HPLookAndFeel();
                UIManager.setLookAndFeel(hpLf);
                hpLf.useLogicalFont();
            }

            // Setting a new look and feel replaces the defaults table, so this class loader is put
            // into the new defaults only after the switch, and then this frame's tree is
            // refreshed.
            final String PATH_STRING = strings[18];
            ClassLoader loader = getClass().getClassLoader();
            UIManager.getLookAndFeelDefaults().put(PATH_STRING, loader);
            SwingUtilities.updateComponentTreeUI(this);

            if (!isTest) {

                // The help viewer lives in its own window, which is outside this frame's component
                // tree, so only the window holding the first navigator is refreshed here, and only
                // when help loaded.
                if (helpSystem != null) {
                    Navigator[] navigators = helpSystem.getAllNavigators();

                    if (navigators.length > 0) {
                        Window window = SwingUtilities.windowForComponent(navigators[0]);

                        if (window != null) {
                            SwingUtilities.updateComponentTreeUI(window);
                        }
                    }
                }

                ViewUpdater.update();
            }
        }
        catch (Exception ex) {
            System.err.println(Strings.format(strings[17], new Object[] {ex}));
            return false;
        }

        DataStore.setLookAndFeel(lfValue);
        return true;
    }


    /**
     * The condition reduces to testMode or a count above zero. Outside test mode a count of 3
     * shows "3" and a count of 0 clears the field. In test mode the count is set and then cleared,
     * so the field always ends empty.
     */
    public void updateCount() {
        final boolean testMode = MainFrame.testMode;
        int count = ConsoleTab.totalCount();

        if (testMode || (count > 0) && !testMode) {
            String text = Integer.toString(count);
            statusPanel.setCount(text);

            if (testMode) {
                statusPanel.setCount(null);
            }
        }
        else {
            statusPanel.setCount(null);
        }

    }

    /**
     * Asks for confirmation only when the confirm option is on and at least one node is open.
     * Cancel or closing the dialog returns with nothing closed, saved or exited. No skips closing
     * the nodes but still saves and exits. Yes closes every node first.
     */
    private void confirmExit() {
        final boolean isTest = testMode;

        ConfigKey allNodes[] = SessionContext.getNodes();
        boolean allowExit = true;
        int status = confirmItem.isSelected() ? 1 : 0;

        if (!isTest) {

            if ((status != 0) && (allNodes.length > 0)) {
                Box vbox = Box.createVerticalBox();
                JLabel label = new JLabel(Strings.get(strings[22]));
                JCheckBox cb = new JCheckBox(Strings.get(strings[21]));
                vbox.add(label);
                vbox.add(Box.createVerticalStrut(10));
                vbox.add(cb);
                String msg = Strings.get(strings[20]);
                int choice = JOptionPane.showConfirmDialog(this, vbox, msg, JOptionPane.YES_NO_CANCEL_OPTION);
                // Ticking the dialog's check box turns the confirm option off for later exits;
                // this runs before the choice is checked, so it also applies on cancel.
                confirmItem.setSelected(!cb.isSelected());

                if (choice == JOptionPane.CANCEL_OPTION || choice == JOptionPane.CLOSED_OPTION) {
                    return;
                }

                if (choice == JOptionPane.NO_OPTION) {
                    allowExit = false;
                }
            }

            if (allowExit) {

                for (int i = 0; i < allNodes.length; i++) {
                    // Every entry returned by SessionContext.getNodes is cast to Node; an entry of
                    // another type would throw ClassCastException and stop the exit. The session
                    // is refreshed after each close.
                    Node ds = (Node) allNodes[i];
                    SessionContext.close(ds);
                    session.refresh();
                }
            }

            DataStore.save();
            // Outside test mode the exit status is always 0. In test mode it stays 1 when the
            // confirm option is on and 0 when it is off.
            status = 0;
        }

        Locale2.exit(status);
    }

    public void refreshView() {
        navigatorPanel.refresh();
    }
    
    /**
     * Package-level accessors give code in this package the frame's static parts and let it run
     * private steps such as confirmExit and applyLookAndFeel.
     */
    static MainFrame getWindow() {
    	return instance;
    }
    
    static void triggerExit(MainFrame mf) {
    	mf.confirmExit();
    }
    
    static JComboBox getLocaleCombo() {
    	return localeCombo;
    }
    
    static TreeHost getSessionStateStatic() {
    	return session;
    }
    
    static HelpPanel getLogPanelStatic() {
    	return logPanel;
    }
    
    static JSplitPane getSplitPane(MainFrame mf) {
    	return mf.splitPane;
    }
    
    static boolean applyLookAndFeelTo(MainFrame mf, int lfValue) {
        return mf.applyLookAndFeel(lfValue);
    }
    
    static JCheckBoxMenuItem getConfirmItem(MainFrame mf) {
    	return mf.confirmItem;
    }
    
    static HandlerList getListeners() {
    	return listeners;
    }

    /**
     * The index must lie inside the strings array (indices used in this class run up to 72), or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    static String getKey(int index) {
        return strings[index];
    }

    static String getTitleText() {
        return buildTitle();
    }
    
    /**
     * Returns null when ProductInfo has no product name for the current locale; callers must
     * handle that null.
     */
    private static String buildTitle() {
        String appTitle = ProductInfo.getProductName(Locale2.getLocale());
        String title = null;
        if (appTitle != null) {
            Object args[] = {
                ProductInfo.getVersion(), appTitle
            };
            title = Strings.format(args, titleFormat);
        }
        return title;
    }    


    /**
     * XORs each character in place with one of five keys chosen by its position mod 5, so
     * positions 0, 5 and 10 share a key, as do 1, 6 and 11, and so on. The input array is
     * overwritten. The result is interned, so equal texts share one String instance.
     */
    private static String decodeString(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 0x7b;
                break;
            case 1:
                key = 0xb;
                break;
            case 2:
                key = 0x25;
                break;
            case 3:
                key = 0x15;
                break;
            default:
                key = 0x64;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    private static char[] xorToCharsUnused()
    {
        return null;
    }

    /**
     * toCharArray returns a new array, so decodeString's in-place change does not affect the
     * literal. A value of exactly one character gets an extra XOR with 0x64 here before
     * decodeString applies its position-0 key, so its only character is masked twice.
     */
    private static char[] toChars(String encoded)
    {
        char ret[] = encoded.toCharArray();

        // Single-character values carry an extra mask on their only character
        if (ret.length == 1)
        {
            ret[0] = (char) (ret[0] ^ 0x64);
        }

        return ret;
    }
}
