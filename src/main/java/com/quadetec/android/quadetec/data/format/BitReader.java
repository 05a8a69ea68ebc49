/*
 * Reads a byte array as a stream of bit fields, most significant bit first, by keeping a bit
 * cursor in position and handing each read to BitOps. Every read or skip advances position by the
 * requested width, even when BitOps returns 0 because the range runs past the end. Strings are
 * read either as fixed-width byte runs or as runs with an 8-bit length prefix, and are decoded
 * with a named charset.
 */
package com.quadetec.android.quadetec.data.format;

import java.io.UnsupportedEncodingException;

public class BitReader {

    /**
     * Bit index of the next read; it is public, so callers may move it directly between reads.
     */
    public int position;
    public final byte[] data;

    public BitReader(byte[] data, int offset)
    {
        this.data = data;
        position = offset;
    }

    public BitReader(byte[] data) {
        this(data, 0);
    }

    /**
     * Example: with position 4 and size 12, bits 4..15 are returned and position becomes 16.
     */
    public int readBits(int size) {
        int result = BitOps.readBits(data, position, size);
        position += size;
        return result;
    }

    public long readLongBits(int size) {
        long result = BitOps.readLongBits(data, position, size);
        position += size;
        return result;
    }

    public void skipBits(int numBits) {
        position += numBits;
    }

    public byte[] readBytes(int numBits) {
        byte[] result = BitOps.copyBits(data, position, numBits);
        position += numBits;
        return result;
    }

    /**
     * Always consumes exactly maxLen bytes so the cursor lands after the whole field, but decodes
     * only up to the first zero byte; later non-zero bytes are still stored but fall outside len.
     * Returns "" if the charset is not supported.
     */
    public String readString(int maxLen, String encoding) {
        int len = maxLen;
        byte[] bytes = new byte[len];
        for (int i = 0; i < bytes.length; ++i) {
            byte b = (byte) readBits(8);
            if (b != 0) {
                bytes[i] = b;
            } else if (len == bytes.length) {
                // The string ends at the first zero byte
                len = i;
            }
        }

        String result = "";
        try {
            result = new String(bytes, 0, len, encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String readPrefixedString(String encoding) {
        // The 8-bit prefix limits the length to 0..255 bytes.
        return readString(readBits(8), encoding);
    }

    public String readPrefixedUtf8() {
        return readString(readBits(8), "UTF8");
    }

    public void skipPrefixedBytes() {
        skipBytes(readBits(8));
    }

    public String readUtf8String(int maxLen) {
        return readString(maxLen, "UTF8");
    }

    public void skipBytes(int numBytes) {
        skipBits(numBytes * 8);
    }
}
