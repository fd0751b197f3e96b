package com.hp.jmeter.cache;

import com.hp.common.base.descriptor.FormatException;
import java.io.IOException;

/**
 * One record of a dump being read: its tag, time and body length, and how much of the body has been read.
 * Values are read from the loader's byte source; ids are as wide as the dump's id size.
 */
final class DumpRecord {
    private final ProfileLoader loader;
    private final byte type;
    private final int time;
    private final long length;
    private long position;

    DumpRecord(ProfileLoader loader, byte type, int time, long length) {
        this.loader = loader;
        this.type = type;
        this.time = time;
        this.length = length;
    }

    static byte getType(DumpRecord c) {
        return c.type;
    }

    static int getTimestamp(DumpRecord c) {
        return c.time;
    }

    static long getLength(DumpRecord c) {
        return c.length;
    }

    static long getPosition(DumpRecord c) {
        return c.position;
    }

    static void setPosition(DumpRecord c, long position) {
        c.position = position;
    }

    private static ByteSource reader(DumpRecord c, int size) {
        // The position moves before the read, so a read that throws has still counted its bytes.
        c.position += size;
        return ProfileLoader.getReader(c.loader);
    }

    static byte readByte(DumpRecord c) throws IOException {
        return reader(c, 1).readByte();
    }

    static short readShort(DumpRecord c) throws IOException {
        return reader(c, 2).readShort();
    }

    static int readInt(DumpRecord c) throws IOException {
        return reader(c, 4).readInt();
    }

    static long readLong(DumpRecord c) throws IOException {
        return reader(c, 8).readLong();
    }

    static long readId(DumpRecord c) throws IOException {
        // When getVersion is 8 an id is 8 bytes; otherwise 4 bytes widened without sign, so
        // 0xFFFFFFFF reads as 4294967295, not -1.
        return ProfileLoader.getVersion(c.loader) == 8 ? readLong(c) : readInt(c) & 0xFFFFFFFFL;
    }

    /** Reads a string id and returns the string the dump gave it ("" if none). */
    static String readString(DumpRecord c) throws IOException {
        // An id with no string in the table gives "".
        String s = (String) ProfileLoader.getStringTable(c.loader).get(Long.valueOf(readId(c)));
        return s == null ? "" : s;
    }

    static byte[] readBytes(DumpRecord c, int count) throws IOException {
        return reader(c, count).readBytes(count);
    }

    static void skip(DumpRecord c, int count) throws IOException {
        reader(c, count).skip(count);
    }

    /** Reads a value of the given type: 2 is an id, 4 to 11 the primitive types. */
    static long readValue(DumpRecord c, byte type) throws IOException, FormatException {
        if (type == 2)
            return readId(c);
        // The mask keeps a type byte of 128 or more from being a negative index; e.g. -1 becomes
        // 255.
        PrimitiveType desc = ProfileLoader.getTypeDescs()[type & 0xFF];
        if (desc == null)
            throw new FormatException(2, "Invalid value type " + type);
        // Any size other than 1, 2 or 4 reads 8 bytes; byte, short and int values are
        // sign-extended to long.
        switch (PrimitiveType.getSize(desc)) {
            case 1:
                return readByte(c);
            case 2:
                return readShort(c);
            case 4:
                return readInt(c);
            default:
                return readLong(c);
        }
    }
}
