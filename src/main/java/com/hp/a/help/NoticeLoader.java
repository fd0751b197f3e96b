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
    protected static String lineSeparator;
    protected ResourceBundle bundle = null;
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

    public NoticeLoader(JFrame jFrame, String string) {
        this.baseUrl = string;
        this.owner = jFrame;
        loadBundle();
    }

    public void loadBundle() {
        try {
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
            MessageDialog messageDialog = new MessageDialog(this.owner,
                NoticeLoader.encodedStrings[8],
                NoticeLoader.encodedStrings[5]);
            messageDialog.setWrapped(true);
            messageDialog.setVisible(true);
            return;
        }
        MessageDialog.setBundle(this.bundle);
        MessageDialog.setDialogTitle(this.bundle.getString(NoticeLoader.encodedStrings[7]));
    }

    public String readNotice() throws IOException {
        URL url = this.buildUrl(this.baseUrl, NoticeLoader.encodedStrings[0]);
        if (url == null) {
            throw new IOException();
        }
        return this.readText(url);
    }

    public String readFallbackNotice() {
        URL url = this.buildUrl(this.baseUrl, NoticeLoader.encodedStrings[10]);
        try {
            return this.readText(url);
        } catch (Exception exception) {
            System.out.println(NoticeLoader.encodedStrings[9]);
            return null;
        }
    }

    public boolean showNoticeIfNeeded() {
        int guard = guardCount;
        String string;
        try {
            string = this.readNotice();
        } catch (Exception exception) {
            return false;
        }
        String text = string;
        if (guard == 0) {
            if (text != null) {
                text = string.trim();
                if (!text.equals("")) {
                    MessageDialog messageDialog = new MessageDialog(this.owner,
                        this.bundle.getString(NoticeLoader.encodedStrings[2]),
                        string);
                    messageDialog.setWrapped(true);
                    messageDialog.setVisible(true);
                    return false;
                }
            }
            string = this.readFallbackNotice();
            text = string;
            if (text == null) {
                return true;
            }
            text = string.trim();
        }

        boolean bl = text.equals("");
        if (guard != 0) {
            return bl;
        }
        if (!bl) {
            MessageDialog messageDialog = new MessageDialog(this.owner,
                this.bundle.getString(NoticeLoader.encodedStrings[1]),
                string);
            messageDialog.setWrapped(true);
            messageDialog.setVisible(true);
        }
        return true;
    }

    public URL buildUrl(String string, String string2) {
        URL uRL;
        try {
            uRL = new URL(string + NoticeLoader.encodedStrings[4] + string2);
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
        return uRL;
    }

    public String readText(URL uRL) throws IOException {
        int guard = guardCount;
        String string;
        try (InputStream inputStream = uRL.openConnection().getInputStream()) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream,
                NoticeLoader.encodedStrings[12]);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuffer stringBuffer = new StringBuffer("");
            String string2;
            while ((string2 = bufferedReader.readLine()) != null) {
                stringBuffer.append(string2);
                stringBuffer.append(lineSeparator);
                if (guard != 0) {
                    break;
                }
            }
            string = stringBuffer.toString();
        } catch (Exception exception) {
            StringBuffer stringBuffer = new StringBuffer(this.bundle.getString(NoticeLoader.encodedStrings[13]));
            stringBuffer.append(uRL);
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
        if (Strings.flag) {
            guardCount = guard + 1;
        }
        return string;
    }

    // First decoding step: a single-character string gets its character masked
    private static char[] toXorChars(String string) {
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
