/*
 * Builds and runs one Swing window that shows a controller's two components in a card layout, with
 * a toolbar, a status bar and File and window menus. The constructor wires everything in a fixed
 * order: actions before the toolbar, the menu bar before the window menu is rebuilt, and pack
 * before the cascade placement reads the window size. The mode chooses the visible card, the title
 * label, the window-menu entry and whether the controller's clear button shows. A static offset
 * shared by every instance staggers new windows. The bulk window operations (close, minimize,
 * restore, raise, lower) act on this frame and then pass the call to each entry in the child list.
 */
package com.hp.function.core.view.ui.panel;

import com.hp.b.a.e.ui.ViewBase;
import com.hp.b.a.e.ui.ViewUpdater;
import com.hp.function.core.view.ui.widget.StatusPanel;
import com.hp.common.core.Locale2;
import com.hp.app.core.util.DataStore;
import com.hp.analyzer.core.util.Icons;
import com.hp.app.core.util.Strings;
import com.hp.function.descriptor.SampleSettings;
import com.hp.ui.editor.panel.ControlPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class ControlFrame implements ViewBase, AssertionHolder {
    /**
     * Text table built once at class load and indexed by number everywhere in the class; it must
     * stay declared before the icon fields, which read entries 14, 15 and 16 during static
     * initialisation.
     */
    private static String[] strings = new String[]{decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars("")),
                                                   decodeString(decodeChars(""))};
    private static Logger logger = Locale2.getLogger();
    /**
     * Mode 0 and mode 1 get their own handling; any other value is logged in the constructor and
     * keeps the defaults.
     */
    private int mode;
    /**
     * Shared by all instances: each new window reads it for its position and then advances it by
     * one.
     */
    private static int cascadeOffset = 0;
    private JFrame frame;
    private JMenuBar menuBar;
    private JToolBar toolBar;
    private StatusPanel statusPanel;
    private JMenu fileMenu;
    private JMenu windowMenu;
    private Action switchAction;
    private Action closeAction;
    private ControlPanel controller;
    private SampleSettings document;
    private CardLayout cardLayout;
    private JPanel cardPanel;
    /**
     * Entries are cast to JFrame in updateLookAndFeel and to ViewBase in the bulk operations, so
     * each entry must be both or a ClassCastException is thrown.
     */
    private ArrayList childWindows;
    private static final ImageIcon cloneIcon = new ImageIcon(Icons.getResource(strings[14]));
    private static final ImageIcon closeIcon = new ImageIcon(Icons.getResource(strings[16]));
    private static final ImageIcon frameIcon = new ImageIcon(Icons.getResource(strings[15]));
    /**
     * True for mode 0 and other non-1 modes, false for mode 1; it decides the clear button's
     * visibility.
     */
    private boolean primary;
    private static final String switchActionName = Strings.get(decodeString(decodeChars("")));
    private static final String closeActionName = Strings.get(decodeString(decodeChars("")));

    public ControlFrame(ControlPanel controller, SampleSettings document, int mode) {
        boolean debugFlag = ControlPanel.isDebugCode;
        this.primary = true;
        this.controller = controller;
        this.mode = mode;
        this.document = document;
        this.childWindows = new ArrayList();
        this.frame = new JFrame(this.buildTitle());
        this.frame.setIconImage(frameIcon.getImage());
        // The title-bar close button only hides the window, so the frame and its controller stay
        // alive until close or closeAll disposes it.
        this.frame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
        this.frame.addWindowListener(new FrameWindowListener(this));
        this.statusPanel = new StatusPanel(true);
        JPanel content = new JPanel(new BorderLayout());
        this.frame.getContentPane().add(content);
        // Both actions must exist before createToolBar runs, because the toolbar buttons are built
        // from them.
        this.switchAction = new SwitchCardAction(this);
        this.closeAction = new CloseWindowAction(this);
        this.toolBar = this.createToolBar();
        this.menuBar = this.createMenuBar();
        this.frame.setJMenuBar(this.menuBar);
        content.add(this.toolBar, strings[5]);
        this.cardLayout = new CardLayout();
        this.cardPanel = new JPanel(this.cardLayout);
        // Cards are keyed by the controller's title (main component) and description (footer
        // component), so those two strings must differ or the second card replaces the first
        // lookup.
        Dimension preferredSize = controller.getMainComponent().getPreferredSize();
        this.cardPanel.add(controller.getMainComponent(), controller.getTitle());
        // Pads the main component's preferred size by 25 on each axis; for example, 400x300
        // becomes 425x325. The same size is applied again after the footer card is added.
        this.cardPanel.setPreferredSize(new Dimension(preferredSize.width + 25, preferredSize.height + 25));
        this.cardPanel.add(controller.getFooterComponent(), controller.getDescription());
        this.cardPanel.setPreferredSize(new Dimension(preferredSize.width + 25, preferredSize.height + 25));
        modeDone:
        {
            unknownMode:
            {
                // Mode 0 opens on the footer card and stays primary; mode 1 clears primary and
                // opens on the main card; any other mode is logged with its number and shows the
                // first card added.
                if (!debugFlag && this.mode == 0) {
                    this.cardLayout.show(this.cardPanel, controller.getDescription());
                    break modeDone;
                }

                if (this.mode != 1) {
                    break unknownMode;
                }

                this.primary = false;
                this.cardLayout.show(this.cardPanel, controller.getTitle());
                if (!debugFlag) {
                    break modeDone;
                }
            }

            logger.config(strings[4] + mode);
        }

        content.add(this.cardPanel, strings[2]);
        content.add(this.statusPanel, strings[1]);
        // Binding happens only after the cards and status panel are in the content pane.
        controller.bind(this);
        // With the debug flag off this is inverted, so the clear button shows only for a
        // non-primary (mode 1) window.
        boolean clearVisible = this.primary;
        if (!debugFlag) {
            clearVisible = !clearVisible;
        }

        controller.setClearButtonVisible(clearVisible);
        // Packing first gives the frame its real size, which the cascade check below reads from
        // getBounds.
        this.frame.pack();
        int nextOffset = DataStore.getBoolean(strings[3]) ? 1 : 0;
        if (!debugFlag) {
            if (nextOffset != 0) {
                // cascade new windows, starting over when the next one would leave the screen
                Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                Rectangle bounds = this.frame.getBounds();
                // Resets the offset to 0 when offset*30 plus the frame's width reaches the screen
                // width, or offset*30 plus its height reaches the screen height. For example,
                // offset 3 with an 800x600 frame on a 1920x1080 screen gives 890 and 690, so the
                // window goes to (90, 90).
                int extent = cascadeOffset * 30 + bounds.width;
                if (!debugFlag) {
                    if (extent < screenSize.width) {
                        extent = cascadeOffset * 30 + bounds.height;
                        if (debugFlag) {
                            cascadeOffset = extent;
                        } else if (extent >= screenSize.height) {
                            cascadeOffset = 0;
                        }
                    } else {
                        cascadeOffset = 0;
                    }
                } else {
                    cascadeOffset = extent;
                }

                this.frame.setLocation(cascadeOffset * 30, cascadeOffset * 30);
            }

            // The counter advances even when cascading is switched off, so enabling it later
            // continues from the running count.
            nextOffset = cascadeOffset + 1;
        }

        cascadeOffset = nextOffset;
        this.refreshWindowMenu();
        // Registration comes last, once the frame, menus and title are fully set up.
        ViewUpdater.register(this, this.document);
        if (Strings.debugMode) {
            ControlPanel.isDebugCode = !debugFlag;
        }

    }

    private String buildTitle() {
        // Joins the document's current name, a separator from the table and a localized label
        // chosen by mode, one label for mode 0 and another for every other mode.
        return this.mode == 0 ? this.document.getName() + strings[10] + Strings
                        .get(strings[9]) : this.document.getName() +
                         strings[10] +
                         Strings.get(strings[11]);
    }

    public void updateTitle() {
        // Rebuilds from the document's current name, so a renamed document shows after this call.
        this.frame.setTitle(this.buildTitle());
    }

    public final JFrame getFrame() {
        return this.frame;
    }

    public final StatusPanel getStatusPanel() {
        return this.statusPanel;
    }

    public void close() {
        // Disposes only this frame; child windows are left open, unlike closeAll.
        this.frame.dispose();
    }

    private JMenuBar createMenuBar() {
        boolean debugFlag = ControlPanel.isDebugCode;
        JMenuBar bar = new JMenuBar();
        this.fileMenu = new JMenu(Strings.get(strings[7]));
        this.fileMenu.setMnemonic(KeyEvent.VK_F);
        // The File menu holds only the open item; its listener receives this frame.
        this.fileMenu.add(this.createOpenItem());
        this.windowMenu = new JMenu(Strings.get(strings[6]));
        this.windowMenu.setMnemonic(KeyEvent.VK_H);
        // With the debug flag off, mode 0 gets the export item and every other mode gets the close
        // item. refreshWindowMenu later clears and refills this menu.
        menuDone:
        {
            if (!debugFlag) {
                if (this.mode == 0) {
                    this.windowMenu.add(this.createExportItem());
                    if (!debugFlag) {
                        break menuDone;
                    }
                }
            }

            this.windowMenu.add(this.createCloseItem());
        }

        bar.add(this.fileMenu);
        bar.add(this.windowMenu);
        return bar;
    }

    private JMenuItem createOpenItem() {
        JMenuItem item = new JMenuItem(Strings.get(strings[12]), KeyEvent.VK_E);
        item.getAccessibleContext().setAccessibleDescription(Strings.get(strings[13]));
        item.setToolTipText(Strings.get(strings[13]));
        item.addActionListener(new OpenItemListener(this));
        return item;
    }

    private JMenuItem createExportItem() {
        JMenuItem item = new JMenuItem(Strings.get(strings[8]), KeyEvent.VK_U);
        item.addActionListener(new ExportItemListener(this));
        return item;
    }

    private JMenuItem createCloseItem() {
        JMenuItem item = new JMenuItem(Strings.get(strings[0]), KeyEvent.VK_C);
        item.addActionListener(new CloseItemListener(this));
        return item;
    }

    private JToolBar createToolBar() {
        boolean debugFlag = ControlPanel.isDebugCode;
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        JButton button = new JButton(this.switchAction);
        JButton current = button;
        // Buttons whose action supplies an icon lose their text, so the toolbar shows icons alone;
        // a button without an icon keeps its label.
        if (!debugFlag) {
            if (current.getIcon() != null) {
                button.setText("");
            }

            bar.add(button);
            button = new JButton(this.closeAction);
            current = button;
            bar.add(button);
        }

        JButton target = current;
        if (!debugFlag) {
            if (target.getIcon() == null) {
                return bar;
            }

            target = button;
        }

        target.setText("");
        return bar;
    }

    public void addToolButton(JButton button) {
        // Added buttons follow the two built-in switch and close buttons in toolbar order.
        this.toolBar.add(button);
    }

    public boolean getPrimary() {
        return this.primary;
    }

    public void refreshWindowMenu() {
        boolean debugFlag = ControlPanel.isDebugCode;
        JMenuItem[] items = this.controller.getMenuItems();
        // The menu is emptied and refilled each call, so calling it again after the controller's
        // items change does not duplicate entries. The mode-dependent export or close item goes
        // first, then the controller's items in array order.
        this.windowMenu.removeAll();
        menuDone:
        {
            if (!debugFlag) {
                if (this.mode == 0) {
                    this.windowMenu.add(this.createExportItem());
                    if (!debugFlag) {
                        break menuDone;
                    }
                }
            }

            this.windowMenu.add(this.createCloseItem());
        }

        for (int index = 0; index < items.length; ++index) {
            this.windowMenu.add(items[index]);
            if (debugFlag) {
                break;
            }
        }

    }

    public void updateLookAndFeel() {
        boolean debugFlag = ControlPanel.isDebugCode;
        // Applies the current look and feel to this frame first, then to each child frame in list
        // order.
        SwingUtilities.updateComponentTreeUI(this.frame);
        Iterator iterator = this.childWindows.iterator();

        while (iterator.hasNext()) {
            JFrame child = (JFrame) iterator.next();
            SwingUtilities.updateComponentTreeUI(child);
            if (debugFlag) {
                break;
            }
        }

    }

    /**
     * Activation needs no work in this window.
     */
    public void onActivate() {
    }

    public void setStatus(String message) {
        // Status text goes to the bar at the bottom of the window.
        this.statusPanel.report(message);
    }

    public void reload() {
        // Reloading only marks the controller as connected; the window itself is not rebuilt.
        this.controller.markConnected();
    }

    public void closeAll() {
        boolean debugFlag = ControlPanel.isDebugCode;
        Iterator iterator = this.childWindows.iterator();

        // Children are closed recursively before this frame is disposed, so a whole subtree goes
        // down with one call.
        while (iterator.hasNext()) {
            ViewBase child = (ViewBase) iterator.next();
            child.closeAll();
            if (debugFlag) {
                return;
            }

            if (debugFlag) {
                break;
            }
        }

        this.getFrame().dispose();
    }

    public void minimizeAll() {
        boolean debugFlag = ControlPanel.isDebugCode;
        // Each of the bulk operations below changes this frame first and then repeats the call on
        // each child, so it spreads through nested child windows.
        this.getFrame().setExtendedState(JFrame.ICONIFIED);
        Iterator iterator = this.childWindows.iterator();

        while (iterator.hasNext()) {
            ViewBase child = (ViewBase) iterator.next();
            child.minimizeAll();
            if (debugFlag) {
                break;
            }
        }

    }

    public void restoreAll() {
        boolean debugFlag = ControlPanel.isDebugCode;
        this.getFrame().setExtendedState(JFrame.NORMAL);
        Iterator iterator = this.childWindows.iterator();

        while (iterator.hasNext()) {
            ViewBase child = (ViewBase) iterator.next();
            child.restoreAll();
            if (debugFlag) {
                break;
            }
        }

    }

    public void bringToFront() {
        boolean debugFlag = ControlPanel.isDebugCode;
        this.getFrame().toFront();
        Iterator iterator = this.childWindows.iterator();

        while (iterator.hasNext()) {
            ViewBase child = (ViewBase) iterator.next();
            child.bringToFront();
            if (debugFlag) {
                break;
            }
        }

    }

    public void sendToBack() {
        boolean debugFlag = ControlPanel.isDebugCode;
        this.getFrame().toBack();
        Iterator iterator = this.childWindows.iterator();

        while (iterator.hasNext()) {
            ViewBase child = (ViewBase) iterator.next();
            child.sendToBack();
            if (debugFlag) {
                break;
            }
        }

    }

    /**
     * Package-level accessors expose private state to the listener and action classes the
     * constructor creates with this frame.
     */
    static boolean isPrimaryOf(ControlFrame owner) {
        return owner.primary;
    }

    static boolean setPrimaryOf(ControlFrame owner, boolean primary) {
        // Returns the value just assigned.
        return owner.primary = primary;
    }

    static JPanel getCardPanelOf(ControlFrame owner) {
        return owner.cardPanel;
    }

    static ControlPanel getControllerOf(ControlFrame owner) {
        return owner.controller;
    }

    static CardLayout getCardLayoutOf(ControlFrame owner) {
        return owner.cardLayout;
    }

    static ImageIcon getCloneIcon() {
        return cloneIcon;
    }

    static String getCloseActionName() {
        return closeActionName;
    }

    static ImageIcon getCloseIcon() {
        return closeIcon;
    }

    static String getSwitchActionName() {
        return switchActionName;
    }

    // single-character strings get an extra XOR before the main decoding pass
    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of any length other than one come back unchanged; a single character gets one
            // extra XOR.
            if (length != 1) {
                return chars;
            }
        } while (length == 0);

        chars[0] ^= 0xd;
        return chars;
    }

    // XOR-decodes an embedded string with a rolling five-value key
    private static String decodeString(char[] chars) {
        char[] buffer = chars;
        int length = chars.length;
        int index = 0;
        int limit = length;
        // Each character is XORed exactly once, using the key picked by its position modulo 5; for
        // example, index 7 uses the same key as index 2. The finished text is interned.
        boolean checkEnd = length != 1;

        while (true) {
            if (checkEnd) {
                if (limit <= index) {
                    return (new String(buffer)).intern();
                }

                checkEnd = false;
            } else {
                char[] target = buffer;
                int position = index;

                while (true) {
                    buffer = target;
                    int slot = position;
                    char value = target[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 43;
                            break;
                        case 1:
                            key = 109;
                            break;
                        case 2:
                            key = 38;
                            break;
                        case 3:
                            key = 34;
                            break;
                        default:
                            key = 13;
                    }

                    value = (char) (value ^ key);
                    target[slot] = value;
                    ++index;
                    length = limit;
                    if (limit != 0) {
                        checkEnd = true;
                        break;
                    }

                    target = buffer;
                    position = limit;
                }
            }
        }
    }
}
