package com.hp.b.a.e.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import VelnoVio.HPLookAndFeel;
import com.hp.app.core.util.DataStore;
import com.hp.b.a.support.SessionContext;
import com.hp.function.descriptor.ConfigKey;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The main window's jobs through its own listeners. Without product information the start stops at its gate (the
 * first test); the others work on the tests' window (testMode), which has no content and no menus. Run under
 * xvfb-run -a.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainFrameTest {

	/**
	 * A minimal key to open as a session; its label is always "s".
	 */
	static class Session extends ConfigKey {
		Session() {
			super(null, 0);
		}

		public String getLabel() {
			return "s";
		}
	}

	/**
	 * Skipped without a display. testMode is set before the window is built, and the window is
	 * built once per run, on the event thread.
	 */
	static MainFrame frame() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		MainFrame.testMode = true;
		SwingUtilities.invokeAndWait(() -> {
			if (MainFrame.getInstance() == null) {
				// the tests begin behind the start gate: the window is built as launch() builds it past the gate
				try {
					Constructor<MainFrame> create = MainFrame.class.getDeclaredConstructor();
					create.setAccessible(true);
					Field instance = MainFrame.class.getDeclaredField("instance");
					instance.setAccessible(true);
					instance.set(null, create.newInstance());
					Method build = MainFrame.class.getDeclaredMethod("buildWindow");
					build.setAccessible(true);
					build.invoke(MainFrame.getInstance());
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
			// launch() runs on every call, also when the window already exists.
			MainFrame.launch();
		});
		return MainFrame.getInstance();
	}

	/** Runs the action on its own thread and answers Yes in the dialog it shows; returns that dialog (null if none). */
	static JDialog answer(Runnable action) throws Exception {
		// The action runs off the event thread so that its modal dialog blocks that thread and not
		// this polling loop.
		Thread t = new Thread(action);
		t.start();
		while (t.isAlive()) {
			// A dialog is answered only once the action's thread waits in its modal loop; see
			// inModalLoop.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && inModalLoop(t)) {
					JOptionPane pane = find(w);
					SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.YES_OPTION));
					// Joining lets the caller check the action's effects right after answer
					// returns.
					t.join();
					return (JDialog) w;
				}
			// Polls every 50 ms; if the thread ends without showing a dialog, null is returned.
			Thread.sleep(50);
		}
		return null;
	}

	/**
	 * Whether the thread waits in a modal dialog's loop. Only then has the dialog finished showing: an answer given
	 * earlier is reset by the pane when it shows, or its closing is lost before the loop starts.
	 */
	static boolean inModalLoop(Thread t) {
		// The thread must be both inside the dialog's secondary loop and WAITING; a thread only
		// passing through that class does not count.
		for (StackTraceElement e : t.getStackTrace())
			if (e.getClassName().equals("java.awt.WaitDispatchSupport"))
				return t.getState() == Thread.State.WAITING;
		return false;
	}

	/**
	 * Depth first; null when no JOptionPane is in the tree.
	 */
	static JOptionPane find(Component c) {
		if (c instanceof JOptionPane)
			return (JOptionPane) c;
		for (Component child : ((Container) c).getComponents())
			if (find(child) != null)
				return find(child);
		return null;
	}

	@Test
	public void a_startStopsAtTheGateWithoutProductInformation() throws Exception {
		assumeFalse(GraphicsEnvironment.isHeadless());
		// The FutureTask lets answer run launch on its own thread and keeps its result for get().
		FutureTask<Boolean> start = new FutureTask<>(MainFrame::launch);
		assertNotNull(answer(start));
		// Method names run in order, so this test comes first, before any test has built the
		// window.
		assertFalse(start.get());
		assertNull(MainFrame.getInstance());
	}

	@Test
	public void b_theWindowStartsTheMemoryMonitorAndTheConsoleWorker() throws Exception {
		frame();
		String threads = "";
		// Threads are recognised by class name.
		for (Thread t : Thread.getAllStackTraces().keySet())
			threads += t.getClass().getName() + " ";
		assertTrue(threads.contains("com.hp.memory.MemoryMonitor"));
		assertTrue(threads.contains("com.hp.console.Worker"));
	}

	@Test
	public void c_aDroppedFileGoesToTheSessionsAndAFailureIsReported() throws Exception {
		MainFrame mf = frame();
		File file = File.createTempFile("drop", ".txt");
		file.deleteOnExit();
		try (FileWriter out = new FileWriter(file)) {
			out.write("Started Jan  5 10:00:00 2009\n");
		}
		// The count before the drop shows the failed file adds no session.
		int open = SessionContext.getNodes().length;
		// the month names of the text header are hidden, so opening fails and is reported
		assertNotNull(answer(() -> new FileDropHandler(mf).importData(null, new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return true;
			}

			public Object getTransferData(DataFlavor flavor) {
				return Collections.singletonList(file);
			}
		})));
		assertEquals(open, SessionContext.getNodes().length);
	}

	@Test
	public void d_lookItemsApplyAndKeepTheLookAndFeel() throws Exception {
		MainFrame mf = frame();
		SwingUtilities.invokeAndWait(() -> new LookSecondListener(mf).actionPerformed(null));
		assertEquals(1, DataStore.getLookAndFeel());
		SwingUtilities.invokeAndWait(() -> new LookFourthListener(mf).actionPerformed(null));
		assertEquals(4, DataStore.getLookAndFeel());
		assertTrue(UIManager.getLookAndFeel() instanceof HPLookAndFeel);
	}

	@Test
	public void e_toggleItemsKeepTheirSetting() throws Exception {
		MainFrame mf = frame();
		boolean before = DataStore.getBoolean(MainFrame.getKey(25));
		JCheckBoxMenuItem item = new JCheckBoxMenuItem("", before);
		item.addItemListener(new SaveLocationToggleListener(mf, item));
		try {
			item.setSelected(!before);
			assertEquals(!before, DataStore.getBoolean(MainFrame.getKey(25)));
		} finally { // the hidden keys are all "", which other parts read too
			item.setSelected(before);
		}
	}

	@Test
	public void f_removeClosesTheSelectedSessionAndDeleteAllOnceConfirmed() throws Exception {
		MainFrame mf = frame();
		Session a = new Session(), b = new Session();
		SessionContext.open(a);
		SessionContext.open(b);
		// Remove acts on the selected session, a, leaving only b.
		SessionContext.selectNode(a);
		new RemoveItemListener(mf).actionPerformed(null);
		assertEquals(1, SessionContext.getNodes().length);
		JMenuItem delete = new JMenuItem("delete");
		// The event's source is the item named "delete"; the confirmation must be answered Yes
		// before all sessions close.
		answer(() -> new ConfirmItemListener(mf).actionPerformed(new java.awt.event.ActionEvent(delete, 0, "")));
		assertEquals(0, SessionContext.getNodes().length);
	}

	@Test
	public void g_aboutShowsTheHostAndVersionMessage() throws Exception {
		MainFrame mf = frame();
		// answer returns the dialog it answered, so its title can be checked.
		JDialog about = answer(() -> new AboutItemListener(mf, "host", "about", null).actionPerformed(null));
		assertEquals("about", about.getTitle());
	}
}
