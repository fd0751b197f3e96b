/*
 * Checks that a look and feel value saved through DataStore is read back by a new JVM, with main
 * as the child process that prints what it loads.
 */
package com.hp.app.core.util;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class DataStoreTest
{
	/** Run in a new JVM: prints the stored look and feel. */
	public static void main(String[] args)
	{
		System.out.print(DataStore.getLookAndFeel());
	}

	@Test
	public void lookAndFeelSurvivesRestart() throws Exception
	{
		int old = DataStore.getLookAndFeel();
		// This flips between 1 and 2 so the stored value always differs from the old one: 2
		// becomes 1, and anything else becomes 2.
		DataStore.setLookAndFeel(old == 2 ? 1 : 2);
		DataStore.save();
		try {
			// The child runs the same java, class path and preferences root, so it reads the same
			// store.
			Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
					"-Djava.util.prefs.userRoot=" + System.getProperty("java.util.prefs.userRoot", System.getProperty("user.home")),
					"-cp", System.getProperty("java.class.path"), DataStoreTest.class.getName()).start();
			String out = new String(p.getInputStream().readAllBytes());
			p.waitFor();
			assertEquals(String.valueOf(old == 2 ? 1 : 2), out);
		} finally {
			// The old value is stored back even when the assertion fails.
			DataStore.setLookAndFeel(old);
			DataStore.save();
		}
	}
}
