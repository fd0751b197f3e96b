package com.hp.jmeter.cache;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A {@link ByteSource} that reads a file through a memory mapped window which is moved along the file as needed.
 */
public class WindowedReader implements ByteSource {
    private File file;
    private RandomAccessFile randomAccessFile;
    private ByteBuffer buffer;
    private long length, position, windowStart, windowEnd;
    private int windowSize;

    /**
     * Constructor.
     * @param file the <code>File</code> to parse
     */
    public WindowedReader(File file) {
        this(file, Integer.MAX_VALUE);
    }

    /**
     * Constructor.
     * @param file the <code>File</code> to parse
     * @param windowSize the size of the memory window to use when buffering the data
     */
    public WindowedReader(File file, int windowSize) {
        if (windowSize < 8)
            throw new IllegalArgumentException();

        this.file = file;
        this.length = file.length();
        this.windowSize = windowSize;
    }

    /** Opens the windowed reader for use. */
    @Override
    public void open() throws IOException {
        try {
            if (file != null) {
                position = windowStart = 0;
                windowEnd = Math.min(length, windowStart + windowSize);
                randomAccessFile = new RandomAccessFile(file, "");
                buffer = randomAccessFile.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, windowEnd);
            }
        } catch (Throwable cause) {
            // the file stays open on success, it is needed to move the window
            try {
                if (randomAccessFile != null)
                    randomAccessFile.close();
            } catch (Exception ignored) {}
            throw cause;
        }
    }

    /** Closes the windowed reader, and unmaps the buffer. */
    @Override
    public void close() {
        if (buffer != null)
            BufferCleaner.unmap(buffer);
        if (randomAccessFile != null)
            try {
                randomAccessFile.close();
            } catch (IOException ignored) {}
        // reset the read position
        position = 0;
    }

    /** Advances the window when bytes are exhausted in the current window. @throws IOException issue extending the window */
    private void advanceWindow() throws IOException {
        if (windowEnd != length) {
            windowStart = position;
            windowEnd = Math.min(length, windowStart + windowSize);
            BufferCleaner.unmap(buffer);
            buffer = randomAccessFile.getChannel().map(FileChannel.MapMode.READ_ONLY, windowStart, windowEnd - windowStart);
        } else {
            throw new EOFException();
        }
    }

    /** Reads the next byte from this windowed reader. @throws IOException if an error occurs reading the file. */
    @Override
    public byte readByte() throws IOException {
        try {
            byte b = buffer.get();
            position++;
            return b;
        } catch (BufferUnderflowException cause) {
            advanceWindow();
            return readByte();
        }
    }

    /** Reads a short from the windowed reader. @throws IOException if an error occurs reading the file. */
    @Override
    public short readShort() throws IOException {
        try {
            short value = buffer.getShort();
            position += 2;
            return value;
        } catch (BufferUnderflowException cause) {
            advanceWindow();
            return readShort();
        }
    }

    /** Reads an int (4 bytes) from the windowed reader. @throws IOException if an error occurs reading the file. */
    @Override
    public int readInt() throws IOException {
        try {
            int value = buffer.getInt();
            position += 4;
            return value;
        } catch (BufferUnderflowException cause) {
            advanceWindow();
            return readInt();
        }
    }

    /** Reads a long (8 bytes) from the windowed reader. @throws IOException if an error occurs reading the file. */
    @Override
    public long readLong() throws IOException {
        try {
            long value = buffer.getLong();
            position += 8;
            return value;
        } catch (BufferUnderflowException cause) {
            advanceWindow();
            return readLong();
        }
    }

    /** Reads the given number of bytes from the windowed reader. @throws IOException if an error occurs reading the file. */
    @Override
    public byte[] readBytes(int count) throws IOException {
        if (position + count <= length) {
            byte[] bytes = new byte[count];
            long anchor = position;

            // note that count is accounted for prior in the above check
            do {
                int available = buffer.remaining();
                if (available >= count) {
                    buffer.get(bytes, (int)(position - anchor), count);
                    position += count;
                    break;
                } else {
                    buffer.get(bytes, (int)(position - anchor), available);
                    position += available;
                    count -= available;
                    advanceWindow();
                }
            } while (true);
            return bytes;
        } else {
            throw new EOFException();
        }
    }

    /** Skips the specified number of bytes in the windowed reader. @throws IOException if an error occurs parsing the file */
    @Override
    public void skip(int count) throws IOException {
        if (position + count <= length) {
            int available = buffer.remaining();
            if (available >= count) {
                buffer.position(buffer.position() + count);
                position += count;
            } else {
                position += available;
                advanceWindow();
                skip(count - available);
            }
        } else {
            throw new EOFException();
        }
    }

    /** Obtains the current position in the file. */
    @Override
    public long position() {
        return position;
    }

    /** Seeks to the given position in file. @throws IOException if an error occurs parsing the file */
    @Override
    public void seek(long offset) throws IOException {
        if ((offset >= 0) && (offset <= length)) {
            position = offset;
            if (offset < windowStart || offset > windowEnd) {
                // move the window to start at the offset
                windowEnd = 0;
                advanceWindow();
            }
            buffer.position((int)(offset - windowStart));
        } else {
            throw new IllegalArgumentException();
        }
    }
}
