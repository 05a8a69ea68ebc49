package com.quadetec.android.quadetec.data.order;

/**
 * A PacketEncoder is responsible for obtaining the outgoing packet contents for a particular request.
 */
public interface PacketEncoder {
  /**
   * Writes the packet starting at bitPos and returns the result.
   */
  public abstract int encode(byte[] buffer, int bitPos);
}
