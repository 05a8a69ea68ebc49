/*
 * Writes a lookup packet holding the local IP, client code, cp id, key bytes and serial. It passes
 * the reply's status and Big5 message to BankCaManager.errorCallback. Unlike the other CA
 * requests, it saves nothing and reports success through onFailure as well.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * CaLookupRequest
 */
class CaLookupRequest
    implements ConnectionListener {

  byte[] keyData;
  String cpId;
  String serial;

  /**
   * Constructor
   */
  public CaLookupRequest(byte[] keyData,
                         String cpId,
                         String serial) {
    this.keyData = keyData;
    this.cpId = cpId;
    this.serial = serial;
  }

  /**
   * -
   */
  @Override
  public int onPacket(byte[] payload, int vc) {
    int pos = vc;
    BitWriter bitWriter = new BitWriter(payload, pos * 8);

    bitWriter.writeBits(8, 155);
    bitWriter.writeBits(8, 1);
    bitWriter.writeBits(32,
        SecureConnection.openSocket().getLocalIpAsInt());
    bitWriter.writeString(
        SecureConnection.getClientCode(), 15);
    // Unlike bind and update, cpId is written length-prefixed here, not in a fixed 10-wide field.
    bitWriter.writePrefixedString(cpId);
    bitWriter.writePrefixedBytes(keyData, 8);
    bitWriter.writePrefixedString(serial);
    bitWriter.writePrefixedString("");

    return (bitWriter.position + 7) / 8;
  }

  /**
   * -
   * @param payload byte[]
   * @param offset 資料起始位置
   * @param length 資料長度
   * @param errorCode d
   */
  @Override
  public void onData(byte[] payload, int offset, int length, int errorCode) {
    BitReader bitReader = new BitReader(payload, offset * 8);
    bitReader.skipBits(16);
    int status = bitReader.readBits(8);
    String str
        = bitReader.readPrefixedString("Big5");
    bitReader.readPrefixedUtf8();
    // Called on every reply, whatever the status or errorCode.
    BankCaManager.errorCallback.onFailure(status, str);
  }

  /**
   * -
   */
  @Override
  public void onConnected() {
  }

}//end class CaLookupRequest
