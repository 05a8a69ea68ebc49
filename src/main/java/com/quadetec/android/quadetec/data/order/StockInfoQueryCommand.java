/*
 * onPacket sends 170 and 1 with the order header at 29 and two zero bytes, the same layout as
 * StockDetailQueryCommand apart from the first byte. onData reads a flag byte, and on 1 it decodes
 * a one-byte count of records into StockInfo objects. Each record ends with a Big5 remark whose
 * non-empty value also becomes the reported message. One more byte is then consumed and result
 * type 3 is reported, the type OrderSubmitCommand also uses.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * Requests the stock list (code 170) and adds each returned entry to OrderRequests2.pendingOrders.
 */
class StockInfoQueryCommand implements ConnectionListener {
  @Override
  public void onConnected() {}

  @Override
  public int onPacket(byte[] data, int offset) {
    BitWriter writer = new BitWriter(data, offset * 8);
    writer.writeBits(8, 170);
    writer.writeBits(8, 1);
    OrderDataWriter.writeOrderHeader(writer, true, 29);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    int bytesWritten = (writer.position + 7) / 8;
    return bytesWritten;
  }

  @Override
  public void onData(byte[] data, int offset, int length, int flags) {
    boolean success = true;
    String errorMessage = "";
    BitReader reader = new BitReader(data, offset * 8);
    reader.skipBits(16);
    int flag = reader.readBits(8);
    if (flag == 1) {
      int itemCount = reader.readBits(8);
      for (int i = 0; i < itemCount; i++) {
        StockInfo stockInfo = new StockInfo();
        reader.readUtf8String(16);
        reader.readUtf8String(24);
        reader.readUtf8String(24);
        stockInfo.code = reader.readPrefixedUtf8();
        // alias holds the same string as code.
        stockInfo.alias = stockInfo.code;
        reader.readPrefixedUtf8();
        reader.readPrefixedUtf8();
        stockInfo.isin = reader.readPrefixedUtf8();
        // The name is one length byte followed by that many Big5 bytes.
        int nameLength = reader.readBits(8);
        stockInfo.name = reader.readString(nameLength, "Big5");
        // Three single bytes are mapped through fromValue into Side, AccountType and
        // PriceLimitType.
        stockInfo.unit = Side.fromValue(reader.readBits(8));
        stockInfo.category = AccountType.fromValue(reader.readBits(8));
        stockInfo.sector = PriceLimitType.fromValue(reader.readBits(8));
        stockInfo.referencePrice = reader.readBits(32);
        stockInfo.upperLimit = reader.readBits(32);
        // lowerLimit, tickSize and lotSize are 24 bits, while referencePrice and upperLimit take
        // 32.
        stockInfo.lowerLimit = reader.readBits(24);
        stockInfo.tickSize = reader.readBits(24);
        stockInfo.lotSize = reader.readBits(24);
        stockInfo.decimals = reader.readBits(8);
        stockInfo.market = OrderStatus.fromValue(reader.readBits(8));
        stockInfo.level = reader.readBits(16);
        stockInfo.volume = reader.readBits(16);
        stockInfo.flag = reader.readBits(8);
        stockInfo.count = reader.readBits(16);
        int remarkLength = reader.readBits(8);
        // a non-empty remark marks the reply as unsuccessful
        if (remarkLength > 0) {
          // Each record overwrites errorMessage: with three records where only the second has a
          // remark, success ends false but the message ends as the third record's empty string.
          errorMessage = reader.readString(remarkLength, "Big5");
          success = false;
        } else {
          errorMessage = "";
        }
        stockInfo.remark = errorMessage;
        OrderRequests2.pendingOrders.add(stockInfo);
      }
    } else {
      // On a flag other than 1 the error text is a prefixed UTF-8 string and no records are read.
      errorMessage = reader.readPrefixedUtf8();
      success = false;
    }
    // Read after both branches, so on the error path this byte follows the error string.
    reader.readBits(8);
    if (OrderRequests.listener != null) {
      OrderRequests.notifyListener(3, success, errorMessage);
    }
  }
}
