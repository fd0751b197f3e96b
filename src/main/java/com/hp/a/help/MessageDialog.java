/*
 * Builds a modal dialog that shows a header and a read-only, scrollable message and closes from
 * its OK button. The constructor creates the components, lays them out on a grid bag panel,
 * registers the dialog with Help, attaches a HelpWindowListener that unregisters it on close, and
 * centres it on screen. The title and resource bundle are static and shared, so they must be set
 * before a dialog is built for it to use them. Label texts, keys and names come from a table
 * decoded once at class load, and several steps branch on NoticeLoader.guardCount.
 */
package com.hp.a.help;

import com.hp.app.core.util.Strings;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import oracle.help.Help;

public class MessageDialog extends JDialog implements ActionListener {
    private JLabel headerLabel;
    private JTextArea messageArea;
    private JScrollPane scrollPane;
    private JLabel titleLabel;
    private JLabel iconLabel;
    private JButton okButton;
    private static String dialogTitle;
    private static ResourceBundle bundle;

    /**
     * Used only by index: 0 and 1 give the border key and content-pane constraint, 2 the icon key,
     * 3 and 6 bundle keys, and 4 and 5 literal button and title texts.
     */
    private static String[] encodedStrings = {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };

    static {
        dialogTitle = decodeString(toXorChars(""));
        bundle = null;
    }

    public MessageDialog(JFrame owner) {
        // The title is read from the static field at this point, so a later setDialogTitle does
        // not change this dialog; true makes it modal.
        super(owner, dialogTitle, true);
        // Read once; a nonzero value changes the sizing path below and toggles Strings.flag at the
        // end.
        int guard = NoticeLoader.guardCount;
        this.setSize(475, 230);
        this.setResizable(true);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.createComponents();
        this.layoutPanel();
        this.setHeaderText("");
        Help.registerClientWindow(this);
        this.addWindowListener(new HelpWindowListener(this));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = this.getSize();
        int current = size.height;
        int limit = screen.height;
        // With guard 0 the height and then the width are capped at the screen size; for example
        // 475x230 on a 1024x768 screen stays as is and is placed at (274, 269).
        if (guard == 0) {
            if (current > limit) {
                size.height = screen.height;
            }
            current = size.width;
            limit = screen.width;
        }
        if (current > limit) {
            size.width = screen.width;
        }
        // On the guard-0 path the capped size is never larger than the screen, so neither offset
        // is negative; integer division drops any half pixel.
        this.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
        if (guard != 0) {
            // Strings.flag is shared with NoticeLoader.readText, which tests it before raising
            // guardCount.
            Strings.flag = !Strings.flag;
        }
    }

    public MessageDialog(JFrame owner, String header, String message) {
        this(owner);
        this.setHeaderText(header);
        this.setMessageText(message);
    }

    public void setHeaderText(String text) {
        this.headerLabel.setText(text);
    }

    /**
     * Static and shared by every dialog; createComponents reads it, so it affects only dialogs
     * constructed afterwards.
     */
    public static void setBundle(ResourceBundle resourceBundle) {
        bundle = resourceBundle;
    }

    public void setMessageText(String text) {
        this.messageArea.setText(text);
        // Moving the caret to 0 keeps the scroll pane at the start of a long message.
        this.messageArea.setCaretPosition(0);
    }

    /**
     * Sets line wrapping and word-boundary wrapping together; both start off.
     */
    public void setWrapped(boolean wrap) {
        this.messageArea.setLineWrap(wrap);
        this.messageArea.setWrapStyleWord(wrap);
    }

    public static void setDialogTitle(String title) {
        dialogTitle = title;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
    }

    private void createComponents() {
        int guard = NoticeLoader.guardCount;
        this.headerLabel = new JLabel();
        this.messageArea = new JTextArea();
        this.messageArea.setLineWrap(false);
        this.messageArea.setWrapStyleWord(false);
        this.messageArea.setEditable(false);
        this.messageArea.setMargin(new Insets(2, 2, 2, 2));
        if (guard == 0) {
            // Left null when guard is nonzero; layoutPanel then stops after the first row and
            // never adds it.
            this.scrollPane = new JScrollPane(this.messageArea);
        }
        if (guard == 0 && bundle != null) {
            this.titleLabel = new JLabel(bundle.getString(encodedStrings[6]));
        } else {
            this.titleLabel = new JLabel(encodedStrings[5]);
        }
        if (bundle != null) {
            this.okButton = new JButton(bundle.getString(encodedStrings[3]));
        }
        // Also replaces a bundle-derived button when guard is nonzero, so okButton is set on every
        // path before the listener is added.
        if (bundle == null || guard != 0) {
            this.okButton = new JButton(encodedStrings[4]);
        }
        this.okButton.addActionListener(this);
        this.iconLabel = new JLabel(UIManager.getIcon(encodedStrings[2]));
    }

    private void layoutPanel() {
        int guard = NoticeLoader.guardCount;
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        LayoutRow[] rows = {new LayoutRow(this.iconLabel, 0, 0), new LayoutRow(this.titleLabel, 1, 0),
            new LayoutRow(this.headerLabel, 1, 1), new LayoutRow(this.scrollPane, 1, 2), new LayoutRow(this.okButton, 1, 3)};
        // Spacing of 8 right of the icon, 4 below the title and 10 below the message area.
        rows[0].insets.right = 8;
        rows[1].insets.bottom = 4;
        rows[3].insets.bottom = 10;
        int n = 0;
        while (n < rows.length) {
            rows[n].addTo(panel);
            n++;
            // With guard nonzero only the icon row is added, and the border and content-pane add
            // are skipped.
            if (guard != 0) {
                return;
            }
        }
        panel.setBorder(UIManager.getBorder(encodedStrings[0]));
        this.getContentPane().add(panel, encodedStrings[1]);
    }

    /**
     * Disposal fires windowClosed, so HelpWindowListener unregisters the dialog from Help.
     */
    public void actionPerformed(ActionEvent actionEvent) {
        this.setVisible(false);
        this.dispose();
    }

    // First decoding step: a single-character string gets its character masked
    private static char[] toXorChars(String string) {
        // The loop body runs once: lengths 0 and 2 or more return unchanged, and only length 1
        // leaves the loop to be masked.
        char[] cArray = string.toCharArray();
        int length;
        do {
            length = cArray.length;
            if (length >= 2 || length == 0) {
                return cArray;
            }
        } while (length == 0);
        cArray[0] ^= 0x54;
        return cArray;
    }

    // Second decoding step: every character is masked with a rotating five-value key
    private static String decodeString(char[] cArray) {
        // Masks the array in place, choosing the key by index modulo 5, so index 7 uses 127.
        int length = cArray.length;
        int n = 0;
        if (length > 0) do {
            char c;
            switch (n % 5) {
                case 0:
                    c = 91;
                    break;
                case 1:
                    c = 100;
                    break;
                case 2:
                    c = 127;
                    break;
                case 3:
                    c = 63;
                    break;
                default:
                    c = 84;
                    break;
            }
            cArray[n] = (char) (cArray[n] ^ c);
            n++;
        } while (n < length);
        // Interning lets equal decoded values share one String instance.
        return new String(cArray).intern();
    }
}
