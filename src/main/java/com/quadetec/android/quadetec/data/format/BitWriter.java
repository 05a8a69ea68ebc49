/*
 * Writes bit fields into a caller-supplied byte array through BitOps, keeping a bit cursor in
 * position that advances by each field's width whether or not the write fit inside the array.
 * Strings are written as one 8-bit field per char, so only the low 8 bits of each char are kept.
 */
package com.quadetec.android.quadetec.data.format;

public class BitWriter {

    public int position;
    public final byte[] data;

    public BitWriter(byte[] data, int offset)
    {
        this.data = data;
        position = offset;
    }

    public void writeBits(int size, int value) {
        BitOps.writeBits(data, position, size, value);
        position += size;
    }

    public void skipBits(int numBits) {
        position += numBits;
    }

    /**
     * Slots past the end of the string are skipped rather than zeroed, so they keep whatever the
     * array already held.
     */
    public void writeString(String s, int maxLen) {
        int len = s.length();
        for (int i = 0; i < maxLen; ++i) {
            if (i < len) {
                writeBits(8, s.charAt(i));
            } else {
                skipBits(8);
            }
        }
    }

    public void writePrefixedString(String s) {
        int len = s.length();
        writeBits(8, len);
        for (int i = 0; i < len; ++i) {
            writeBits(8, s.charAt(i));
        }
    }

    public void writePrefixedBytes(byte[] bytes, int numBits) {
        // A null array writes a length of 0 and no bytes.
        int len = bytes != null ? bytes.length : 0;
        writeBits(numBits, len);
        if (len != 0) {
            for (byte c : bytes) {
                writeBits(8, c);
            }
        }
    }
}
