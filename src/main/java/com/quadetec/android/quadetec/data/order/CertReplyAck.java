/*
 * Writes the acknowledgement sent after a certificate reply. It holds a two-byte header, then the
 * common fields from the handler's buildRequest without the trailing zero. Last come one byte, 1
 * if the pin check passed and 0 if not, and two zero bytes.
 */
package com.quadetec.android.quadetec.data.order;

/**
 * - CertReplyAck(實現PacketWriter)
 */
class CertReplyAck implements PacketWriter {

  final CertificateHandler parent; //CertificateHandler Class Instance
  private final boolean success; //解密是否成功的結果

  /**
   * Constructor
   */
  CertReplyAck(CertificateHandler parent, boolean success)
  {
    this.parent = parent;
    this.success = success;
  }

  /**
   * -
   */
  @Override
  public int write(byte[] payload, int vc) {
    System.out.println("ReplyAck");
    byte[] data = payload;
    int pos = vc;
    data[pos++] = -105;
    data[pos++] = 1;

    // false leaves out the extra zero byte that the query packet adds.
    pos = parent.buildRequest(data, pos, false);

    data[pos++] = (byte) (!success ? 0 : 1);
    data[pos++] = 0;
    data[pos++] = 0;
    // Returns the byte position after the ack, counted from the start of the buffer.
    return pos;
  }

}//end class CertReplyAck
