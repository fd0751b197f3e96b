package com.hp.report.table;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.junit.Test;

import com.hp.common.base.util.Handler;
import com.hp.report.Flags;
import com.hp.report.Levels;
import com.hp.report.view.SelectablePanel;
import com.hp.report.view.Selection;

/**
 * Checks that choosing a level in the selector's first combo resets and sets the owner's
 * selection, reports to the second-level handler, updates the display label and calls the change
 * handler once.
 */
public class LevelSelectorTest {

    @Test
    public void choosingALevelSelectsItInTheOwner() {
        final List calls = new ArrayList();
        // A proxy owner records each method name, and for a Selection argument also records its
        // key and first value.
        SelectablePanel owner = (SelectablePanel) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {SelectablePanel.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (args != null && args[0] instanceof Selection) {
                        Selection s = (Selection) args[0];
                        calls.add(s.getKey() + ":" + s.firstValue());
                    }
                    return null;
                });
        Flags settings = new Flags() {
            // Only levels 2, 5 and 27 are available.
            public boolean isAvailable(int level) { return level == 2 || level == 5 || level == 27; }
        };
        final List levels = new ArrayList();
        final int[] changes = new int[1];
        JLabel display = new JLabel();
        LevelSelector selector = new LevelSelector(settings, owner, second -> levels.add(second), display,
                (Handler) () -> changes[0]++);

        JComboBox first = (JComboBox) selector.row.getComponent(1);
        // The combo lists just the three available levels and starts at the first, 2.
        assertEquals(3, first.getItemCount());
        assertEquals(Levels.nameOf(2), first.getSelectedItem());

        first.setSelectedItem(Levels.nameOf(5));
        // Choosing 5 resets the owner's selection and then sets a selection with key 5 and first
        // value 27.
        assertEquals(Arrays.asList("resetSelection", "setSelection", "5:27"), calls);
        // The second-level handler is called once, with false.
        assertEquals(Arrays.asList(Boolean.FALSE), levels);
        assertEquals(Levels.nameOf(27), display.getText());
        assertEquals(1, changes[0]);
    }
}
