package com.hp.analyzer.core.client.ui.status;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The main window's status bar: the title on the left, the last message in the middle and
 * the count of raised alerts on the right.
 */
public class StatusPanel extends JPanel {

    private final JLabel title = new JLabel();
    private final JLabel message = new JLabel();
    private final JLabel count = new JLabel();

    public StatusPanel(boolean showTitle, boolean showCount) {
        // Leaves an 8-pixel gap between title, message and count.
        super(new BorderLayout(8, 0));
        // Labels not added here still take text but are never shown.
        if (showTitle) {
            add(title, BorderLayout.WEST);
        }
        add(message, BorderLayout.CENTER);
        if (showCount) {
            add(count, BorderLayout.EAST);
        }
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    /** The alert count, or null for none. */
    public void setCount(String text) {
        // Null clears the label, so the count area goes blank.
        count.setText(text == null ? "" : text);
    }

    public void report(final String text) {
        // May be called off the event thread; the text is set later on it. setTitleText and
        // setCount set the text at once.
        SwingUtilities.invokeLater(() -> message.setText(text));
    }
}
