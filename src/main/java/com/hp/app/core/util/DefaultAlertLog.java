package com.hp.app.core.util;

import java.io.File;

/**
 * The default alert log: a file in the user's home folder.
 */
public class DefaultAlertLog {

    public static String get() {
        String home = System.getProperty("user.home");
        // Null when user.home is unset; otherwise alerts.log directly in that folder.
        return home == null ? null : new File(home, "alerts.log").getPath();
    }
}
