/*
 * Reads notice text from URLs built under a base URL and shows it in modal MessageDialogs. The
 * constructor loads the resource bundle and hands it and the dialog title to MessageDialog's
 * static state, so dialogs made later use bundle labels. showNoticeIfNeeded reads the primary
 * notice and, when that is blank, the fallback one; both go through buildUrl and readText, which
 * report failures on the console and in a dialog. The static guardCount, raised by readText when
 * Strings.flag is set, switches both classes onto shortened paths once nonzero.
 */
package com.hp.a.help;

import com.hp.app.core.util.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

public class NoticeLoader {
    protected String baseUrl = null;
    protected JFrame owner = null;
    /**
     * Appended after every line read; "\n" is used when the system property is absent.
     */
    protected static String lineSeparator;
    protected ResourceBundle bundle = null;
    /**
     * Static, read by both classes; readText raises it on success when Strings.flag is set.
     */
    public static int guardCount;
    private static String[] encodedStrings = {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };

    static {
        lineSeparator = System.getProperty(decodeString(toXorChars("")), "\n");
    }

    public NoticeLoader(JFrame owner, String baseUrl) {
        this.baseUrl = baseUrl;
        this.owner = owner;
        loadBundle();
    }

    public void loadBundle() {
        try {
            // A failure leaves the bundle null so the probe below can decide whether to report it.
            this.bundle = ResourceBundle.getBundle(NoticeLoader.encodedStrings[6], Locale.getDefault());
        } catch (Exception exception) {
            this.bundle = null;
        }
        try {
            // Probe the base bundle; a failure is reported to the user
            if (guardCount == 0 && this.bundle == null) {
                ResourceBundle.getBundle(NoticeLoader.encodedStrings[6]);
            }
        } catch (Exception exception) {
            // Built before MessageDialog has a bundle, so it shows literal labels; returning here
            // leaves MessageDialog's static bundle and title unchanged.
            MessageDialog messageDialog = new MessageDialog(this.owner,
                NoticeLoader.encodedStrings[8],
                NoticeLoader.encodedStrings[5]);
            messageDialog.setWrapped(true);
            messageDialog.setVisible(true);
            return;
        }
        // After this, dialogs constructed later take bundle labels and the bundle title.
        MessageDialog.setBundle(this.bundle);
        MessageDialog.setDialogTitle(this.bundle.getString(NoticeLoader.encodedStrings[7]));
    }

    /**
     * A null URL means buildUrl already reported the error; the IOException makes
     * showNoticeIfNeeded return false.
     */
    public String readNotice() throws IOException {
        URL url = this.buildUrl(this.baseUrl, NoticeLoader.encodedStrings[0]);
        if (url == null) {
            throw new IOException();
        }
        return this.readText(url);
    }

    /**
     * A null URL from buildUrl fails inside readText, which reports it and throws, so this prints
     * a console line and returns null.
     */
    public String readFallbackNotice() {
        URL url = this.buildUrl(this.baseUrl, NoticeLoader.encodedStrings[10]);
        try {
            return this.readText(url);
        } catch (Exception exception) {
            System.out.println(NoticeLoader.encodedStrings[9]);
            return null;
        }
    }

    /**
     * Returns false when the primary notice cannot be read or was shown, and true otherwise. Text
     * that trims to empty, such as "  \n", falls through to the fallback; a shown notice keeps its
     * untrimmed text. Each modal dialog blocks until closed before the method returns.
     */
    public boolean showNoticeIfNeeded() {
        int guard = guardCount;
        String notice;
        try {
            notice = this.readNotice();
        } catch (Exception exception) {
            return false;
        }
        String text = notice;
        if (guard == 0) {
            if (text != null) {
                text = notice.trim();
                if (!text.equals("")) {
                    MessageDialog messageDialog = new MessageDialog(this.owner,
                        this.bundle.getString(NoticeLoader.encodedStrings[2]),
                        notice);
                    messageDialog.setWrapped(true);
                    messageDialog.setVisible(true);
                    return false;
                }
            }
            notice = this.readFallbackNotice();
            text = notice;
            if (text == null) {
                return true;
            }
            text = notice.trim();
        }

        // With guard nonzero the result is only whether the untrimmed primary text is exactly
        // empty, and no dialog is shown.
        boolean empty = text.equals("");
        if (guard != 0) {
            return empty;
        }
        if (!empty) {
            MessageDialog messageDialog = new MessageDialog(this.owner,
                this.bundle.getString(NoticeLoader.encodedStrings[1]),
                notice);
            messageDialog.setWrapped(true);
            messageDialog.setVisible(true);
        }
        return true;
    }

    /**
     * Joins base, a table separator and the name; a malformed result is printed with its
     * exception, shown in a dialog and returned as null. The error path needs a non-null bundle.
     */
    public URL buildUrl(String base, String name) {
        URL url;
        try {
            url = new URL(base + NoticeLoader.encodedStrings[4] + name);
        } catch (Exception exception) {
            StringBuffer stringBuffer = new StringBuffer(this.bundle.getString(NoticeLoader.encodedStrings[3]));
            stringBuffer.append(exception);
            System.out.println(stringBuffer);
            MessageDialog messageDialog = new MessageDialog(this.owner,
                this.bundle.getString(NoticeLoader.encodedStrings[1]),
                stringBuffer.toString());
            messageDialog.setWrapped(true);
            messageDialog.setVisible(true);
            return null;
        }
        return url;
    }

    /**
     * Reads with the table charset and appends lineSeparator after each line, so "a\r\nb" becomes
     * "a", separator, "b", separator; with guard nonzero only the first line is kept.
     */
    public String readText(URL url) throws IOException {
        int guard = guardCount;
        String text;
        try (InputStream inputStream = url.openConnection().getInputStream()) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream,
                NoticeLoader.encodedStrings[12]);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer("");
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
                stringBuffer.append(lineSeparator);
                if (guard != 0) {
                    break;
                }
            }
            text = stringBuffer.toString();
        } catch (Exception exception) {
            StringBuffer stringBuffer = new StringBuffer(this.bundle.getString(NoticeLoader.encodedStrings[13]));
            stringBuffer.append(url);
            stringBuffer.append(lineSeparator);
            stringBuffer.append(this.bundle.getString(NoticeLoader.encodedStrings[11]));
            stringBuffer.append(exception);
            System.out.println(stringBuffer);
            MessageDialog messageDialog = new MessageDialog(this.owner,
                this.bundle.getString(NoticeLoader.encodedStrings[1]),
                stringBuffer.toString());
            messageDialog.setWrapped(true);
            messageDialog.setVisible(true);
            throw new IOException();
        }
        // The increment uses the value read on entry, not the current field.
        if (Strings.flag) {
            guardCount = guard + 1;
        }
        return text;
    }

    // First decoding step: a single-character string gets its character masked
    private static char[] toXorChars(String string) {
        // The loop body runs once: lengths 0 and 2 or more return unchanged, and only length 1 is
        // masked.
        char[] cArray = string.toCharArray();
        int length;
        do {
            length = cArray.length;
            if (length >= 2 || length == 0) {
                return cArray;
            }
        } while (length == 0);
        cArray[0] ^= 0x4d;
        return cArray;
    }

    // Second decoding step: every character is masked with a rotating five-value key
    private static String decodeString(char[] cArray) {
        // Masks the array in place, choosing the key by index modulo 5, so index 6 uses 115; the
        // result is interned.
        int length = cArray.length;
        int n = 0;
        if (length > 0) do {
            char c;
            switch (n % 5) {
                case 0:
                    c = 11;
                    break;
                case 1:
                    c = 115;
                    break;
                case 2:
                    c = 112;
                    break;
                case 3:
                    c = 126;
                    break;
                default:
                    c = 77;
                    break;
            }
            cArray[n] = (char) (cArray[n] ^ c);
            n++;
        } while (n < length);
        return new String(cArray).intern();
    }
}
