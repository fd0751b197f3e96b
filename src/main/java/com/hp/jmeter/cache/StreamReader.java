/*
 * Reads big-endian values from a file through a 64 KB heap buffer over a FileChannel. The field
 * start is the file offset of the buffer's first byte, so position() is start plus the buffer
 * position. seek discards the buffer, and fill refills it on demand. open must be called before
 * any read.
 */
package com.hp.jmeter.cache;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * A {@link ByteSource} that reads a file through a small buffer, for when the file cannot be memory mapped.
 */
public class StreamReader implements ByteSource {
    private final File file;
    private FileChannel channel;
    private final ByteBuffer buffer = ByteBuffer.allocate(65536);
    /**
     * The file offset that buffer index 0 maps to; fill and seek keep it in step.
     */
    private long start;

    public StreamReader(File file) {
        this.file = file;
    }

    @Override
    public void open() throws IOException {
        channel = FileChannel.open(file.toPath());
        // Leaves the buffer empty, so the first read triggers fill.
        seek(0);
    }

    @Override
    public void close() {
        try {
            if (channel != null)
                channel.close();
        } catch (IOException ignored) {}
        channel = null;
    }

    /** Makes at least count bytes available in the buffer. */
    private ByteBuffer fill(int count) throws IOException {
        if (buffer.remaining() < count) {
            // The consumed bytes move into start before compact copies the unread rest to index 0.
            // Example: with start 0, position 65534, 2 bytes left and readInt needing 4, start
            // becomes 65534 and new bytes are appended after the 2 kept ones.
            start += buffer.position();
            buffer.compact();
            // Reads until count bytes are buffered or the channel returns 0 or -1.
            while (buffer.position() < count && channel.read(buffer) > 0) {
            }
            buffer.flip();
            if (buffer.remaining() < count)
                throw new EOFException();
        }
        return buffer;
    }

    @Override
    public byte readByte() throws IOException {
        return fill(1).get();
    }

    @Override
    public short readShort() throws IOException {
        return fill(2).getShort();
    }

    @Override
    public int readInt() throws IOException {
        return fill(4).getInt();
    }

    @Override
    public long readLong() throws IOException {
        return fill(8).getLong();
    }

    @Override
    public byte[] readBytes(int count) throws IOException {
        byte[] bytes = new byte[count];
        for (int done = 0; done < count; ) {
            // Copies whatever is buffered, slice by slice, refilling only when it is empty, so
            // counts above 65536 work.
            int n = Math.min(fill(1).remaining(), count - done);
            buffer.get(bytes, done, n);
            done += n;
        }
        return bytes;
    }

    @Override
    public void skip(int count) throws IOException {
        // A skip within the buffer only moves its position. A longer one seeks and drops the
        // buffer, and one past the end of the file throws without moving.
        if (count <= buffer.remaining()) {
            buffer.position(buffer.position() + count);
        } else if (position() + count <= channel.size()) {
            seek(position() + count);
        } else {
            throw new EOFException();
        }
    }

    @Override
    public long position() {
        return start + buffer.position();
    }

    @Override
    public void seek(long offset) throws IOException {
        channel.position(offset);
        start = offset;
        // Clearing and then setting limit 0 empties the buffer, so the next read refills from the
        // new offset.
        buffer.clear().limit(0);
    }
}
