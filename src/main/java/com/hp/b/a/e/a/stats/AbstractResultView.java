/*
 * Provides a base for result views that show a title header, toolbar actions and icon buttons for
 * samples of two recognised types, and opens a scrollable read-only document for one sample in a
 * dialog. Subclasses supply the samples, data, size and inner component, and getComponent wraps
 * that component once in a panel. createView, createEntry, createEntryWithRange or addEntry set
 * the container that populateDocument and updateView later go through, so one of them must run
 * before a document is shown. getButtons records the last sample that got a button as the current
 * item, which SelectableTable reads through currentItemOf.
 */
package com.hp.b.a.e.a.stats;

import com.hp.jmeter.sample.SampleOwner;
import com.hp.common.core.Locale2;
import com.hp.product.core.config.ConfigHolder;
import com.hp.console.AbstractParameter;
import com.hp.console.ConsoleTab;
import com.hp.index.merge.Flags;
import com.hp.index.merge.SampleItem;
import com.hp.index.merge.Updatable;
import com.hp.b.a.f.rules.FilterBase;
import com.hp.product.core.session.ConsoleConfig;
import com.hp.function.descriptor.SampleSettings;
import com.hp.b.a.support.Node;
import com.hp.b.a.support.SessionContext;
import com.hp.report.ColorUtil;
import com.hp.b.a.e.ui.ResultContainer;
import com.hp.b.a.e.ui.ResultTextView;
import com.hp.b.a.e.ui.ResultView;
import com.hp.b.a.e.ui.ViewBase;
import com.hp.b.a.e.ui.ViewUpdater;
import com.hp.product.core.ui.view.actions.AbstractSampleAction;
import com.hp.analyzer.core.util.Icons;
import com.hp.app.core.util.Strings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.io.PrintWriter;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public abstract class AbstractResultView implements Updatable, Handler {
    /**
     * Read by many methods: at its default of zero the normal branches run, and a nonzero value
     * sends those methods down alternate paths.
     */
    public static int flag;

    protected static final Integer WHITE = new Integer(16777215);
    protected static final Integer CYAN_TINT = new Integer(13434879);
    protected static final Integer YELLOW_TINT = new Integer(16777164);
    protected static final Integer GRAY_LIGHT = new Integer(14540253);
    protected static final Integer BLACK = new Integer(0);
    /**
     * Turned into the title label's foreground by ColorUtil.toColor in createTitle.
     */
    protected static final Integer LABEL_COLOR = new Integer(3368635);

    /**
     * Set once in the static initializer; if loading fails they stay null, and getButtons then
     * makes no button for samples that would have used a null icon.
     */
    protected static ImageIcon successIcon;
    protected static ImageIcon errorIcon;
    protected static ImageIcon infoIcon;
    /**
     * Built in the static initializer from the font names at strings[10] and strings[9]; they stay
     * null if creation throws.
     */
    protected static Font plainFont;
    protected static Font smallFont;
    protected static Font monoFont;
    protected static Font boldFont;

    protected FontMetrics plainMetrics;
    protected FontMetrics smallMetrics;
    protected FontMetrics boldMetrics;

    /**
     * Parallel arrays of equal, nonzero length per the constructor's assertions; getSubItems pairs
     * keys[i] with values[i].
     */
    protected final String[] keys;
    protected final String[] values;
    protected String title;
    protected String subtitle;

    /**
     * Created on the first getComponent call and returned unchanged afterwards.
     */
    private JPanel mainPanel;
    /**
     * Assigned by createView, createEntry, createEntryWithRange or addEntry; populateDocument
     * shows its dialog through it and updateView refreshes it.
     */
    protected ResultContainer container;
    protected ConfigHolder config;
    protected boolean enabled;
    protected FilterBase filter;
    /**
     * Each element is cast to AbstractSampleAction by notifyListeners.
     */
    protected List listeners = new ArrayList();
    protected List actions = new ArrayList();

    protected boolean visible;
    protected boolean editable;
    protected boolean dirty;
    protected boolean valid;
    protected boolean compact;
    /**
     * Written by SelectableTable.performAction before it shows the current sample.
     */
    protected boolean selected;
    /**
     * Last sample that getButtons gave a button to; read through currentItemOf.
     */
    private SampleItem currentItem;

    /**
     * Eleven fixed-index entries filled once when the class loads; the font and icon lookups below
     * index into it, so it is assigned before them.
     */
    private static String[] strings;

    static {
        String arr[] = new String[11];
        String temp = "";
        arr[0] = decodeString(xorChars(temp));
        temp = "";
        arr[1] = decodeString(xorChars(temp));
        temp = "";
        arr[2] = decodeString(xorChars(temp));
        temp = "";
        arr[3] = decodeString(xorChars(temp));
        temp = "";
        arr[4] = decodeString(xorChars(temp));
        temp = "";
        arr[5] = decodeString(xorChars(temp));
        temp = "";
        arr[6] = decodeString(xorChars(temp));
        temp = "";
        arr[7] = decodeString(xorChars(temp));
        temp = "";
        arr[8] = decodeString(xorChars(temp));
        temp = "";
        arr[9] = decodeString(xorChars(temp));
        temp = "";
        arr[10] = decodeString(xorChars(temp));
        strings = arr;
        // A failure is printed to standard error and leaves the fonts null rather than stopping
        // class loading.
        try {
            plainFont = new Font(strings[10], Font.PLAIN, 12);
            smallFont = new Font(strings[10], Font.PLAIN, 9);
            boldFont = new Font(strings[10], Font.BOLD, 12);
            monoFont = new Font(strings[9], Font.PLAIN, 12);
        } catch (Exception ex) {
            System.err.println(Strings.get(decodeString(xorChars(""))));
        }
        // Kept in its own try so a font failure does not prevent icon loading.
        try {
            successIcon = new ImageIcon(Icons.getResource(strings[7]));
            errorIcon = new ImageIcon(Icons.getResource(strings[8]));
            infoIcon = new ImageIcon(Icons.getResource(strings[6]));
        } catch (Exception ex) {
            System.err.println(Strings.get(decodeString(xorChars(""))));
        }
    }

    /**
     * Assertions run only when the JVM enables them, so callers must pass equal nonempty arrays
     * themselves; the arrays are stored as given, so later changes by the caller show up in
     * getSubItems.
     */
    protected AbstractResultView(String title, String subtitle, String[] keys, String[] values) {
        assert keys != null && keys.length >= 1 : strings[3];
        assert values != null && values.length >= 1 && values.length == keys.length : strings[3];
        this.keys = keys;
        this.values = values;
        this.title = title;
        this.subtitle = subtitle;
    }
    /**
     * One empty key/value pair keeps the length assertions of the main constructor satisfied.
     */
    protected AbstractResultView() {
        this("", "", new String[]{""}, new String[]{""});
    }
    public abstract Flags getData();

    public String dump(PrintWriter out) { return strings[0]; }
    /**
     * Renders the sample into a read-only text pane and shows it in a dialog through container,
     * with the scroll pane sized so the dialog stays within 750 by 550.
     */
    public void populateDocument(SampleItem item) {
        final int maxDocumentWidth = 750;
        final int maxDocumentHeight = 550;
        final int scrollPadding = 16;
        JTextPane textPane = new JTextPane();
        textPane.setEditable(false);
        item.writeTo(textPane.getStyledDocument());
        JScrollPane scrollPane = new JScrollPane(textPane,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Captured before any sizing; the restorer queued below receives this position.
        Point scrollPos = scrollPane.getViewport().getViewPosition();
        Dimension size = textPane.getPreferredSize();
        // Example: a pane preferring 900x300 is wider than 750, so the scroll pane gets min(916,
        // 750) = 750 by 300; one preferring 400x800 gets 416 by 550; one preferring 400x300 fits
        // and keeps the scroll pane's own preferred size.
        if (flag == 0) {
            if (size.width > maxDocumentWidth) {
                size.width = Math.min(size.width + scrollPadding, maxDocumentWidth);
                size.height = Math.min(size.height, maxDocumentHeight);
                scrollPane.setPreferredSize(size);
            } else if (size.height > maxDocumentHeight) {
                size.width = Math.min(size.width + scrollPadding, maxDocumentWidth);
                size.height = Math.min(size.height, maxDocumentHeight);
                scrollPane.setPreferredSize(size);
            }
        } else {
            size.height = Math.min(size.height, maxDocumentHeight);
            scrollPane.setPreferredSize(size);
        }
        // Queued on the event thread rather than run now, so it runs once the current event-thread
        // work is done.
        SwingUtilities.invokeLater(new ScrollPositionRestorer(this, scrollPane, scrollPos));
        container.showDialog(scrollPane, Strings.get(strings[1]), -1, infoIcon);
    }
    /**
     * createComponent is called only when no panel exists yet; its result is placed in a
     * BorderLayout panel at the position named by strings[4], and later calls return that same
     * panel.
     */
    public final JComponent getComponent() {

        if (flag == 0) {
            if (mainPanel == null) {
                mainPanel = new JPanel();
                mainPanel.setLayout(new BorderLayout());
                mainPanel.add(createComponent(), strings[4]);
            }
        }
        return mainPanel;
    }
    protected abstract JComponent createComponent();

    public void setConfig(boolean enabled, ConfigHolder config) {
        this.enabled = enabled;
        this.config = config;
    }
    /**
     * Returns one Argument per value, named by the key at the same index; with the default
     * constructor's arrays this is a single Argument.
     */
    public Argument[] getSubItems() {
        Argument[] args = new Argument[values.length];

        for (int i = 0; i < values.length; i++) {
            args[i] = new Argument();
            args[i].setName(keys[i]);
            if (flag != 0) {
                return args;
            }
            args[i].setValue(values[i]);
        }
        return args;
    }
    public JComponent createHeader() { return null; }
    public JComponent createPanel() { return null; }
    /**
     * Copies the actions list into a new array on each call, so callers cannot change the list
     * through the result.
     */
    public Action[] getToolbarActions() {
        return (Action[]) actions.toArray(new Action[0]);
    }
    public Action[] getPopupActions() { return null; }
    public Action[] getMenuActions() {
        return null;
    }
    public Argument[] getDefaultArguments() {
        return new Argument[0];
    }
    public Action[] getKeyActions() { return new Action[0]; }
    public Object[] getValues() { return new Object[0]; }
    public Object[] getSelection() { return new Object[0]; }
    private void setCurrent(SampleItem item) {
        this.currentItem = item;
    }
    private SampleItem getCurrentItem() {
        return currentItem;
    }
    /**
     * True as soon as any sample's type equals strings[2]; false when getSamples returns null or
     * no sample matches.
     */
    public boolean isReady() {
        List items = getSamples();
        if (flag != 0 || items != null) {
            for (Iterator it = items.iterator(); it.hasNext();) {
                SampleItem item = (SampleItem) it.next();
                boolean matches = strings[2].equals(item.getType());
                if (flag != 0) {
                    return matches;
                }
                if (matches) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    /**
     * Samples whose type equals strings[2] get the success icon, those equal to strings[5] the
     * error icon, and others no button. Each button opens its sample via DelegatingAction and
     * becomes the current item, so for types [strings[2], other, strings[5]] two buttons result
     * and the third sample ends as current.
     */
    public Item[] getButtons() {
        List items = getSamples();
        List buttons = new ArrayList();
        if (flag != 0 || items != null) {
            for (Iterator it = items.iterator(); it.hasNext();) {
                SampleItem item = (SampleItem) it.next();
                boolean isSuccess = strings[2].equals(item.getType());
                ImageIcon icon = null;
                if (flag == 0 && !isSuccess) {
                    if (strings[5].equals(item.getType())) {
                        icon = errorIcon;
                    }
                } else {
                    icon = successIcon;
                }
                if (icon != null) {
                    Item button = new Item(icon);
                    button.setBorder(new EmptyBorder(1, 3, 0, 3));
                    button.setFocusPainted(false);
                    button.setOpaque(false);
                    button.setToolTipText(item.toString());
                    button.addActionListener(new DelegatingAction(this, item));
                    setCurrent(item);
                    buttons.add(button);
                }
                if (flag != 0) {
                    break;
                }
            }
        }
        return (Item[]) buttons.toArray(new Item[0]);
    }
    /**
     * Text output gets a ResultTextView and returns at once, skipping the title change and
     * ViewUpdater registration; other results get a ResultView that is registered and whose label
     * becomes the title.
     */
    public ResultContainer createView(String label, SampleSettings result) {
        if (result.isTextOutput()) {
            container = new ResultTextView(this, label, result);
            if (flag == 0) {
                return container;
            }
        }
        container = new ResultView(this, label, result);
        this.title = label;
        ViewUpdater.register((ViewBase) container, result);
        return container;
    }
    public ResultContainer createEntry(String label, SampleSettings result) { return createView(label, result); }
    /**
     * Follows the non-text path of createView without checking text output, and registers the view
     * with options instead of result.
     */
    public ResultContainer createEntryWithRange(String label, Node options, SampleSettings result, SampleSettings defaults) {
        container = new ResultView(this, label, result);
        this.title = label;
        ViewUpdater.register((ViewBase) container, options);
        return container;
    }
    public abstract Dimension getPreferredSize();
    public abstract void select(long delayMs);
    public void update() { }
    protected abstract List getSamples();
    public abstract void close();
    /**
     * Delegates to the subclass's close; refresh likewise delegates to update, which does nothing
     * here unless overridden.
     */
    public void reset() { close(); }
    public void refresh() { update(); }
    /**
     * Refreshes only when container is a ResultView, so a ResultTextView set by createView is left
     * as is.
     */
    protected void updateView() {
        if (flag != 0 || (container instanceof ResultView)) {
            ViewUpdater.refresh((ResultView) container);
        }
    }
    /**
     * Formats a fraction as a percentage with exactly one decimal in the application's locale;
     * 0.1234 becomes 12.3% in an English locale.
     */
    protected static String formatPercent(double value) {
        Locale locale = Locale2.getLocale();
        NumberFormat fmt = NumberFormat.getPercentInstance(locale);
        fmt.setMinimumFractionDigits(1);
        fmt.setMaximumFractionDigits(1);
        return fmt.format(value);
    }
    /**
     * Produces the same text as formatPercent.
     */
    protected static String formatPercentWrapped(double value) {
        Locale locale = Locale2.getLocale();
        NumberFormat fmt = NumberFormat.getPercentInstance(locale);
        fmt.setMinimumFractionDigits(1);
        fmt.setMaximumFractionDigits(1);
        return "" + fmt.format(value) + "";
    }
    public boolean isSupported() { return true; }
    public String getStartText() { return strings[0]; }
    public String getEndText() {
        return strings[0];
    }
    public String getTitleText() { return strings[0]; }
    public String formatTime(SampleOwner sample, boolean selected) {
        return strings[0];
    }
    public boolean isHidden() { return false; }
    public void addEntry(ResultContainer container) { this.container = container; }
    public void attach(FilterBase filter) { this.filter = filter; }
    public FilterBase getSettings() { return filter; }
    public int getCount() { return 0; }
    public boolean isReadOnly() { return false; }
    /**
     * Lays out the title and, when subtitle is non-null, an 8-pixel gap followed by the subtitle
     * in red, both in the given font; an empty subtitle, as set by the default constructor, still
     * adds the gap.
     */
    public JComponent createTitle(Font font) {
        Box box = new Box(BoxLayout.X_AXIS);

        JLabel label = new JLabel(title);
        label.setFont(font);
        label.setForeground(ColorUtil.toColor(LABEL_COLOR));
        if (flag == 0) {
            box.add(label);
            if (subtitle != null) {
                box.add(Box.createHorizontalStrut(8));
                JLabel sublabel = new JLabel(subtitle);
                sublabel.setFont(font);
                sublabel.setForeground(Color.RED);
                box.add(sublabel);
            }
        }
        return box;
    }
    /**
     * Calls update on each listener in insertion order; a listener that is not an
     * AbstractSampleAction causes a ClassCastException.
     */
    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            AbstractSampleAction p = (AbstractSampleAction) listeners.get(i);
            p.update();
            if (flag != 0) {
                break;
            }
        }
    }
    public void clear() {
    }
    public boolean isEnabled() { return enabled; }
    public boolean isDirty() { return dirty; }
    /**
     * Walks session, project, console config and console, returning null when there is no session
     * or no console config.
     */
    protected ConsoleTab getCurrentResult() {
        if (SessionContext.getSession() == null) {
            return null;
        }
        ConsoleConfig consoleConfig = SessionContext.getSession().getProject().getConsoleConfig();
        if (consoleConfig == null) {
            return null;
        }
        return SessionContext.getSession().getProject().getConsoleConfig().getConsole();
    }
    /**
     * Returns the first console entry whose source name contains name as a substring, so "load"
     * matches "load-test-1"; null when there is no console or no entry matches.
     */
    protected AbstractParameter findSample(String name) {
        ConsoleTab console = getCurrentResult();
        if (flag != 0 || console != null) {
            for (Iterator it = console.getEntries().iterator(); it.hasNext();) {
                AbstractParameter s = (AbstractParameter) it.next();
                String sampleName = s.getSourceName();
                if (flag != 0 || sampleName.indexOf(name) != -1) {
                    return s;
                }
            }
        }
        return null;
    }
    /**
     * Gives SelectableTable, in the same package, read access to the private current item.
     */
    static SampleItem currentItemOf(AbstractResultView view) {
        return view.getCurrentItem();
    }
    // Single-character inputs get their first character XOR-ed before decoding
    private static char[] xorChars(String input) {
        // toCharArray returns a new array, which decodeString then changes in place.
        char[] chars = input.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x6e;
        }
        return chars;
    }
    /**
     * XORs each char in place with a key chosen by its position modulo 5, so positions 0, 5 and 10
     * share a key, then interns the result so equal strings share one instance.
     */
    private static String decodeString(char[] decoded) {
        int decodedLength = decoded.length;
        for (int i = 0; i < decodedLength; i++) {
            decoded[i] = (char) (decoded[i] ^ switch (i % 5) {
                case 0 -> 127;
                case 1 -> 96;
                case 2 -> 18;
                case 3 -> 35;
                default -> 110;
            });
        }
        return new String(decoded).intern();
    }
}
