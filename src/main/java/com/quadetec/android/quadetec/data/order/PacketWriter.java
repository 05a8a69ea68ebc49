package com.quadetec.android.quadetec.data.order;

/** Writes a packet into the given byte array starting at the given offset. */
public interface PacketWriter {
    /**
     * Returns the number of bytes written from offset onward.
     */
    int write(byte[] buffer, int offset);
}
