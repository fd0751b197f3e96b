package com.hp.jmeter.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.common.base.descriptor.FormatException;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import org.junit.Test;

public class ProfileLoaderTest {

	/**
	 * JUnit makes a new instance for each test, so each dump starts from an empty buffer.
	 */
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(body);

	/** Writes a record: tag, time, body length, body. */
	private void record(int tag, byte[] data) throws IOException {
		// Each record takes 9 bytes before its body: 1 for the tag and 4 each for time and length.
		out.writeByte(tag);
		out.writeInt(0);
		out.writeInt(data.length);
		out.write(data);
	}

	/**
	 * Each value becomes 4 big-endian bytes, matching the id size 4 in the header.
	 */
	private static byte[] ints(int... values) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(b);
		for (int v : values)
			d.writeInt(v);
		return b.toByteArray();
	}

	private File dump(int badTag) throws IOException {
		out.writeByte(0); // header text (empty), id size 4, start time
		out.writeInt(4);
		out.writeLong(0L);
		record(0x02, ints(1, 0x100, 0, 0)); // classes 1 and 2 (names are string ids without a 01 record)
		record(0x02, ints(2, 0x200, 0, 0));
		record(0x0A, ints(1, 0x10, 0, 0, 0, 0)); // threads 1 and 2 in one group
		record(0x0A, ints(2, 0x20, 0, 0, 0, 0));
		record(0x05, ints(1, 1, 0)); // trace 1 on thread 1
		ByteArrayOutputStream sites = new ByteArrayOutputStream();
		DataOutputStream s = new DataOutputStream(sites);
		s.writeShort(0);
		s.write(ints(0, 0, 0));
		s.writeLong(0L);
		s.writeLong(0L);
		// The number of sites that follow, each a byte and then six ints.
		s.writeInt(2);
		s.writeByte(0);
		s.write(ints(1, 1, 64, 2, 96, 3)); // class 1 at trace 1
		s.writeByte(0);
		s.write(ints(2, 0, 16, 1, 16, 1)); // class 2, no trace
		record(0x06, sites.toByteArray());
		record(0x0D, ints(5, 1, 5, 1)); // 5 samples at trace 1
		record(0x0B, ints(1));
		ByteArrayOutputStream heap = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(heap);
		h.writeByte(0xFF); // root of unknown kind: 0x300
		h.writeInt(0x300);
		h.writeByte(0x01); // global root: 0x400
		h.write(ints(0x400, 0x1));
		h.writeByte(0x23); // int[3] 0x300
		h.write(ints(0x300, 1, 3));
		h.writeByte(10);
		// The three elements 7, 8 and 9.
		h.write(ints(7, 8, 9));
		h.writeByte(0x22); // class 1 array of 2 at 0x400: 0x300 and an id not in the dump
		h.write(ints(0x400, 0, 2, 0x100, 0x300, 0x999));
		record(0x0C, heap.toByteArray());
		// The bad record goes last, after a complete dump, so only its tag can cause the failure.
		if (badTag != 0)
			record(badTag, new byte[0]);
		File file = File.createTempFile("dump", ".bin");
		file.deleteOnExit();
		try (FileOutputStream f = new FileOutputStream(file)) {
			body.writeTo(f);
		}
		return file;
	}

	/**
	 * Takes the first declared method with this name, so names must not be overloaded. The invoke
	 * wrapper is removed so the test sees the loader's own exception, such as FormatException.
	 */
	private static Object call(ProfileLoader loader, String name, Object... args) throws Exception {
		for (Method m : ProfileLoader.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				try {
					return m.invoke(loader, args);
				} catch (InvocationTargetException e) {
					throw (Exception) e.getCause();
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** The load stops at the hidden file-open mode; the records are then read as load reads them. */
	private static SimpleCache load(File file) throws Exception {
		SimpleCache set = new SimpleCache("dump", null, null);
		ProfileLoader loader = new ProfileLoader(file);
		loader.setTarget(set);
		loader.setListener(set.createParser(null, s -> { }));
		try {
			loader.load();
			fail();
		} catch (IllegalArgumentException e) { // new RandomAccessFile(file, "") in MappedReader.open
		}
		// The file is read again through a StreamReader set into the private field, so the steps
		// after open run as load runs them.
		StreamReader reader = new StreamReader(file);
		reader.open();
		Field f = ProfileLoader.class.getDeclaredField("reader");
		f.setAccessible(true);
		f.set(loader, reader);
		set.cache = new HashMap();
		call(loader, "readHeader");
		// readRecord returns null at the end of the file. Each record is processed before the next
		// one is read.
		for (Object record; (record = call(loader, "readRecord")) != null;)
			call(loader, "processRecord", record);
		// finish runs once, after the last record.
		call(loader, "finish");
		reader.close();
		return set;
	}

	@Test
	public void dumpFillsTheDataSet() throws Exception {
		SimpleCache set = load(dump(0));

		assertEquals(2, set.getHooks().length);
		LeafNode first = (LeafNode) set.getHooks()[0];
		assertEquals(first.getStartOffset() + 2, first.getEndOffset()); // ended after thread 2 started
		assertEquals(first.getStartOffset() + 3, ((LeafNode) set.getHooks()[1]).getEndOffset()); // never ended
		assertEquals(1, set.getListeners().length);
		assertSame(set.getListeners()[0], first.getTree());
		assertEquals(2, set.getLabels().length);
		assertNull(set.getRoot()); // the traces carry threads: one call graph per thread
		assertTrue(first.getProfile() instanceof CallGraph);
		assertTrue(first.getBeforeNode().isLinked()); // the thread's allocation site and heap objects
		assertTrue(((NodeRef) set.getFirst()).isLinked()); // class 2 had no trace

		GraphConfig heap = set.getConfig();
		assertEquals(2, heap.getKeys().length); // the placeholder of the root set is not reachable
		// The int[3] takes 3*4=12 bytes and the array of two ids 2*4=8, with an id size of 4.
		assertEquals(12 + 8, heap.getKeys()[0].getSize() + heap.getKeys()[1].getSize());
		Key array = heap.getKeys()[0].getSize() == 8 ? heap.getKeys()[0] : heap.getKeys()[1];
		// The array's first element, 0x300, is the int array, whose index is the other of 0 and 1.
		assertSame(heap.getKeys()[1 - array.index], array.getReferences()[0]);
		assertNull(array.getReferences()[1]);
		assertEquals(2, heap.getEntries().getReferences().length);
	}

	@Test
	public void unknownRecordIsRejected() throws Exception {
		try {
			load(dump(0x55));
			fail();
		} catch (FormatException e) {
			assertEquals(2, e.code);
		}
	}
}
