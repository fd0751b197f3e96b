package com.hp.jmeter.cache;

import java.io.IOException;

/**
 * A source of big-endian binary values read in sequence from a file, with random access for a second pass.
 */
public interface ByteSource {
    void open() throws IOException;

    void close();

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    byte[] readBytes(int count) throws IOException;

    /**
     * Skips at most an int's worth of bytes per call.
     */
    void skip(int count) throws IOException;

    long position();

    void seek(long offset) throws IOException;

    /**
     * Delegates to position, so an implementation gives only that.
     */
    default long getPosition() {
        return position();
    }
}
