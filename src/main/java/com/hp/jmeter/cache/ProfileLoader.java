/*
 * Reads a binary profiling dump from a file and fills a TimingBase target with call graphs,
 * per-thread sample counts, class and method tables and, when heap records are present, a
 * reachability summary. load() opens a reader and reads a header. It then reads records, each with
 * a type byte, an int timestamp and an unsigned int length, and dispatches each one by type to
 * fill the string, class, signature, call-site and thread tables. Heap sample records take two
 * passes: roots, class objects and arrays are read in place, while instance positions are saved
 * and re-read later by seeking. finish() builds the results from those tables. setTarget and
 * setListener must be called before load, because status and progress go through the listener and
 * results go into the target.
 */
package com.hp.jmeter.cache;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.hp.common.core.Locale2;
import com.hp.tools.core.io.FileUnpacker;
import com.hp.tools.core.model.ArrayNodeName;
import com.hp.common.base.descriptor.FormatException;
import com.hp.function.descriptor.MethodModel;
import com.hp.function.descriptor.ClassModel;
import com.hp.function.descriptor.NodeName;
import com.hp.tools.core.model.PackageModel;
import com.hp.tools.core.util.ClassNames;
import com.hp.tools.core.util.Descriptors;
import com.hp.app.core.util.Strings;

public class ProfileLoader {

	private static final Logger logger = Locale2.getLogger();

	private File file;

	/**
	 * Lookup tables indexed by an unsigned type byte from the file; entries left null mark codes
	 * with no meaning in that table.
	 */
	private static final PrimitiveType[] typeDescs;
	private static final RootKind[] rootKinds;
	/**
	 * The zero-terminated header text must match this pattern in full, or readHeader rejects the
	 * file.
	 */
	private static final Pattern headerPattern = Pattern.compile(decode(prepare("")));

	/**
	 * Receives every result of load; it must be set before load, since its cache and fields are
	 * written throughout.
	 */
	private TimingBase target;
	private Parser listener;

	private String header;
	/**
	 * Read from the header and also used as the byte width of an object id in size arithmetic,
	 * such as skipping `RootKind.getIdCount(type) * version` bytes.
	 */
	private int version;
	private long startTime;
	/**
	 * Set after all records are read to startTime plus the largest record timestamp divided by
	 * 1000.
	 */
	private long endTime;

	/**
	 * Per-kind counts of heap records; finish copies them onto the target only when heap samples
	 * were read.
	 */
	int rootCount;
	int classCount;
	int instanceCount;
	int objectArrayCount;
	int primitiveArrayCount;

	private File originalFile;
	private long fileLength;
	private ByteSource reader;
	/**
	 * Zero until the first class name is seen; the naming style detected from that name is then
	 * applied to every later class name.
	 */
	private int stringMode = 0;

	/**
	 * Static, so its value carries over between loaders in the same process; it hands out
	 * increasing values for thread starts and ends.
	 */
	private static long idCounter = 0;
	/**
	 * Maps a string id to its text; package code reaches it through getStringTable.
	 */
	private final Map stringTable = new HashMap();
	private final Map packages;
	/**
	 * Four views of class definitions: classes keys a type descriptor by normalized name, and
	 * entriesById, entriesByOffset and entriesByName key the DumpClass by serial, by object id and
	 * by name.
	 */
	private final Map classes;
	private final Map entriesById;
	private final Map entriesByOffset;
	private final Map entriesByName;
	private final Map threadGroups;
	private final Map threadsById;
	private final Map signatures;
	private final Map sitesById;
	/**
	 * Pairs from readLinkPairs, held until buildModel has built the per-site links they are added
	 * to.
	 */
	private final Collection pendingLinks;
	/**
	 * Holds every heap object read; it is created at the first heap sample record, with a
	 * placeholder object at id 0.
	 */
	private PageMap sampleStore;
	private final EntryTable rootSet;
	private int processedCount;
	/**
	 * Set once any heap sample record is read; finish builds the reachability summary only when it
	 * is true.
	 */
	private boolean recovered = false;
	/**
	 * selfCounts and inclusiveCounts are first filled by readSampleTable; buildSummary later
	 * replaces inclusiveCounts and creates childCounts.
	 */
	private NodeRef selfCounts;
	private NodeRef inclusiveCounts;
	private NodeRef childCounts;
	/**
	 * The single class item whose name matches texts[33]; a second such class is a format error.
	 */
	private Item entryPoint = null;
	private int skippedRecords = 0;
	private int unresolvedReferences = 0;
	/**
	 * Insertion-ordered set of messages already logged, so warnOnce logs each distinct text once
	 * per load.
	 */
	private final Set warnedMessages;
	/**
	 * Used as the frame when a sample has no call site or its call site has no frames.
	 */
	private static final MethodModel emptyModel;
	/**
	 * Last text sent to the listener; setStatus skips a message equal to it.
	 */
	private String lastStatus;
	/**
	 * Splits a method signature into its argument part (group 1) and its return type (group 2).
	 */
	private static final Pattern pairPattern;

	/**
	 * Message and name texts, each one used by its index elsewhere in this class; reordering
	 * entries changes which text every index refers to.
	 */
	private static String[] texts = {decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare(""))};

	static {
		// Codes 1 through 8 and 255 are root kinds, and each gives the number of bytes to skip
		// after the object id. Every other code stays null, so readSamples passes codes such as
		// 32, 34 and 35 to its object switch.
		rootKinds = new RootKind[256];
		rootKinds[255] = new RootKind(0, 0, texts[62]);
		rootKinds[1] = new RootKind(1, 0, texts[55]);
		rootKinds[2] = new RootKind(0, 8, texts[50]);
		rootKinds[3] = new RootKind(0, 8, texts[65]);
		rootKinds[4] = new RootKind(0, 4, texts[67]);
		rootKinds[5] = new RootKind(0, 0, texts[58]);
		rootKinds[6] = new RootKind(0, 4, texts[66]);
		rootKinds[7] = new RootKind(0, 0, texts[61]);
		rootKinds[8] = new RootKind(0, 8, texts[52]);
		// Codes 4 through 11 are the primitive element types accepted in primitive arrays; any
		// other code makes readPrimitiveArray throw.
		typeDescs = new PrimitiveType[256];
		typeDescs[4] = new PrimitiveType(1, texts[60]);
		typeDescs[5] = new PrimitiveType(2, texts[51]);
		typeDescs[6] = new PrimitiveType(4, texts[57]);
		typeDescs[7] = new PrimitiveType(8, texts[54]);
		typeDescs[8] = new PrimitiveType(1, texts[64]);
		typeDescs[9] = new PrimitiveType(2, texts[59]);
		typeDescs[10] = new PrimitiveType(4, texts[53]);
		typeDescs[11] = new PrimitiveType(8, texts[63]);
		emptyModel = new MethodModel(texts[56], null, texts[56], null, null, false);
		pairPattern = Pattern.compile(decode(prepare("")));
	}

	/**
	 * Takes the unpacked size for packed files, so the progress fractions and the end-of-file
	 * bound in checkCount use the size of the data actually read.
	 */
	public ProfileLoader(File file) {

		packages = new HashMap();
		warnedMessages = new LinkedHashSet();
		classes = new HashMap();
		entriesByOffset = new HashMap();
		entriesByName = new HashMap();
		entriesById = new HashMap();
		threadGroups = new HashMap();
		threadsById = new HashMap();
		signatures = new HashMap();
		sitesById = new HashMap();
		pendingLinks = new LinkedList();
		rootSet = new EntryTable();

		originalFile = file;
		if (FileUnpacker.isPacked(file)) {
			fileLength = FileUnpacker.getUnpackedSize(file);
		} else {
			fileLength = file.length();
		}

		// Sets a static flag on TimingBase, so it stays on for every later profile in the process.
		if (Strings.legacy) {
			TimingBase.trace = true;
		}

	}


	public void setTarget(TimingBase target) {
		this.target = target;
	}

	public void setListener(Parser listener) {
		this.listener = listener;
	}

	/**
	 * Requires a listener to be set; repeated identical messages are sent only once.
	 */
	private void setStatus(String message) {
		if (!message.equals(lastStatus)) {
			lastStatus = message;
			listener.progress.report(target, message);
		}
	}

	private void warnOnce(String message) {
		if (warnedMessages.add(message)) {
			logger.warning(message);
		}
	}

	/**
	 * Replaces a packed file with an unpacked temporary copy that is deleted on exit; a null
	 * result from unpack leaves file null. It then picks a reader and falls back to slower ones if
	 * opening fails.
	 */
	private void openReader() throws IOException, FormatException {
		file = originalFile;
		if (FileUnpacker.isPacked(file)) {
			setStatus(Strings.get(texts[23]));
			String str = FileUnpacker.unpack(file, listener.progress, target);
			if (str != null) {
				file = new File(str);
				file.deleteOnExit();
			} else {
				file = null;
			}

		}

		// Sizes above Integer.MAX_VALUE do not fit one mapping, so those files go straight to
		// windowed reading.
		if (fileLength > Integer.MAX_VALUE) {
			reader = new WindowedReader(file);
		} else {
			reader = new MappedReader(file);
		}

		try {

			reader.open();

		} catch (IOException e) {

			// Fallback window of 128 × 1024 × 1024 = 134217728 bytes; if that window also cannot
			// be opened, a streaming reader is the last resort.
			int REASONABLE_WINDOW_SIZE = 128 * 1024 * 1024;
			logger.fine(Strings.format(texts[21], new Object[] {
					Integer.valueOf(REASONABLE_WINDOW_SIZE)
			}));
			reader = new WindowedReader(file, REASONABLE_WINDOW_SIZE);

			try {
				reader.open();
			} catch (IOException e2) {
				logger.fine(Strings.get(texts[22]));
				reader = new StreamReader(file);
				reader.open();
			}

		}

	}

	/**
	 * Steps run in order: open, reset the target cache, read the header, read records until end of
	 * file, then finish. The finally block clears the tables, closes the reader, removes the
	 * unpacked copy and posts a summary status even when loading fails.
	 */
	public void load() throws IOException, FormatException {
		try {
			openReader();
			target.cache = new HashMap();
			readHeader();

			// Record timestamps are offsets from the start. For example, a start of 1000 and a
			// largest timestamp of 5000 give an endTime of 1005.
			long maxTimestamp = 0;
			DumpRecord record;
			while ((record = readRecord()) != null) {
				maxTimestamp =
						Math.max(maxTimestamp, DumpRecord.getTimestamp(record));
				processRecord(record);

			}

			endTime = startTime + maxTimestamp / 1000;
			finish();

		} finally {
			clearTables();

			if (reader != null) {
				reader.close();
			}

			// Only the unpacked temporary copy is deleted; when the input was not packed, file is
			// the original and is left alone.
			if (FileUnpacker.isPacked(originalFile)) {
				File f = file;
				if (f != null)
					f.delete();
			}

			// Adds the skipped-record and unresolved-reference counts to the final status only
			// when they are non-zero.
			StringBuffer sb = new StringBuffer();
			if (skippedRecords != 0) {
				sb.append(Strings.format(texts[29], new Object[] {
						Integer.valueOf(skippedRecords)
				}));
			}
			if (unresolvedReferences != 0) {

				sb.append(Strings.format(texts[30], new Object[] {
						Integer.valueOf(unresolvedReferences)
				}));
			}
			sb.append(Strings.get(texts[31]));
			setStatus(sb.toString());
		}
	}

	/**
	 * Reads bytes up to a zero byte and casts each one to a char before matching. The int version
	 * and long start time come right after the terminator.
	 */
	private void readHeader() throws IOException, FormatException {
		setStatus(Strings.get(texts[45]));
		StringBuffer b = new StringBuffer();
		byte c;
		while ((c = reader.readByte()) != 0) {
			b.append((char) c);
		}
		Matcher m = headerPattern.matcher(b);
		if (!m.matches()) {
			throw new FormatException(2, Strings.get(texts[46]) + b);
		}

		header = b.toString();
		version = reader.readInt();
		startTime = reader.readLong();

	}

	/**
	 * End of file while reading the type byte is the normal end and returns null; end of file
	 * inside the 9-byte record header propagates. The length is unsigned, so a stored -1 reads as
	 * 4294967295.
	 */
	private DumpRecord readRecord() throws IOException, FormatException {
		byte type;
		try {
			type = reader.readByte();
		} catch (EOFException e) {
			return null;
		}

		int time = reader.readInt();
		long length = reader.readInt() & 0xFFFFFFFFL;
		return new DumpRecord(this, type, time, length);
	}

	/**
	 * Most types are read by a dedicated method, types 3, 7 and 14 only consume fixed fields, and
	 * type 44 is ignored. Types 12 and 28 are both heap sample records and differ only in the
	 * status text shown.
	 */
	private void processRecord(DumpRecord record) throws IOException,
			FormatException {

		assert (record != null);
		int recordType = DumpRecord.getType(record);

		switch (recordType) {
			case 1:
				readStringEntry(record);
				break;

			case 2:
				readClassDef(record);
				break;

			case 3:
				skipInt(record);
				break;

			case 4:
				readSignature(record);
				break;

			case 5:
				setStatus(Strings.get(texts[6]));
				readCallSite(record);
				break;

			case 6:
				setStatus(Strings.get(texts[8]));
				readSampleTable(record);
				break;

			case 7:
				skipHeaderRecord(record);
				break;

			case 10:
				readThreadStart(record);
				break;

			case 11:
				readThreadEnd(record);
				break;

			case 12:
				setStatus(Strings.get(texts[9]));
				readSamples(record);
				break;

			case 28:
				setStatus(Strings.get(texts[10]));
				readSamples(record);
				break;

			case 44:
				break;

			case 13:
				setStatus(Strings.get(texts[7]));
				readLinkPairs(record);
				break;

			case 14:
				skipRecord(record);
				break;

			case 84:
				// only this exact marker record is accepted; its payload is skipped up to the second line break
				if (DumpRecord.getTimestamp(record) == 1213351233
						&& DumpRecord.getLength(record) == 1142969423L) {
					int ix = 0;
					// Reads bytes until two line-feed bytes (value 10) have been seen.
					while (ix < 2) {
						if (DumpRecord.readByte(record) == 10)
							ix++;
					}
					break;
				}

			// Also reached by a type 84 record that does not match the marker; the reported offset
			// is the position minus 8.
			default:
				throw new FormatException(2, Strings.format(texts[11], new Object[] {
						Byte.valueOf(DumpRecord.getType(record)),
						Long.toHexString(reader.getPosition() - 8L)
				}));
		}
	}

	/**
	 * The text is whatever follows the id up to the record's end. checkCount also stops this read
	 * from running past the end of the file.
	 */
	private void readStringEntry(DumpRecord record) throws IOException, FormatException {
		long id = DumpRecord.readId(record);
		long byteCount = DumpRecord.getLength(record) - DumpRecord.getPosition(record);
		checkCount(record, byteCount);
		byte[] bytes = DumpRecord.readBytes(record, (int) byteCount);
		stringTable.put(Long.valueOf(id), new String(bytes, texts[47]));
	}

	/**
	 * The name is normalized and split at its last dot, so "a.b.C" gives package "a.b" and class
	 * "C", and a name with no dot gives a null package. Descriptors and packages are created once
	 * per name and reused. The entry is then registered under serial, offset and name, and a later
	 * definition under the same key replaces the earlier one.
	 */
	private void readClassDef(DumpRecord record) throws IOException, FormatException {
		int serial = DumpRecord.readInt(record);
		long offset = DumpRecord.readId(record);
		int frameType = DumpRecord.readInt(record);
		String str = DumpRecord.readString(record);

		if (stringMode == 0)
			stringMode = ClassNames.detectStyle(str);
		str = ClassNames.normalize(str, stringMode);

		int index = str.lastIndexOf('.');
		String pkgName = index < 0 ? null : str.substring(0, index);
		String className = index < 0 ? str : str.substring(index + 1);

		NodeName descriptor = (NodeName) classes.get(str);
		if (descriptor == null) {
			PackageModel pkg = null;
			if (pkgName != null) {
				pkg = (PackageModel) packages.get(pkgName);
				if (pkg == null) {
					pkg = new PackageModel(pkgName);
					packages.put(pkgName, pkg);
				}
			}
			// Names ending with texts[18] become array type names; all others become class models.
			descriptor = className.endsWith(texts[18])
					? new ArrayNodeName(pkg, className)
					: new ClassModel(pkg, className);

			classes.put(str, descriptor);
		}
		DumpClass entry = new DumpClass(serial, offset, frameType, descriptor);
		entriesById.put(Integer.valueOf(serial), entry);

		entriesByOffset.put(Long.valueOf(offset), entry);

		entriesByName.put(str, entry);
	}

	private void skipInt(DumpRecord record) throws IOException, FormatException {
		DumpRecord.readInt(record);
	}

	/**
	 * The class id must already be known from a class definition. The argument text is parsed into
	 * a list of type names; the list is then cleared and reused for the return type, and its first
	 * element is taken.
	 */
	private void readSignature(DumpRecord record) throws IOException, FormatException {
		long id = DumpRecord.readId(record);
		String methodName = DumpRecord.readString(record);
		String signature = DumpRecord.readString(record);
		DumpRecord.readString(record);
		int classId = DumpRecord.readInt(record);
		DumpRecord.readInt(record);

		DumpClass entry = (DumpClass) entriesById.get(Integer.valueOf(classId));
		if (entry == null) {
			throw new FormatException(1, Strings.get(texts[0]) + classId);
		}

		Matcher matcher = pairPattern.matcher(signature);
		if (!matcher.matches()) {
			throw new FormatException(1, Strings.get(texts[1]) + signature);
		}

		String argsStr = matcher.group(1);
		String retType = matcher.group(2);

		List argTypes = new LinkedList();
		Descriptors.parse(argsStr, argTypes);
		String[] args = (String[]) argTypes.toArray(new String[0]);
		argTypes.clear();
		Descriptors.parse(retType, argTypes);
		String result = (String) argTypes.get(0);

		ClassModel holder = (ClassModel) DumpClass.getType(entry);
		MethodModel segment = new MethodModel(methodName, holder, methodName, args, result, false);
		signatures.put(Long.valueOf(id), segment);
	}

	/**
	 * Every frame id must name a known signature, or the record is rejected. A thread id with no
	 * matching thread leaves the site without a thread, which buildModel treats as belonging to
	 * the global graph.
	 */
	private void readCallSite(DumpRecord record) throws IOException, FormatException {
		int callSiteId = DumpRecord.readInt(record);
		int threadId = DumpRecord.readInt(record);
		int size = DumpRecord.readInt(record);
		checkCount(record, size);
		MethodModel[] callPath = new MethodModel[size];
		for (int ix = 0; ix < size; ix++) {
			long signatureId = DumpRecord.readId(record);
			callPath[ix] =
					(MethodModel) signatures.get(Long.valueOf(signatureId));
			if (callPath[ix] == null) {
				throw new FormatException(1, Strings.get(texts[4]) + signatureId);
			}
		}
		LeafNode hook = (LeafNode) threadsById.get(Integer.valueOf(threadId));
		CallSite callSite =
				new CallSite(callSiteId, hook, callPath);
		sitesById.put(Integer.valueOf(callSiteId), callSite);
	}

	/**
	 * The assert allows only one such record per load. The header fields are read only to move
	 * past them.
	 */
	private void readSampleTable(DumpRecord record) throws IOException, FormatException {
		assert (selfCounts == null) && (inclusiveCounts == null);
		selfCounts = new NodeRef(true);
		inclusiveCounts = new NodeRef(true);

		DumpRecord.readShort(record);
		Float.intBitsToFloat(DumpRecord.readInt(record));
		DumpRecord.readInt(record);
		DumpRecord.readInt(record);
		DumpRecord.readLong(record);
		DumpRecord.readLong(record);
		int sampleCount = DumpRecord.readInt(record);
		for (int ix = 0; ix < sampleCount; ix++) {
			DumpRecord.readByte(record);
			int classId = DumpRecord.readInt(record);
			int callSiteId = DumpRecord.readInt(record);
			int inclusiveSize = DumpRecord.readInt(record);
			int inclusiveCount = DumpRecord.readInt(record);
			int selfSize = DumpRecord.readInt(record);
			int selfCount = DumpRecord.readInt(record);

			// Entries with class id 0 are skipped after their fields are consumed. A call-site id
			// of 0 is allowed and means no site, but any other unknown id is an error.
			if (classId == 0) {
				continue;
			}

			CallSite callSite = (CallSite) sitesById.get(Integer.valueOf(callSiteId));

			if ((callSite == null) && (callSiteId != 0)) {
				throw new FormatException(1, Strings.get(texts[26]) + callSiteId);
			}

			LeafNode hook = callSite == null ? null : CallSite.getThread(callSite);

			DumpClass entry = (DumpClass) entriesById.get(Integer.valueOf(classId));
			if (entry == null) {
				throw new FormatException(1, Strings.get(texts[0]) + classId);
			}

			MethodModel topSignature =
					callSite == null ? emptyModel : CallSite.getFrames(callSite).length <= 0 ?
							emptyModel : CallSite.getFrames(callSite)[0];

			// Counts go to the site's thread when it has one and otherwise to the loader-wide
			// tables, keyed by class and by the frame at index 0.
			NodeRef hookInclusiveCounts = hook == null ?
					inclusiveCounts : hook.getBeforeNode();
			NodeRef hookSelfCounts = hook == null ?
					selfCounts : hook.getLastNode();

			hookInclusiveCounts.add(DumpClass.getType(entry), topSignature, inclusiveCount, inclusiveSize);
			hookSelfCounts.add(DumpClass.getType(entry), topSignature, selfCount, selfSize);
		}
	}

	private void skipHeaderRecord(DumpRecord record) throws IOException, FormatException {
		DumpRecord.readInt(record);
		DumpRecord.readInt(record);
		DumpRecord.readLong(record);
		DumpRecord.readLong(record);
	}

	/**
	 * Regex matches of texts[44] are removed from the group name before lookup, so names that
	 * differ only in those parts share one group.
	 */
	private void readThreadStart(DumpRecord record) throws IOException, FormatException {
		int threadId = DumpRecord.readInt(record);
		DumpRecord.readId(record);
		DumpRecord.readInt(record);
		String name = DumpRecord.readString(record);
		String groupName = DumpRecord.readString(record);
		DumpRecord.readString(record);
		groupName = groupName.replaceAll(texts[44], "");

		ProfileNode group = (ProfileNode) threadGroups.get(groupName);
		if (group == null) {
			group = new ProfileNode(groupName, target);
			threadGroups.put(groupName, group);
		}

		LeafNode node = new LeafNode(threadId, name, group, idCounter++);

		node.setLastNode(new NodeRef(true));
		node.setBeforeNode(new NodeRef(true));

		// The new node replaces the old one before the duplicate id is reported, so the map still
		// changes on this error.
		if (threadsById.put(Integer.valueOf(threadId), node) != null)
			throw new FormatException(2,
					Strings.get(texts[43]) + threadId);
	}

	/**
	 * An end record for an unknown thread is ignored; known threads get the next counter value as
	 * their end marker.
	 */
	private void readThreadEnd(DumpRecord record) throws IOException, FormatException {
		int threadId = DumpRecord.readInt(record);
		LeafNode hook = (LeafNode) threadsById.get(Integer.valueOf(threadId));
		if (hook == null)
			return;
		hook.setEndOffset(idCounter++);
	}

	private void reportProgress(String recordLabel, int recordIndex, double progress) throws IOException {
		// Rounds the count to thousands; for example, (12345 + 500) / 1000 gives 12. The fraction
		// is then scaled to a percent.
		setStatus(recordLabel + (recordIndex + 500) / 1000 + Strings.get(texts[5]));
		listener.progress.report(target, (int) (100.0D * progress));
	}

	/**
	 * A zero length means the length is unknown. The record is then stretched to the rest of the
	 * file, and end of file is accepted instead of thrown.
	 */
	private void readSamples(DumpRecord record) throws IOException, FormatException {
		boolean truncated = false;

		if (DumpRecord.getLength(record) == 0L) {
			String reason = Strings.get(texts[14]);
			logger.warning(reason);
			setStatus(reason);
			long skip = fileLength - reader.getPosition();

			record = new DumpRecord(this, DumpRecord.getType(record), DumpRecord.getTimestamp(record), skip);
			truncated = true;
		}
		recovered = true;

		// Guesses one saved instance position per 40 bytes; for example, a 4000000-byte record
		// gives an initial capacity of 100000.
		int initialSize = (int) (DumpRecord.getLength(record) / 40L);
		// The placeholder at id 0 and the loader group stored in the cache under key 0 are made
		// once; later sample records reuse them.
		if (sampleStore == null) {
			sampleStore = new PageMap(initialSize);
			ClassModel rootType = new ClassModel(null, texts[12]);
			DumpClass root = new DumpClass(0, 0L, 0, rootType);

			InstanceRecord placeholder = new InstanceRecord(0L, (ClassModel) DumpClass.getType(root), 4);
			sampleStore.add(placeholder);

			LoaderClasses rootResolver = new LoaderClasses(sampleStore.get(0L), 0, null);

			target.cache.put(Long.valueOf(0L), rootResolver);
		}
		int[] ints = null;
		long[] longs = null;
		// Positions up to 4294967295 fit in 32 unsigned bits, so smaller files save them as ints
		// and read them back with a 0xFFFFFFFFL mask.
		if (fileLength > 4294967295L) {
			longs = new long[initialSize];
		} else {
			ints = new int[initialSize];
		}
		int offsetCount = 0;
		int capacity = initialSize;

		try {
			while (DumpRecord.getPosition(record) < DumpRecord.getLength(record)) {

				int byteType = DumpRecord.readByte(record) & 0xFF;

				if (byteType == 33) {
					// remember where the record starts; it is read in a second pass
					if (offsetCount >= capacity - 1) {
						if (ints != null) {
							int[] newInts = new int[(int) (capacity * 1.2D) + 1];
							System.arraycopy(ints, 0, newInts, 0, capacity);
							ints = newInts;
							capacity = ints.length;
						}
						if (longs != null) {
							long[] newLongs = new long[(int) (capacity * 1.2D) + 1];
							System.arraycopy(longs, 0, newLongs, 0, capacity);
							longs = newLongs;
							capacity = longs.length;
						}
					}
					if (ints == null) {
						// The saved position is just after the type byte, which is where
						// readInstance starts reading.
						longs[(offsetCount++)] = reader.getPosition();
					} else  {
						ints[(offsetCount++)] = (int) reader.getPosition();
					}
					// Skips two ids and an int, the same fields readInstance reads first, then the
					// length-prefixed body.
					DumpRecord.skip(record, version * 2 + 4);
					DumpRecord.skip(record, DumpRecord.readInt(record));
					continue;
				}

				long objectId = DumpRecord.readId(record);
				processedCount += 1;

				RootKind type = rootKinds[byteType];

				if (type != null) {

					// Root records carry only fixed-size data after the id; a non-zero id is added
					// to the root set under the kind's name.
					DumpRecord.skip(record,
							RootKind.getFixedSize(type) + RootKind.getIdCount(type) * version);

					if (objectId != 0L) {
						rootSet.addPage(RootKind.getName(type), Long.valueOf(objectId));
					}
					rootCount += 1;
					continue;
				}

				switch (byteType) {
					case 32:
						readClassObject(record, objectId);
						break;

					case 34:
						readObjectArray(record, objectId);
						break;

					case 35:
						readPrimitiveArray(record, objectId);
						break;

					default:
						throw new FormatException(2,
								Strings.format(texts[13], new Object[] {
										Integer.valueOf(byteType),
										Long.toHexString(reader.getPosition() - version)
								}));
				}
				// Every 10000 records, the file position fraction is scaled by the share of
				// records already handled, counting the saved instances still to be read.
				if (processedCount % 10000 == 0) {
					reportProgress(Strings.get(texts[16]),
							processedCount,
							(double) reader.getPosition()
									/ fileLength *
									processedCount / (offsetCount + processedCount));
				}
			}
		} catch (EOFException eof) {
			if (!truncated)
				throw eof;
		}

		// Saves the end of the first pass, then resets the record's own position to 0 so the
		// seeked instance reads stay within its length bounds.
		long position =
				reader.getPosition();
		DumpRecord.setPosition(record, 0L);

		int totalRecords = offsetCount + processedCount;
		if (ints != null) {
			int i = 0;

			while (i < offsetCount) {
				reader.seek(ints[i] & 0xFFFFFFFFL);
				processedCount += 1;
				readInstance(record);
				if (processedCount % 10000 == 0) {
					reportProgress(Strings.get(texts[16]),
							processedCount, (double) position
									/ (double) fileLength *
									processedCount / totalRecords);
				}
				i++;
			}
		}
		else {
			int i = 0;
			while (i < offsetCount) {
				reader.seek(longs[i]);
				processedCount += 1;
				readInstance(record);
				if (processedCount % 10000 == 0) {
					reportProgress(Strings.get(texts[16]),
							processedCount, (double) position
									/ (double) fileLength *
									processedCount / totalRecords);
				}
				i++;
			}
		}

		// Returns to the end of the record so the main record loop continues from there.
		reader.seek(position);

		reportProgress(Strings.get(texts[16]), processedCount, (double) position
				/ (double) fileLength);
		logger.finer(Strings.format(texts[15],
				new Object[] {
						Integer.valueOf(processedCount)
				}));
		logger.finer(new StringBuilder().append(
				Strings.get(texts[17])).append(
				rootSet.count()).toString());
	}

	/**
	 * Object ids that match a class definition become class items; ids that do not are warned
	 * about and counted as skipped. In both cases every field is still read, so the stream stays
	 * aligned.
	 */
	private void readClassObject(DumpRecord record, long offset) throws IOException, FormatException {
		int classId = DumpRecord.readInt(record);
		long parentRef = DumpRecord.readId(record);
		long loaderRef = DumpRecord.readId(record);
		long selfSamplesRef = DumpRecord.readId(record);
		long inclusiveSamplesRef = DumpRecord.readId(record);
		DumpRecord.readId(record);
		DumpRecord.readId(record);
		int lineNumber = DumpRecord.readInt(record);
		int numRefs = DumpRecord.readShort(record);

		// Every class item uses the descriptor registered under texts[40], so a dump without that
		// class cannot load any class objects.
		DumpClass descriptor = (DumpClass) entriesByName.get(texts[40]);
		if (descriptor == null) {
			throw new FormatException(1, Strings.get(texts[36]));
		}

		ClassModel containerDescriptor = (ClassModel) DumpClass.getType(descriptor);

		DumpClass entry = (DumpClass) entriesByOffset.get(Long.valueOf(offset));
		Item item;
		if (entry != null) {
			item = new Item(offset, containerDescriptor, DumpClass.getType(entry).getName(true));

			item.siteId = classId;

			item.setLineNumber(lineNumber);

			if (DumpClass.getType(entry).getName(true).equals(texts[33])) {

				if (entryPoint != null) {
					throw new FormatException(1, Strings.get(texts[35]));
				}

				entryPoint = item;
			}

			// The parent offset saved on the DumpClass lets readInstance walk up to the parent and
			// read its fields too.
			if (parentRef != 0L) {
				DumpClass.setParentOffset(entry, parentRef);
				item.addReference(containerDescriptor.getField(texts[34]), parentRef);
			}
			if (loaderRef != 0L) {
				item.addReference(containerDescriptor.getField(texts[39]), loaderRef);

				// Classes are grouped in the target cache by loader id; a group is created on
				// first use with the loader object found in the store. Classes with no loader go
				// into the group under key 0.
				LoaderClasses parent = (LoaderClasses) target.cache.get(Long.valueOf(loaderRef));
				if (parent == null) {
					target.cache.put(Long.valueOf(loaderRef),
							new LoaderClasses(sampleStore.get(loaderRef), 1, item));
				} else {
					parent.add(item);
				}
			} else {
				((LoaderClasses) target.cache.get(Long.valueOf(0L))).add(item);
			}

			if (selfSamplesRef != 0L) {
				item.addReference(containerDescriptor.getField(texts[37]), selfSamplesRef);
			}

			if (inclusiveSamplesRef != 0L) {
				item.addReference(containerDescriptor.getField(texts[38]), inclusiveSamplesRef);
			}

			classCount += 1;
		} else {
			warnOnce(Strings.get(texts[41]) + offset);
			item = null;
			skippedRecords += 1;
			classCount += 1;
		}

		// These entries are read only to move past them.
		for (int attributeCount = 0; attributeCount < numRefs; attributeCount++) {
			DumpRecord.readShort(record);
			DumpRecord.readValue(record, DumpRecord.readByte(record));
		}

		int numAttrs = DumpRecord.readShort(record);
		for (int ix = 0; ix < numAttrs; ix++) {

			String name = DumpRecord.readString(record);
			long value = DumpRecord.readValue(record, DumpRecord.readByte(record));

			if ((item != null) && (value != 0L)) {
				item.addReference(item.getAttribute(name), value);
			}
		}

		// Stores field names and value type codes on the class. readInstance reads instance values
		// by iterating this map, so its iteration order must match the order of the values in
		// instance records.
		int numLinks = DumpRecord.readShort(record);
		for (int ix = 0; ix < numLinks; ix++) {
			String name = DumpRecord.readString(record);
			byte width = DumpRecord.readByte(record);

			if (entry != null) {
				DumpClass.getFields(entry)
						.put(name, Byte.valueOf(width));
			}
		}

		// A false result from the store's add is treated as a format error.
		if ((item != null) && (!sampleStore.add(item))) {
			throw new FormatException(1, Strings.get(texts[42]) + item.getLabel());
		}
	}

	/**
	 * Unlike class objects, an instance whose class is unknown is a format error. If the instance
	 * id has a loader group in the target cache, the instance is added to that group.
	 */
	private void readInstance(DumpRecord record) throws IOException, FormatException {

		long offset = DumpRecord.readId(record);
		int containerId = DumpRecord.readInt(record);
		long location = DumpRecord.readId(record);
		int size = DumpRecord.readInt(record);

		DumpClass entry = (DumpClass) entriesByOffset.get(Long.valueOf(location));

		if (entry == null) {
			throw new FormatException(1, new StringBuilder().append(
					Strings.get(texts[41])).append(
					location).toString());
		}
		ClassModel containerDescriptor = (ClassModel) DumpClass.getType(entry);

		InstanceRecord template = new InstanceRecord(offset,
				containerDescriptor, size);

		template.siteId = containerId;

		if (!sampleStore.add(template)) {
			throw new FormatException(1, Strings.get(texts[42]) + template.getLabel());
		}

		LoaderClasses resolverEntry = (LoaderClasses) target.cache.get(Long.valueOf(offset));
		if (resolverEntry != null) {
			resolverEntry.add(template);
		}

		// walk the entry and its parents, reading the fields each one declares
		while (entry != null) {

			// Reads the fields of the class itself first and then those of each parent. References
			// at every level are recorded against the instance's own class descriptor, and zero
			// values are skipped.
			for (Iterator specs = DumpClass.getFields(entry).entrySet().iterator(); specs.hasNext(); ) {
				Map.Entry spec = (Map.Entry) specs.next();

				String name = (String) spec.getKey();
				long value = DumpRecord.readValue(record,
						((Byte) spec.getValue()).byteValue());
				if (value != 0L)
					template.addReference(containerDescriptor.getField(name), value);
			}
			entry = DumpClass.getParentOffset(entry) != 0L
					? (DumpClass) entriesByOffset.get(Long.valueOf(DumpClass.getParentOffset(entry)))
					: null;
		}

		instanceCount += 1;
	}

	/**
	 * The size is the element count times the id width; for example, 10 elements with 8-byte ids
	 * give 80. With an unknown array class, the elements are still read so the stream stays
	 * aligned.
	 */
	private void readObjectArray(DumpRecord record, long offset) throws IOException, FormatException {

		int containerId = DumpRecord.readInt(record);
		int length = DumpRecord.readInt(record);
		long descriptorOffset = DumpRecord.readId(record);
		checkCount(record, length);

		DumpClass descriptor = (DumpClass) entriesByOffset.get(Long.valueOf(descriptorOffset));

		ArrayRecord template;
		if (descriptor != null) {
			template = new ArrayRecord(offset,
					DumpClass.getType(descriptor), length * version);

			template.siteId = containerId;
		} else {
			warnOnce(Strings.get(texts[20]) + descriptorOffset);
			template = null;
			skippedRecords += 1;
		}

		for (int ix = 0; ix < length; ix++) {
			long value = DumpRecord.readId(record);
			if ((template != null) && (value != 0L))
				template.setElement(ix, value);
		}
		if ((template != null) && (!sampleStore.add(template))) {
			throw new FormatException(1, Strings.get(texts[19]) + template.getLabel());
		}
		objectArrayCount += 1;
	}

	private void readPrimitiveArray(DumpRecord record, long offset) throws IOException, FormatException {
		int containerId = DumpRecord.readInt(record);
		int length = DumpRecord.readInt(record);
		byte primitiveType = DumpRecord.readByte(record);
		checkCount(record, length);

		// The mask keeps negative bytes in range 0 to 255 for the table lookup.
		PrimitiveType descriptor = typeDescs[primitiveType & 0xFF];
		if (descriptor == null) {
			throw new FormatException(2,
					Strings.format(texts[32], new Object[] {
							Byte.valueOf(primitiveType),
							Long.toHexString(reader.getPosition())
					}));
		}

		String descriptorName = new StringBuilder().append(PrimitiveType.getName(descriptor)).append(texts[18]).toString();

		DumpClass entry = (DumpClass) entriesByName.get(descriptorName);
		NodeName arrayType;
		// Array type names are created on demand and cached under their name with serial 0 and
		// offset 0, so later arrays of the same element type share one descriptor.
		if (entry == null) {
			arrayType = new ArrayNodeName(null, descriptorName);

			entriesByName.put(descriptorName, new DumpClass(0, 0L, 0, arrayType));
		} else {
			arrayType = DumpClass.getType(entry);
		}

		// The size is the element size times the length. The element values are read only to move
		// past them.
		ArrayRecord template = new ArrayRecord(offset, arrayType,
				PrimitiveType.getSize(descriptor) * length);

		template.siteId = containerId;
		for (int ix = 0; ix < length; ix++) {
			DumpRecord.readValue(record, primitiveType);
		}

		if (!sampleStore.add(template)) {
			throw new FormatException(1, Strings.get(texts[19]) + template.getLabel());
		}
		primitiveArrayCount += 1;
	}

	/**
	 * The first int is ignored. Pairs are queued because buildModel can apply them only after
	 * every call site has its links.
	 */
	private void readLinkPairs(DumpRecord record) throws IOException, FormatException {
		DumpRecord.readInt(record);
		int size = DumpRecord.readInt(record);
		for (int ix = 0; ix < size; ix++) {
			int child = DumpRecord.readInt(record);
			int parent = DumpRecord.readInt(record);
			pendingLinks.add(new SiteSampleCount(parent, child));
		}
	}

	private void skipRecord(DumpRecord record) throws IOException, FormatException {
		DumpRecord.readInt(record);
		DumpRecord.readShort(record);
	}

	/**
	 * Allows at most the smaller of the bytes left in the record and in the file. For example, 80
	 * left in the record and 50 in the file reject any count above 50, and any negative count.
	 */
	private void checkCount(DumpRecord record, long count) throws IOException, FormatException {
		long remaining = Math.min(DumpRecord.getLength(record) - DumpRecord.getPosition(record),
				fileLength - reader.getPosition());
		if (count < 0L || count > remaining) {
			throw new FormatException(2, "Invalid element count " + count + " at 0x"
					+ Long.toHexString(reader.getPosition()));
		}
	}

	/**
	 * Builds the call graph, flags missing call views when no global graph exists, adds the heap
	 * summary when heap samples were read, then copies the tables into target arrays. Threads and
	 * groups get their array index written back.
	 */
	private void finish() throws FormatException {
		stringTable.clear();

		target.root = buildModel();
		listener.noCallGraph = (target.root == null);
		listener.noCallTree = (target.root == null);
		listener.noCallers = (target.root == null);
		listener.noCallees = (target.root == null);

		if (recovered) {
			target.config =
					buildSummary();
			target.width = rootCount;
			target.height = classCount;
			target.columns = instanceCount;
			target.rows = objectArrayCount +
					primitiveArrayCount;
		}
		DateFormat format = new SimpleDateFormat(texts[48]);
		target.header = format.format(new Date(startTime));
		target.footer = format.format(new Date(endTime));

		target.visible = true;
		// Despite the field name, this stores the duration, endTime minus startTime.
		target.startTime = (endTime - startTime);
		target.first = inclusiveCounts;
		target.second = childCounts;
		target.third = selfCounts;

		target.attributes = new PackageModel[packages
				.size()];
		packages.values().toArray(target.attributes);

		target.segments = new MethodModel[signatures
				.size()];
		signatures.values().toArray(target.segments);
		// Each signature records its own position in the target array.
		for (int index = 0; index < signatures.size(); index++) {
			target.segments[index].index = index;
		}

		target.labels = new NodeName[entriesById
				.size()];
		int index = 0;
		for (Iterator it = entriesById.values().iterator(); it.hasNext(); ) {
			DumpClass entry = (DumpClass) it.next();
			target.labels[(index++)] = DumpClass.getType(entry);
		}
		target.hooks = new LeafNode[threadsById
				.size()];
		index = 0;
		for (Iterator it = threadsById.values().iterator(); it.hasNext(); ) {
			LeafNode node = (LeafNode) it.next();
			target.hooks[index] = node;
			node.index = (index++);
			// Threads with no end record are closed with the current counter value.
			if (node.getEndOffset() == -1L)
				node.setEndOffset(idCounter);
		}

		target.listeners = new ProfileNode[threadGroups
				.size()];
		index = 0;
		for (Iterator it = threadGroups.values().iterator(); it.hasNext(); ) {
			ProfileNode group = (ProfileNode) it.next();
			target.listeners[(index)] = group;
			group.index = (index++);
		}

		setStatus(Strings.get(texts[49]));
		listener.setProgress(-1);
		// afterLoad runs before finishLoad.
		target.afterLoad();
		target.finishLoad();

		logger.finer(Strings.format(texts[17],
				new Object[] {
						Integer.valueOf(rootCount),
						Integer.valueOf(classCount),
						Integer.valueOf(instanceCount),
						Integer.valueOf(objectArrayCount +
								primitiveArrayCount)
				}));
	}

	/**
	 * Clears the context on every signature, then links each adjacent pair of frames for the sites
	 * of one thread; a null node selects sites without a thread. For frames [a, b, c] this sets
	 * links[1] = getLink(c, b) and links[0] = getLink(b, a), reusing a link for a repeated pair
	 * within one call.
	 */
	private void assignSiteNodes(CallGraph target, LeafNode node)
	{
		for (Iterator it = signatures.values().iterator(); it.hasNext(); ) {
			((MethodModel) it.next()).context = null;
		}

		Map linkMap = new HashMap();
		for (Iterator it = sitesById.values().iterator(); it.hasNext(); ) {

			CallSite site = (CallSite) it.next();
			if (CallSite.getThread(site) != node) continue;
			MethodModel[] stack = CallSite.getFrames(site);
			for (int ix = stack.length - 1; ix > 0; ix--) {

				String key = stack[ix].getSignature() + stack[(ix - 1)]
						.getSignature();
				ChildLink link = (ChildLink) linkMap.get(key);
				if (link == null) {
					linkMap.put(key, link = target.getLink(stack[ix], stack[(ix - 1)]));
				}

				CallSite.getLinks(site)[(ix - 1)] = link;
			}
		}
	}

	/**
	 * Builds a graph for each thread, and a global graph only when no call site has a thread;
	 * otherwise it returns null. It then applies the queued link pairs and sets the sample
	 * interval on every graph.
	 */
	private CallGraph buildModel() throws FormatException {
		setStatus(Strings.get(texts[2]));

		int flags = 8389132;
		boolean noSiteHasThread = true;

		Iterator it;
		for (it = sitesById.values().iterator(); it.hasNext(); ) {
			CallSite site = (CallSite) it.next();
			if (CallSite.getThread(site) != null) {
				noSiteHasThread = false;
				break;
			}
		}

		// every thread gets a call graph of its own
		for (it = threadsById.values().iterator(); it.hasNext(); ) {
			LeafNode node = (LeafNode) it.next();
			CallGraph nodeGraph = new CallGraph(flags);
			node.setProfile(nodeGraph);
			assignSiteNodes(nodeGraph, node);
		}

		CallGraph graph = new CallGraph(flags);

		if (noSiteHasThread) {
			assignSiteNodes(graph, null);
		}

		int sampleCount = 0;
		for (Iterator links = pendingLinks.iterator(); links.hasNext(); ) {

			SiteSampleCount link = (SiteSampleCount) links.next();
			sampleCount += SiteSampleCount.getCount(link);
			CallSite site = (CallSite) sitesById.get(Integer.valueOf(
					SiteSampleCount.getSiteId(link)));
			if (site == null) {
				throw new FormatException(1, Strings.get(texts[3]) + SiteSampleCount.getSiteId(link));
			}

			ChildLink[] siteLinks = CallSite.getLinks(site);

			// A pair's count is added as a direct count to the link at index 0 and to the count of
			// every link on the site.
			if ((siteLinks != null) && (siteLinks.length > 0)) {
				siteLinks[0].addDirectCount(SiteSampleCount.getCount(link));
				for (int ix = 0; ix < siteLinks.length; ix++) {
					siteLinks[ix].count += SiteSampleCount.getCount(link);
				}
			}
		}

		pendingLinks.clear();

		// The interval is the duration divided by the total sample count, for example 60000 / 1000
		// = 60. Values between 0 and 0.1 are raised to 0.1 and values above 5000 are capped. With
		// zero samples and a positive duration the float division gives infinity, which is capped
		// to 5000.
		float secondsPerSample = (float) (endTime -
				startTime) / (float) sampleCount;

		if ((secondsPerSample < 0.1F) && (secondsPerSample > 0.0F)) {
			secondsPerSample = 0.1F;
		} else if (secondsPerSample > 5000.0F)
			secondsPerSample = 5000.0F;
		Iterator secondsIterator = threadsById.values().iterator();
		while (secondsIterator.hasNext()) {
			((LeafNode) secondsIterator.next()).getProfile().setSampleInterval(secondsPerSample);
		}

		graph.setSampleInterval(secondsPerSample);

		return noSiteHasThread ? graph : null;
	}

	/**
	 * Resolves every stored object's references, and those of the root set, against the store. It
	 * then marks objects reachable from the roots and totals every object per thread, with
	 * reachable objects also totalled separately. The reachable objects are returned in store
	 * order.
	 */
	private GraphConfig buildSummary() throws FormatException {
		// Replaces the inclusive counts and per-thread before nodes filled by readSampleTable, so
		// those earlier totals are discarded here.
		inclusiveCounts = new NodeRef(true);
		childCounts = new NodeRef(true);
		for (Iterator it = threadsById.values().iterator(); it.hasNext(); ) {
			LeafNode node = (LeafNode) it.next();
			node.setBeforeNode(new NodeRef(true));
			node.setAfterNode(new NodeRef(true));
		}
		setStatus(Strings.get(texts[28]));
		int unmatched = 0;
		for (Iterator it = sampleStore.iterator(); it.hasNext(); ) {
			unmatched += ((Key) it.next()).resolve(sampleStore);
		}
		unmatched += rootSet.resolve(sampleStore);
		if (unmatched > 0) {
			warnOnce(Strings.format(texts[25], new Object[] {
					Integer.valueOf(unmatched)
			}));
		}
		unresolvedReferences = unmatched;

		setStatus(Strings.get(texts[27]));
		markReachable(rootSet);

		int unreachableCount = 0;
		int reachableCount = 0;
		long reachableSize = 0L;
		long unreachableSize = 0L;
		for (Iterator it = sampleStore.iterator(); it.hasNext(); ) {
			Key sample = (Key) it.next();
			LeafNode node = null;
			MethodModel signature = emptyModel;
			int siteId = sample.siteId;
			// A site id of 0 or below means no site: the object is counted in the loader-wide
			// tables with emptyModel as its frame.
			if (siteId > 0) {
				CallSite site = (CallSite) sitesById.get(Integer.valueOf(siteId));
				if (site == null) {
					throw new FormatException(1, Strings.get(texts[26]) + siteId);
				}
				node = CallSite.getThread(site);
				if (CallSite.getFrames(site).length > 0) {
					signature = CallSite.getFrames(site)[0];
				}
			}

			NodeRef counts = node == null ?
					inclusiveCounts : node.getBeforeNode();
			NodeRef children = node == null ?
					childCounts : node.getAfterNode();

			counts.add(sample, sample.getType(), signature, sample.getSize());

			if (sample.reachable) {
				children.add(sample, sample.getType(), signature, sample.getSize());

				reachableCount++;
				reachableSize += sample.getSize();
			} else {
				unreachableCount++;
				unreachableSize += sample.getSize();
			}

		}

		setStatus(Strings.get(texts[24]) + reachableCount);

		// The array is sized from the first pass; it relies on the reachable flags not changing
		// between the two loops.
		Key[] traceSamples = new Key[reachableCount];
		int index = 0;
		for (Iterator it = sampleStore.iterator(); it.hasNext(); ) {
			Key sample = (Key) it.next();
			if (sample.reachable) {
				traceSamples[(index++)] = sample;
			}
		}

		return new GraphConfig(rootSet, traceSamples,
				reachableSize, entryPoint);
	}

	/**
	 * An explicit stack avoids recursion depth limits on long reference chains. References are
	 * pushed in reverse so the first one is visited first. An object can be pushed twice before it
	 * is marked, which only repeats a harmless mark; the root itself is marked too.
	 */
	public void markReachable(Key root) {
		Stack stack = new Stack();
		stack.push(root);
		while (stack.size() > 0) {

			Key sample = (Key) stack.pop();
			sample.reachable = true;
			Key[] references = sample.getReferences();
			for (int ix = references.length - 1; ix >= 0; ix--) {
				Key target = references[ix];
				if ((target != null) && (!target.reachable)) {
					stack.push(target);
				}
			}
		}
	}

	/**
	 * sampleStore and rootSet are left intact because the summary placed on the target refers to
	 * them.
	 */
	private void clearTables() {
		stringTable.clear();
		packages.clear();
		classes.clear();
		entriesByOffset.clear();
		entriesById.clear();
		entriesByName.clear();
		threadGroups.clear();
		threadsById.clear();
		signatures.clear();
		sitesById.clear();
		pendingLinks.clear();
		warnedMessages.clear();
	}

	/**
	 * Package-level accessors that give other classes in this package the loader's reader, id
	 * width, string table and primitive type table.
	 */
	static ByteSource getReader(ProfileLoader me) {
		return me.reader;
	}

	static int getVersion(ProfileLoader me) {
		return me.version;
	}

	static Map getStringTable(ProfileLoader me) {
		return me.stringTable;
	}

	static PrimitiveType[] getTypeDescs() {
		return typeDescs;
	}

	/**
	 * Returns the same array; only an array of exactly one char has that char changed in place by
	 * XOR.
	 */
	private static char[] prepare(String s) {
		char[] chars = s.toCharArray();
		char[] current = chars;
		int length;
		char[] result;
		do {
			length = current.length;
			result = chars;
			if (length >= 2 || length == 0) {
				return result;
			}
			chars = result;
			current = result;
		} while (length == 0);
		result = chars;
		current[0] ^= 0x5b;
		return result;
	}

	/**
	 * XORs each char in place with one of five key values chosen by its index mod 5, then returns
	 * the interned string.
	 */
	private static String decode(char[] chars) {
		int length = chars.length;
		int pos = 0;
		int end = length;
		char[] buffer = chars;
		boolean done = length > 1 || length == 0;
		while (true) {
			if (done) {
				if (end <= pos) {
					return new String(buffer).intern();
				}
				done = false;
				continue;
			}
			char[] work = buffer;
			int at = pos;
			while (true) {
				char c = work[at];
				int key;
				switch (pos % 5) {
					case 0:
						key = 97;
						break;
					case 1:
						key = 65;
						break;
					case 2:
						key = 5;
						break;
					case 3:
						key = 82;
						break;
					default:
						key = 91;
						break;
				}
				work[at] = (char) (c ^ key);
				pos++;
				if (end != 0) {
					done = true;
					break;
				}
				work = buffer;
				at = end;
			}
		}
	}
}
