/*
 * Carries one order submission. The constructor stores every order field, converts the float price
 * to an integer in hundredths and installs the callback as OrderRequests.listener. onPacket
 * serialises the fields in a fixed order behind the bytes 210 and 1. onData decodes the reply
 * status and reports it to OrderRequests as result type 3. onConnected does nothing.
 */
package com.quadetec.android.quadetec.data.order;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class OrderSubmitCommand implements ConnectionListener {
  String accountNo;
  String branchCode;
  String contractMonth;
  byte[] keyBytes;
  String productCode;
  int priceScaled;
  int orderType;
  int side;
  int quantity;
  int priceType;
  String dealerId;
  String token;
  String tradeDate;
  byte[] signature;
  String exchangeCode;
  String customerNo;
  String remark;

  public OrderSubmitCommand(
      String accountNo,
      int orderType,
      int side,
      int priceType,
      float price,
      int quantity,
      String branchCode,
      String exchangeCode,
      String customerNo,
      String dealerId,
      String productCode,
      String contractMonth,
      String remark,
      String token,
      byte[] keyBytes,
      String tradeDate,
      byte[] signature,
      ResultCallback5 callback) {
    this.accountNo = accountNo;
    this.orderType = orderType;
    this.side = side;
    this.priceType = priceType;
    // price is sent in hundredths; the small offset guards against float rounding down
    this.priceScaled = (int) Math.floor((0.0001f + price) * 100.0f);
    this.quantity = quantity;
    this.branchCode = branchCode;
    this.exchangeCode = exchangeCode;
    this.customerNo = customerNo;
    this.dealerId = dealerId;
    this.productCode = productCode;
    this.contractMonth = contractMonth;
    this.remark = remark;
    this.token = token;
    this.tradeDate = tradeDate;
    this.keyBytes = keyBytes;
    this.signature = signature;
    // The listener is static, so constructing a second command replaces the callback of the first.
    OrderRequests.listener = callback;
  }

  @Override
  public void onConnected() {}

  @Override
  public void onData(byte[] data, int offset, int length, int flags) {
    BitReader reader = new BitReader(data, offset * 8);
    reader.skipBits(16);
    reader.readPrefixedUtf8();
    int status = reader.readBits(8);
    String message = "";
    if (status == 0) {
      // Status 0 carries the refusal text as a prefixed UTF-8 string.
      message = reader.readPrefixedUtf8();
      Log.d("test", "duplicated:message:" + message);
    } else if (status == 1) {
      // On status 1 these fields are read only to step through the reply, and the message stays
      // empty; any other status reports failure with an empty message.
      String regular = reader.readPrefixedUtf8();
      String denominator = reader.readPrefixedUtf8();
      String numerator = reader.readPrefixedUtf8();
      int type = reader.readBits(8);
      int minPrice = reader.readBits(16);
      int maxPrice = reader.readBits(16);
      int decimals = reader.readBits(8);
      int closeSide = reader.readBits(16);
      String remark = reader.readPrefixedUtf8();
    }
    // The listener is told type 3: status 1 is the order taken, 0 a refusal with its message (as
    // NewOrderRequest's reply, 200).
    if (OrderRequests.listener != null) {
      OrderRequests.notifyListener(3, status == 1, message);
    }
  }

  @Override
  public int onPacket(byte[] data, int offset) {
    BitWriter writer = new BitWriter(data, offset * 8);
    writer.writeBits(8, 210);
    writer.writeBits(8, 1);
    // The key and the signature are both length-prefixed but with different second arguments, 16
    // here and 8 for the signature.
    writer.writePrefixedBytes(this.keyBytes, 16);
    writer.writePrefixedString(this.tradeDate);
    // The local IP is taken from the socket returned by SecureConnection.openSocket() and sent as
    // one 32-bit integer.
    writer.writeBits(32, SecureConnection.openSocket().getLocalIpAsInt());
    // customerNo, branchCode and exchangeCode use writeString with fixed widths of 10, 2 and 3
    // instead of a length prefix.
    writer.writeString(this.customerNo, 10);
    writer.writePrefixedString(this.dealerId);
    writer.writePrefixedString(this.productCode);
    writer.writePrefixedString(this.contractMonth);
    writer.writePrefixedString(this.token);
    writer.writePrefixedString(this.remark);
    writer.writePrefixedBytes(this.signature, 8);
    writer.writePrefixedString(this.accountNo);
    writer.writeBits(8, this.orderType);
    writer.writeBits(8, this.side);
    writer.writeBits(8, this.priceType);
    writer.writeBits(32, this.priceScaled);
    // Quantity is sent in 24 bits, so it ranges from 0 to 16777215.
    writer.writeBits(24, this.quantity);
    writer.writeString(this.branchCode, 2);
    writer.writeString(this.exchangeCode, 3);
    writer.writePrefixedString("");
    // Returns the absolute byte end of the packet, rounding a partial byte up.
    return (writer.position + 7) / 8;
  }
}
