package com.hp.tools.core.io;

import com.hp.jmeter.cache.Parser;
import com.hp.jmeter.cache.TimingBase;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks gzip-packed data files to a temporary file before they are read.
 */
public final class FileUnpacker {

	public static boolean isPacked(File file) {
		try (InputStream in = new FileInputStream(file)) {
			// Gzip data starts with the bytes 0x1f 0x8b. Files that are shorter or unreadable
			// count as not packed.
			return in.read() == 0x1f && in.read() == 0x8b;
		} catch (IOException e) {
			return false;
		}
	}

	/** The unpacked size that the gzip trailer gives (modulo 4 GiB). */
	public static long getUnpackedSize(File file) {
		try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
			// The size is the trailer's last four bytes, little-endian, so the int is
			// byte-reversed. A file shorter than four bytes fails the seek and gives its own
			// length.
			in.seek(in.length() - 4);
			return Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
		} catch (IOException e) {
			return file.length();
		}
	}

	/** Unpacks the file to a temporary file, reporting the percentage done; returns its path. */
	public static String unpack(File file, Parser.Progress progress, TimingBase target) throws IOException {
		File out = File.createTempFile("unpack", null);
		// At least 1, so the percentage never divides by zero, for example when the trailer gives
		// 0.
		long total = Math.max(1, getUnpackedSize(file));
		try (InputStream in = new GZIPInputStream(new FileInputStream(file));
				OutputStream os = new FileOutputStream(out)) {
			byte[] buffer = new byte[65536];
			long done = 0;
			for (int n; (n = in.read(buffer)) > 0; done += n) {
				os.write(buffer, 0, n);
				// done counts the bytes before this chunk. The cap of 100 covers sizes over 4 GiB,
				// where the trailer size wrapped below the real size.
				progress.report(target, (int) Math.min(100, 100 * done / total));
			}
		}
		return out.getPath();
	}
}
