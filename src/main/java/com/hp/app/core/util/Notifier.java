package com.hp.app.core.util;

import com.hp.ui.tree.NodeSettings;
import com.hp.ui.tree.ValueHolder;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes console alerts to the alert log: the file the primary state names, else the one the secondary names.
 */
public class Notifier {

    private final NodeSettings layout;
    private final ValueHolder primary;
    private final ValueHolder secondary;

    public Notifier(NodeSettings layout, ValueHolder primary, ValueHolder secondary) {
        this.layout = layout;
        this.primary = primary;
        this.secondary = secondary;
    }

    /** Whether alerts can be logged here: a default log file can be named. */
    public static boolean isAvailable() {
        // Only checks that a default path can be named, not that it can be written.
        return DefaultAlertLog.get() != null;
    }

    public void send(String text, String title) {
        // Primary is used when it names a file; otherwise secondary, which may itself be null.
        ValueHolder target = primary != null && primary.getValue() != null ? primary : secondary;
        // When no file is named the alert is dropped without notice.
        if (target == null || target.getValue() == null) {
            return;
        }
        // Opened in append mode and closed after each alert, so each call adds a title line, then
        // a text line.
        try (PrintWriter out = new PrintWriter(new FileWriter(target.getValue(), true))) {
            out.println(title);
            out.println(text);
        } catch (IOException e) {
            // Write errors are logged and not passed to the caller.
            com.hp.common.core.Locale2.getLogger().warning(e.toString());
        }
    }
}
