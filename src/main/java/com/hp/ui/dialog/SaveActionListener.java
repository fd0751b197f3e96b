/*
 * Saves the panel's store data under its store key, to the secondary store when the secondary
 * option is selected and to the primary store otherwise. On success it reloads the matching table
 * panel and puts that panel's model on the data table. On failure it shows an error dialog whose
 * text comes from Strings, and the tables are left as they were.
 */
package com.hp.ui.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import com.hp.app.core.util.DataStore;
import com.hp.app.core.util.Strings;

class SaveActionListener implements ActionListener {
    /**
     * Keys passed to Strings.get: by the showMessageDialog argument order, index 0 gives the
     * dialog title and index 1 the message.
     */
    private static final String[] labels = new String[] { decode(""), decode("") };
    final MainPanel panel;

    /**
     * Constructor
     *
     * @param panel
     */
    SaveActionListener(MainPanel panel) {
        this.panel = panel;
    }

    /**
     * Reverses the XOR encoding of a stored string.
     *
     * @param text
     * @return String
     */
    private static String decode(String text) {
        // Each char is XORed with a key chosen by its index modulo 5 from the cycle 32, 88, 106,
        // 118, 114; for example index 7 gives 7 % 5 = 2 and key 106. XOR is its own inverse, so
        // running the same cycle over the result restores the input.
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 32;
                    break;
                case 1:
                    key = 88;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 114;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public void actionPerformed(ActionEvent e) {
        boolean success = false;
        
        if (MainPanel.getSecondaryOption(panel).isSelected()) {
            success = DataStore.saveSecondary(MainPanel.getStoreKey(panel), MainPanel.getStoreData(panel));

            if (!success) {
                JOptionPane.showMessageDialog(MainPanel.getParentFrame(panel),
                                Strings.get(labels[1]), Strings.get(labels[0]),
                                JOptionPane.ERROR_MESSAGE);
            } else {
                MainPanel.getSecondaryTable(panel).reload();
                // The model is fetched after reload, so the table shows whatever model reload left
                // on the panel.
                MainPanel.getDataTable(panel).setModel(MainPanel.getSecondaryTable(panel).getModel());
            }               
        } else {
            success = DataStore.savePrimary(MainPanel.getStoreKey(panel), MainPanel.getStoreData(panel));
            
            if (!success) {
                JOptionPane.showMessageDialog(MainPanel.getParentFrame(panel),
                                Strings.get(labels[1]), Strings.get(labels[0]),
                                JOptionPane.ERROR_MESSAGE);
            } else {
                MainPanel.getPrimaryTable(panel).reload();
                MainPanel.getDataTable(panel).setModel(MainPanel.getPrimaryTable(panel).getModel());
            }   
        }
    }
}
