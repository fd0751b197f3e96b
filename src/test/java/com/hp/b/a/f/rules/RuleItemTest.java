package com.hp.b.a.f.rules;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import com.hp.analyzer.core.model.MethodModelList;
import com.hp.b.a.e.ui.ActionMenuItem;
import com.hp.b.a.e.ui.TreeHost;
import com.hp.b.a.support.RecordStore;
import com.hp.b.a.support.SessionContext;
import com.hp.function.descriptor.MethodModel;
import com.hp.tools.core.client.ui.view.tabs.TabManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * An Options item runs its rule on the current session, off the event thread, into a tab of the result window. (The
 * main window's items take their rules from RuleRegistry, whose class stops at the emptied key of
 * ReflectiveProvider:24, so the rule is made here.) Run under xvfb-run -a.
 */
public class RuleItemTest {

	/**
	 * Counts the tabs of every TabManager under c, nested ones included.
	 */
	static int tabs(Component c) {
		int n = c instanceof TabManager ? ((TabManager) c).getTabCount() : 0;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				n += tabs(child);
		return n;
	}

	@Test
	public void theItemLoadsTheRulesViewIntoATab() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// One record kind 10 with the flag LinkRule takes (see RulesTest) and one method with
		// count 5.
		RecordStore data = RulesTest.store(RulesTest.op(10, 0x10000));
		data.put(10, new MethodModelList(new MethodModel[] { RulesTest.method("m", false) }, new long[] { 5 }));
		SessionContext.open(data);
		FilterBase rule = new LinkRule();
		SwingUtilities.invokeAndWait(() -> new ActionMenuItem(rule.getName(), rule, new TreeHost()).doClick());
		int shown = 0;
		// The rule runs off the event thread, so the test polls up to 100 times 50 ms, about 5
		// seconds, for a shown tab.
		for (int i = 0; i < 100 && shown == 0; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				shown += w.isShowing() ? tabs(w) : 0;
		}
		// Closed before the assertion so a failure does not leave the session open for later
		// tests.
		SessionContext.close(data);
		assertTrue(shown > 0);
	}
}
