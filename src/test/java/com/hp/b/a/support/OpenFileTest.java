/*
 * Writes temporary files and opens them through SessionContext.openFile. A binary header is
 * expected to fail inside MappedReader.open, and a dated text line to fail with an IOException.
 * The session count is compared before and after so that neither failed open leaves a session
 * behind.
 */
package com.hp.b.a.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import org.junit.Test;

public class OpenFileTest {

	/**
	 * The try-with-resources block closes the stream before the path is returned, and the file is
	 * deleted when the JVM exits.
	 */
	private static File file(byte[] content) throws IOException {
		File file = File.createTempFile("open", ".dat");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file;
	}

	@Test
	public void dumpGoesToTheProfileLoaderAndTextToATextRecord() throws Exception {
		int open = SessionContext.getNodes().length;
		try {
			SessionContext.openFile(file(new byte[] {0, 0, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0, 0}));
			fail();
		} catch (IllegalArgumentException e) { // the open mode of the dump is hidden
			assertTrue(Arrays.toString(e.getStackTrace()).contains("MappedReader.open"));
		}
		try {
			SessionContext.openFile(file("Started Jan  5 10:00:00 2009\n".getBytes("US-ASCII")));
			fail();
		} catch (IOException e) { // the month names of its header are hidden
		}
		assertEquals(open, SessionContext.getNodes().length);
	}
}
