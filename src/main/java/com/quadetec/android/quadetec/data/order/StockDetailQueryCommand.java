/*
 * onPacket writes the bytes 171 and 1, the order header with 29, and two zero bytes, returning the
 * packet end rounded up to whole bytes. onData reads a flag byte right after the 16 skipped bits,
 * with no prefixed string between. A flag of 1 is followed by a one-byte count and that many
 * records, each read in strict field order into a StockDetail. Any other flag carries a prefixed
 * error string and makes the result fail.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * Requests stock details (code 171) and appends each entry to OrderRequests2.history; the reply
 * type is 4.
 */
class StockDetailQueryCommand implements ConnectionListener {
  @Override
  public void onConnected() {}

  @Override
  public int onPacket(byte[] data, int offset) {
    BitWriter writer = new BitWriter(data, offset * 8);
    writer.writeBits(8, 171);
    writer.writeBits(8, 1);
    OrderDataWriter.writeOrderHeader(writer, true, 29);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    int saveBitPosition = writer.position;
    int bytesWritten = (saveBitPosition + 7) / 8;
    return bytesWritten;
  }

  @Override
  public void onData(byte[] data, int offset, int length, int flags) {
    // Starts true and is set false only on the error branch, so an empty list still reports
    // success.
    boolean success = true;
    BitReader reader = new BitReader(data, offset * 8);
    String errorMessage = "";
    reader.skipBits(16);
    int flag = reader.readBits(8);
    if (flag == 1) {
      int itemCount = reader.readBits(8);
      for (int i = 0; i < itemCount; i++) {
        StockDetail stockDetail = new StockDetail();
        // Three fixed-width UTF-8 fields of 16, 24 and 24 open each record and are read and
        // dropped.
        reader.readUtf8String(16);
        reader.readUtf8String(24);
        reader.readUtf8String(24);
        stockDetail.code = reader.readPrefixedUtf8();
        // Two more prefixed strings are skipped between code and category.
        reader.readPrefixedUtf8();
        reader.readPrefixedUtf8();
        stockDetail.category = reader.readPrefixedUtf8();
        stockDetail.exchange = reader.readPrefixedUtf8();
        stockDetail.name = reader.readPrefixedUtf8();
        stockDetail.settlementPrice = reader.readBits(32);
        stockDetail.price = reader.readBits(32);
        int optionFlag = reader.readBits(8);
        // strikeStep takes 24 bits only when optionFlag is 1 and is 0 otherwise; expiryDate after
        // it is always present.
        if (optionFlag == 1) {
          stockDetail.strikeStep = reader.readBits(24);
        } else {
          stockDetail.strikeStep = 0;
        }
        stockDetail.expiryDate = reader.readBits(24);
        stockDetail.underlyingCode = reader.readPrefixedUtf8();
        stockDetail.lastTradeDay = reader.readPrefixedUtf8();
        stockDetail.contractMonth = reader.readPrefixedUtf8();
        stockDetail.settleDate = reader.readPrefixedUtf8();
        stockDetail.marketCode = reader.readPrefixedUtf8();
        stockDetail.tickSpec = reader.readPrefixedUtf8();
        stockDetail.statusText = reader.readPrefixedUtf8();
        stockDetail.nameEn = reader.readPrefixedUtf8();
        // openInterest and volume are 16 bits each, so they top out at 65535.
        stockDetail.openInterest = reader.readBits(16);
        stockDetail.volume = reader.readBits(16);
        stockDetail.type = reader.readBits(8);
        // Trailing byte for each item: the seconds after the 16-bit minutes (volume).
        stockDetail.second = reader.readBits(8);
        // Appended without clearing the list here, so entries from earlier replies remain.
        OrderRequests2.history.add(stockDetail);
      }
    } else {
      errorMessage = reader.readPrefixedUtf8();
      success = false;
    }
    if (OrderRequests.listener != null) {
      // Type 4 marks this reply for the listener.
      OrderRequests.notifyListener(4, success, errorMessage);
    }
  }
}
