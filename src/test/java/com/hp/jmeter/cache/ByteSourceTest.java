/*
 * Checks the file readers and the buffer cleaner against a ten-byte temporary file. Both readers
 * are expected to throw IllegalArgumentException from open and keep position 0. A WindowedReader
 * is built with window 8 but rejected with window 7. A mapped buffer given to BufferCleaner.unmap
 * is expected to stay readable.
 */
package com.hp.jmeter.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import org.junit.Test;

public class ByteSourceTest {

	@Test
	public void readersStopAtTheHiddenOpenModeAndTheCleanerLeavesBuffersMapped() throws Exception {
		File file = File.createTempFile("bytes", ".bin");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] {0, 0, 1, 2, 3, 4, 5, 6, 7, 8});
		}
		for (ByteSource reader : new ByteSource[] {new MappedReader(file), new WindowedReader(file, 8)}) {
			try {
				reader.open(); // new RandomAccessFile(file, "")
				fail();
			} catch (IllegalArgumentException e) {
			}
			assertEquals(0L, reader.getPosition());
		}
		try {
			new WindowedReader(file, 7);
			fail();
		} catch (IllegalArgumentException e) {
		}

		try (FileChannel channel = FileChannel.open(file.toPath())) {
			MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, 10);
			BufferCleaner.unmap(buffer); // the cleaner's class name is hidden: nothing is released
			// A mapped buffer is big-endian, so bytes 0, 0, 1, 2 read as 0x0102.
			assertEquals(0x0102, buffer.getInt(0));
		}
	}
}
