/*
 * Builds the bind request and parses its reply through BankCaManager's static state. A successful
 * reply appends its certificate chunk to caData. On the reply with parent 0, it saves the joined
 * certificate and calls resultCallback with status 1 and an empty message. A non-1 status reports
 * the Big5 server text instead, whatever parent is.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * -
 */
class CaBindRequest
    implements ConnectionListener {

  /**
   * Null until the first successful reply; later successful replies append to it.
   */
  byte[] caData;
  String cpId;
  byte[] certBytes;
  byte[] pwdBytes;

  /**
   * Constructor
   * @param cpId
   * @param certBytes
   * @param pwdBytes
   */
  public CaBindRequest(String cpId,
                       byte[] certBytes,
                       byte[] pwdBytes) {
    this.cpId = cpId;
    this.certBytes = certBytes;
    this.pwdBytes = pwdBytes;
  }

  /**
   * -
   * @param payload
   * @param offset
   * @return
   */
  @Override
  public int onPacket(byte[] payload, int offset) {
    // BitWriter positions count bits, so the byte offset is multiplied by 8.
    BitWriter bitWriter = new BitWriter(payload, offset * 8);
    bitWriter.writeBits(8, 154);
    bitWriter.writeBits(8, 1);
    bitWriter.writeBits(32,
        SecureConnection.openSocket().getLocalIpAsInt());
    // cpId goes into a 10-wide fixed field and the client code into a 15-wide one.
    bitWriter.writeString(cpId, 10);
    bitWriter.writeString(
        SecureConnection.getClientCode(), 15);
    bitWriter.writePrefixedBytes(certBytes, 8);
    bitWriter.writePrefixedString("");
    // The position counts from the buffer start, so this is the byte index just past the packet,
    // rounded up. Starting at offset 10 and writing 1203 bits ends at bit 1283, which gives 161.
    return (bitWriter.position + 7) / 8;
  }

  /**
   * -
   * @param payload
   * @param offset
   * @param length
   * @param parent
   */
  @Override
  public void onData(byte[] payload, int offset, int length, int parent) {
    BitReader bitReader = new BitReader(payload, offset * 8);
    bitReader.skipBits(16);
    int status = bitReader.readBits(8);
    if (status == 1) {
      // The chunk length is read as a 16-bit count, then multiplied by 8 for readBytes.
      byte[] certificate = bitReader.readBytes(8 * bitReader.readBits(16));
      if (this.caData == null) {
        this.caData = certificate;
      } else {
        // Appends the new chunk after the stored bytes: 300 stored plus 200 new gives a 500-byte
        // array.
        byte[] tmp = new byte[caData.length + certificate.length];
        System.arraycopy(this.caData, 0, tmp, 0, this.caData.length);
        System.arraycopy(certificate, 0, tmp, caData.length, certificate.length);
        this.caData = tmp;
      }
      String serialNo = bitReader.readPrefixedUtf8();
      String startDate = bitReader.readPrefixedUtf8();
      String endDate = bitReader.readPrefixedUtf8();
      String subject
          = bitReader.readPrefixedUtf8();
      int check
          = bitReader.readBits(8);
      bitReader.readPrefixedString("");
      // Only parent 0 saves and reports; other successful replies just accumulate.
      if (parent == 0) {
        // The save uses the broker id and cp id left by the last sendQueryRequest. certBytes fills
        // ss_key, pwdBytes fills pwdCA, and the null leaves CA_sign_pwd unchanged on update.
        BankCaManager.saveCa(
            BankCaManager.requestCode,
            BankCaManager.message,
            caData,
            serialNo,
            startDate,
            endDate,
            subject,
            String.valueOf(check),
            certBytes,
            pwdBytes,
            null);
        BankCaManager.resultCallback.onResult(status, "");
      }
    } else {
      String str
          = bitReader.readPrefixedString("Big5");
      BankCaManager.resultCallback.onResult(status, str);
    }
  }
  /**
   * -
   */
  @Override
  public void onConnected() {
  }
}
