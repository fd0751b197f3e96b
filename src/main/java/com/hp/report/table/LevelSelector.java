/*
 * Builds a horizontal row of two labelled combo boxes that list level names, and turns each pick
 * into a pair of level numbers. The constructor fills both boxes with the levels the Flags report
 * as available, preselects levels 2 and 27, and only then attaches itself as listener.
 * itemStateChanged maps the picked name back to its number and pushes the pair to the owning panel
 * as a Selection. It then shows the second level's name in the display label and fires the shared
 * ChangeNotifier to the Handler.
 */
package com.hp.report.table;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import com.hp.common.base.util.ChangeNotifier;
import com.hp.common.base.util.Handler;
import com.hp.report.Flags;
import com.hp.report.Levels;
import com.hp.report.view.Selection;
import com.hp.report.view.SelectablePanel;

final class LevelSelector implements ItemListener {

    public LevelSelector(Flags settings, SelectablePanel owner,
                  LevelListener listener, JLabel display, Handler l) {
        // The static flag is read once, so the whole constructor takes one consistent branch; when
        // it is set, each box holds only level 1.
        boolean flag = BaseResultPanel.flag;
        firstCombo = new JComboBox();
        secondCombo = new JComboBox();
        firstValue = 2;
        secondValue = 27;
        this.settings = settings;
        this.owner = owner;
        this.listener = listener;
        this.display = display;
        // The notifier must exist before setHandler runs, because setHandler forwards straight to
        // it.
        state = new ChangeNotifier();
        setHandler(l);
        row = Box.createHorizontalBox();
        JLabel firstLabel = new JLabel(strings[0]);
        JLabel secondLabel = new JLabel(strings[1]);
        row.add(firstLabel);
        row.add(firstCombo);
        row.add(Box.createHorizontalStrut(5));
        row.add(secondLabel);
        row.add(secondCombo);
        int i = 1;
        if(!flag){
            // Levels 1 to 31 are offered in ascending order, skipping any the Flags mark
            // unavailable.
            for(; i <= 31; i++){
                if(this.settings.isAvailable(i))
                    firstCombo.addItem(Levels.nameOf(i));
            }
        } else {
            firstCombo.addItem(Levels.nameOf(i));
        }
        int j = 1;
        if(!flag){
            for(; j <= 31; j++){
                if(this.settings.isAvailable(j))
                    secondCombo.addItem(Levels.nameOf(j));
            }
        } else {
            secondCombo.addItem(Levels.nameOf(j));
        }
        if(!flag){
            assert firstCombo.getItemCount() > 0;
            assert secondCombo.getItemCount() > 0;
        } else {
            // With the flag set, this fails whenever assertions are enabled.
            assert false;
        }
        // Preselection happens before the listener is attached, so these calls never reach
        // itemStateChanged and the owner is not told about the defaults; a default name not among
        // the items leaves that box's selection unchanged.
        firstCombo.setSelectedItem(Levels.nameOf(firstValue));
        secondCombo.setSelectedItem(Levels.nameOf(secondValue));
        firstCombo.addItemListener(this);
        secondCombo.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
        boolean flag = BaseResultPanel.flag;
        if(!flag){
            // A combo box change fires DESELECTED for the old item and SELECTED for the new one;
            // only the latter is handled, so the work runs once per pick.
            if(e.getStateChange() == ItemEvent.DESELECTED)
                return;

            if(e.getSource() == firstCombo)
            {
                // Any selection already held by the owner is reset before the first level changes.
                owner.resetSelection();
                for(int j = 0; j < 32; j++){
                    if(flag)
                        return;
                    // The item is compared with the names of levels 0 to 31 by reference (==), not
                    // equals; on a match the listener learns whether level 2 was chosen, e.g.
                    // picking level 2's name calls onLevelChanged(true).
                    if(e.getItem() == Levels.nameOf(j))
                    {
                        firstValue = j;
                        listener.onLevelChanged(firstValue == 2);
                    }
                    if(flag)
                        break;
                }

            } else if(e.getSource() == secondCombo)
            {
                for(int j = 0; j < 32; j++){
                    if(flag)
                        return;
                    if(e.getItem() == Levels.nameOf(j))
                        secondValue = j;
                    if(flag)
                        break;
                }

            }
        }

        // Runs for every SELECTED event, and for every event when the flag is set, republishing
        // the current pair even if no name matched.
        owner.setSelection(new Selection(firstValue, secondValue));
        display.setText(Levels.nameOf(secondValue));
        state.notifyChange();
    }

    public void setHandler(Handler listener) {
        state.setHandler(listener);
    }

    /**
     * Package-visible so the caller can place the row in its own layout.
     */
    Box row;
    private JComboBox firstCombo;
    private JComboBox secondCombo;
    private int firstValue;
    private LevelListener listener;
    private ChangeNotifier state;
    private SelectablePanel owner;
    private Flags settings;
    private int secondValue;
    private JLabel display;

    /**
     * Label texts for the two combo boxes, first then second.
     */
    private static String[] strings = {
        decodeString(""), decodeString("")
    };

    // Decodes the obfuscated string constants.
    private static String decodeString(String s) {
        // Each char is XORed with one of five keys chosen by its index modulo 5, so index 7 takes
        // the key of case 2; the result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 22;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 17;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
