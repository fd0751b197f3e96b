package com.hp.function.core.view.ui.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.hp.function.descriptor.SampleSettings;
import com.hp.ui.editor.panel.ControlPanel;
import com.hp.ui.panel.PropertyEditPanel;

public class ControlFrameTest {

	/**
	 * A session's document window, made as the session tree makes it, gets through the three classes' emptied
	 * string tables (which used to hang or throw at class load) and stops where the properties tab lays out its
	 * lists under an emptied BorderLayout constraint.
	 */
	@Test(timeout = 30000)
	public void documentWindowStopsAtEmptiedLayoutConstraint() throws Exception {
		final SampleSettings session = new SampleSettings() {
			public String getName() {
				return "session";
			}

			public boolean isTextOutput() {
				return false;
			}
		};
		// The throwable is caught on the event thread and kept here. Otherwise invokeAndWait would
		// wrap it in an InvocationTargetException.
		final Throwable[] thrown = new Throwable[1];
		// The frame is built on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(() -> {
			try {
				new ControlFrame(new ControlPanel(), session, 0);
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		assertTrue(String.valueOf(thrown[0]), thrown[0] instanceof IllegalArgumentException);
		// Starts from the top frame and takes the first frame from the program's own classes,
		// skipping JDK layout frames. The check then names the constructor that made the call.
		StackTraceElement at = thrown[0].getStackTrace()[0];
		for (StackTraceElement e : thrown[0].getStackTrace()) {
			if (e.getClassName().startsWith("com.hp.")) {
				at = e;
				break;
			}
		}
		assertEquals(PropertyEditPanel.class.getName(), at.getClassName());
		assertEquals("<init>", at.getMethodName());
	}
}
