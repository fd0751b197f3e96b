package com.hp.jmeter.cache;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A {@link ByteSource} that reads from a memory mapped file.
 */
public class MappedReader implements ByteSource {
    private final File file;
    private ByteBuffer buffer;

    /**
     * Constructor.
     * @param file the file to read
     */
    public MappedReader(File file) {
        this.file = file;
    }

    /**
     * Opens this reader for use.
     * @throws IOException if an error occurs opening the file
     */
    @Override
    public void open() throws IOException {
        RandomAccessFile access = null;
        try {
            if (file != null) {
                access = new RandomAccessFile(file, "");
                buffer = access.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            }
        } finally {
            try {
                if (access != null)
                    access.close();
            } catch (IOException ignored) {}
        }
    }

    /**
     * Closes the reader, and unmaps the buffer.
     */
    @Override
    public void close() {
        BufferCleaner.unmap(buffer);
        buffer = null;
    }

    /**
     * Reads the next byte from the mapped file.
     * @return the byte that was read
     * @throws EOFException if no byte is available
     */
    @Override
    public byte readByte() throws IOException {
        try {
            return buffer.get();
        } catch (BufferUnderflowException cause) {
            throw new EOFException();
        }
    }

    /** Reads a short from the mapped file. */
    @Override
    public short readShort() throws IOException {
        try {
            return buffer.getShort();
        } catch (BufferUnderflowException cause) {
            throw new EOFException();
        }
    }

    /** Reads an int (4 bytes) from the mapped file. */
    @Override
    public int readInt() throws IOException {
        try {
            return buffer.getInt();
        } catch (BufferUnderflowException cause) {
            throw new EOFException();
        }
    }

    /** Reads a long (8 bytes) from the mapped file. */
    @Override
    public long readLong() throws IOException {
        try {
            return buffer.getLong();
        } catch (BufferUnderflowException cause) {
            throw new EOFException();
        }
    }

    /** Reads the given number of bytes from the file. */
    @Override
    public byte[] readBytes(int count) throws IOException{
        int available = buffer.remaining();
        if (available < count)
            throw new EOFException();
        byte[] bytes = new byte[count];
        buffer.get(bytes);
        return bytes;
    }

    /** Skips the specified number of bytes */
    @Override
    public void skip(int count) throws IOException {
        assert count >= 0;
        try {
            buffer.position(buffer.position() + count);
        } catch (IllegalArgumentException cause) {
            throw new EOFException();
        }
    }

    /** Obtains the current position in the file. */
    @Override
    public long position() {
        return (buffer != null)? buffer.position() : 0;
    }

    /** Seeks to the given position in file. */
    @Override
    public void seek(long offset) throws IOException {
        if (buffer != null)
            buffer.position((int)offset);
    }
}
