/*
 * Sends the certificate query and, when the reply status is 1, reads the returned certificate and
 * chains straight into BankCaManager.sendUpdateRequest. Any other status goes to
 * BankCaManager.resultCallback with the Big5 server text. The query writes nothing to the
 * database; any save happens in the update request that follows.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * CaQueryRequest(Send後會呼叫onData)
 */
class CaQueryRequest
    implements ConnectionListener {

  String broId;
  int Cno;
  String caName;
  String subject;
  String ssKey;
  int subName;
  String serialNo;
  String Cid;

  /**
   * Constructor
   * @param localCid_ca
   * @param broId
   * @param Cno
   * @param subName
   * @param serialNo
   * @param Cid
   * @param subject
   * @param ssKey
   */
  public CaQueryRequest(String localCid_ca,String broId,int Cno,int subName,String serialNo ,String Cid,String subject,String ssKey) {

    // The first argument is kept as caName, and it is written first among the strings in onPacket.
    this.caName = localCid_ca;
    this.broId = broId;
    this.Cno = Cno;
    this.subName = subName;
    this.serialNo = serialNo;
    this.Cid = Cid;
    this.subject = subject;
    this.ssKey = ssKey;
  }

  /**
   * -
   */
  @Override
  public int onPacket(byte[] payload, int vc) {
    int pos = vc;
    BitWriter bitWriter = new BitWriter(payload, pos * 8);

    bitWriter.writeBits(8, 152);
    bitWriter.writeBits(8, 1);
    bitWriter.writeBits(32,
        SecureConnection.openSocket().getLocalIpAsInt());
    bitWriter.writeString(
        SecureConnection.getClientCode(), 15);
    bitWriter.writePrefixedString(caName);
    bitWriter.writePrefixedString(broId);
    // Cno and subName are each written in 8 bits, between the length-prefixed strings.
    bitWriter.writeBits(8, Cno);
    bitWriter.writeBits(8, subName);
    bitWriter.writePrefixedString(serialNo);
    bitWriter.writePrefixedString(Cid);
    bitWriter.writePrefixedString(subject);
    bitWriter.writePrefixedString(ssKey);
    bitWriter.writePrefixedString("");

    return (bitWriter.position + 7) / 8;
  }

  /**
   * -
   * @param recvBuf
   * @param offset
   * @param length
   * @param errorCode
   */
  @Override
  public void onData(byte[] recvBuf, int offset, int length, int errorCode) {
    BitReader bitReader = new BitReader(recvBuf, offset * 8);
    bitReader.skipBits(16);
    int status = bitReader.readBits(8);
    if (status == 1) {
      byte[] certificate
          = bitReader.readBytes(8 * bitReader.readBits(8));
      bitReader.readPrefixedUtf8();
      // Passes the stored message as cp id and the reply status as the int argument. broId and
      // caName become the update's sign serial and sign key, and the stored callback is reused.
      BankCaManager.sendUpdateRequest(
          BankCaManager.message,
          certificate,
          BankCaManager.requestCode,
          status,
          this.broId,
          this.caName,
          BankCaManager.resultCallback);
    }
    else {
      // On failure, the Big5 message is read, one more prefixed string is dropped, and the stored
      // callback reports it.
      String str
          = bitReader.readPrefixedString("Big5");
      bitReader.readPrefixedUtf8();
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
