/*
 * Writes the update packet carrying the certificate bytes and an 8-bit broker value, then parses
 * the reply the way CaBindRequest does. Successful chunks build up in caData. On the reply with
 * parent 0, the certificate is saved through BankCaManager.saveCa, this time with the sign serial
 * and sign key bytes, and resultCallback gets status 1. A non-1 status reports the Big5 server
 * text.
 */
package com.quadetec.android.quadetec.data.order;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class CaUpdateRequest
    implements ConnectionListener {

  byte[] caData;
  int brokerId;
  /**
   * Saved, as getBytes() output, into the pwdCA column after success.
   */
  private final String signSerial;
  /**
   * Saved as CA_sign_pwd; since getBytes() never returns null, a successful update always
   * overwrites that column.
   */
  private final String signKey;
  String cpId;
  byte[] certBytes;

  /**
   * Constructor
   */
  public CaUpdateRequest(String cpId,
                         byte[] certBytes,
                         int brokerId,
                         String serialNo,
                         String signKey) {
    this.cpId = cpId;
    this.certBytes = certBytes;
    this.brokerId = brokerId;
    this.signSerial = serialNo;
    this.signKey = signKey;
  }

  /**
   * -
   */
  @Override
  public int onPacket(byte[] payload, int vc) {
    int   pos = vc;
    BitWriter bitWriter = new BitWriter(payload, pos * 8);
    bitWriter.writeBits(8, 153);
    bitWriter.writeBits(8, 1);
    bitWriter.writeBits(32,
        SecureConnection.openSocket().getLocalIpAsInt());
    bitWriter.writeString(cpId, 10);
    bitWriter.writeString(
        SecureConnection.getClientCode(), 15);
    bitWriter.writePrefixedBytes(certBytes, 8);
    // The broker value is written after the certificate; when the update is chained from a query,
    // it is that reply's status.
    bitWriter.writeBits(8, brokerId);
    bitWriter.writePrefixedString("");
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
      // A 16-bit length count, as in the bind reply.
      byte[] certificate = bitReader.readBytes(8 * bitReader.readBits(16));
      if (this.caData == null) {
        this.caData = certificate;
      } else {
        // Joins the chunks in arrival order: 300 stored bytes plus 200 new give 500.
        byte[] tmp = new byte[caData.length + certificate.length];
        System.arraycopy(this.caData, 0, tmp, 0, this.caData.length);
        System.arraycopy(certificate, 0, tmp, caData.length, certificate.length);
        this.caData = tmp;
      }
      Log.d("test","ss_ca:"+certificate.toString());
      String serialNo = bitReader.readPrefixedUtf8(); //簽章名稱
      String startDate = bitReader.readPrefixedUtf8(); //簽章初始日期
      String endDate = bitReader.readPrefixedUtf8(); //簽章結束日期
      String subject
          = bitReader.readPrefixedUtf8(); //簽章主旨名稱
      int check
          = bitReader.readBits(8);
      bitReader.readPrefixedString("");
      // Only parent 0 saves and reports.
      if (parent == 0) {
        // Keys come from BankCaManager's statics left by the last query, not from this object's
        // cpId or brokerId. Dates are cut to eight characters inside saveCa.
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
            signSerial.getBytes(),
            signKey.getBytes());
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
