/*
 * Declares what a statistics view handler supplies: its header, title, panel and size, and the
 * actions for toolbar, menu, popup and keys. It also covers selection and values, result entries
 * built from sample settings, and lifecycle calls such as refresh, reset, clear and close. Three
 * default methods map load-step names onto the abstract ones: setFilter calls attach, load builds
 * a text view, and finish calls refresh.
 */
package com.hp.b.a.e.a.stats;

import com.hp.b.a.e.ui.ResultContainer;
import com.hp.b.a.e.ui.ResultTextView;
import com.hp.function.descriptor.SampleSettings;
import com.hp.b.a.f.rules.FilterBase;
import com.hp.b.a.support.Node;
import com.hp.jmeter.sample.SampleOwner;

import java.awt.Dimension;
import java.awt.Font;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.JComponent;

public interface Handler {
    JComponent createHeader();

    JComponent createTitle(Font font);

    Item[] getButtons();

    JComponent createPanel();

    Action[] getToolbarActions();

    Action[] getMenuActions();

    Action[] getPopupActions();

    Argument[] getSubItems();

    Action[] getKeyActions();

    boolean isEnabled();

    Object[] getSelection();

    Object[] getValues();

    ResultContainer createEntry(String title, SampleSettings state);

    ResultContainer createEntryWithRange(String title, Node parameters,
            SampleSettings start, SampleSettings end);

    Dimension getPreferredSize();

    void select(long startTime);

    void close();

    void refresh();

    String formatTime(SampleOwner state, boolean forStart);

    String getStartText();

    String getEndText();

    String getTitleText();

    String dump(PrintWriter writer);

    boolean isDirty();

    void addEntry(ResultContainer entry);

    void attach(FilterBase s);

    FilterBase getSettings();

    int getCount();

    boolean isReady();

    void reset();

    void clear();

    // the node-load task's names: attach the rule, make the view's text tab, bring the view up to date
    default void setFilter(FilterBase filter) { attach(filter); }

    /**
     * The data argument is not used; the view is built from this handler and the title, with null
     * as its third argument.
     */
    default ResultContainer load(String title, Object data) { return new ResultTextView(this, title, null); }

    default void finish() { refresh(); }
}
