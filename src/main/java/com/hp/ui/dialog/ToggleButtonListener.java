/*
 * Button handler that flips the button between two labels and sets the last column of every row in
 * the active table panel to match. When the text equals the string for key 1, it switches to key 0
 * and checks all rows; otherwise it switches to key 1 and unchecks them. The active panel is the
 * secondary table when the secondary option is selected, otherwise the primary.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import com.hp.app.core.util.Strings;

class ToggleButtonListener implements ActionListener {
    /**
     * Keys looked up through Strings; the button's text is compared with the looked-up string, not
     * with the key itself.
     */
    private static final String[] labels = new String[] { decode(""), decode("") };
    final MainPanel panel;
    final JButton button;

    /**
     * Constructor
     *
     * @param panel
     * @param button
     */
    ToggleButtonListener(final MainPanel panel,
                         final JButton button) {
        this.panel = panel;
        this.button = button;
    }

    /**
     * Reverses the XOR encoding of a stored string.
     *
     * @param text
     * @return String
     */
    private static String decode(String text) {
        // XOR scheme with the key cycle 82, 105, 19, 59, 112, chosen by index modulo 5; index 3
        // uses 59.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 105;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 59;
                    break;
                default:
                    key = 112;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public void actionPerformed(ActionEvent e) {
        Boolean select = null;

        if (button.getText().equals(Strings.get(labels[1]))) {
            button.setText(Strings.get(labels[0]));
            select = new Boolean(true);
        } else {
            button.setText(Strings.get(labels[1]));
            select = new Boolean(false);
        }

        AbstractTablePanel targetPanel = null;

        if (MainPanel.getSecondaryOption(panel).isSelected()) {
            targetPanel = MainPanel.getSecondaryTable(panel);
        } else {
            targetPanel = MainPanel.getPrimaryTable(panel);
        }

        // The check column is the last one: with 3 columns, col - 1 gives index 2.
        int col = targetPanel.getColumnCount();
        int rowcount = targetPanel.getRowCount();

        for (int i = 0; i < rowcount; i++) {
           targetPanel.setCellValue(select, i, col -1);
        }
    }
}
