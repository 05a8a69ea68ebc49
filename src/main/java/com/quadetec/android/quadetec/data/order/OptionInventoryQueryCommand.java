/*
 * Requests the option inventory and fills OrderManager2.optionInventory with one FutureOrderInfo
 * per record. onPacket writes the bytes 182 and 1, clears OrderManager2.orderInFlight, then adds
 * the order header and two zero bytes. onData walks a variable-length layout in which many fields
 * are preceded by a presence byte. Each optional read must match the reply or every later field
 * and record is misaligned. It reports type 5 to the handler only when flags is 0.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class OptionInventoryQueryCommand implements ConnectionListener {
  public OptionInventoryQueryCommand() {}

  @Override
  public void onConnected() {
    if (OrderManager2.handler != null) {
      OrderManager2.notifyResult(8, false, "");
    }
  }

  @Override
  public int onPacket(byte[] data, int offset) {
    System.out.println("CmdOptionfutureInventory");
    BitWriter writer = new BitWriter(data, offset * 8);

    writer.writeBits(8, 182);
    writer.writeBits(8, 1);
    // Cleared here, where both future-order commands set it true at the same point before
    // writeOrderHeader.
    OrderManager2.orderInFlight = false;
    OrderDataWriter.writeOrderHeader(writer, true, 30);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    int bytesWritten = (writer.position + 7) / 8;
    return bytesWritten;
  }

  @Override
  public void onData(byte[] data, int offset, int length, int flags) {
    BitReader reader = new BitReader(data, offset * 8);
    boolean success = false;
    String errorMessage = "";
    reader.skipBits(16);
    reader.readPrefixedUtf8();
    int status = reader.readBits(8);
    if (status == 1) {
      success = true;
      // The count is a single byte, so one reply holds at most 255 records.
      int listSize = reader.readBits(8);
      for (int i = 0; i < listSize; i++) {
        FutureOrderInfo futureOrderInfo = new FutureOrderInfo();
        futureOrderInfo.accountNo = reader.readPrefixedString("Big5");
        System.out.println("id " + futureOrderInfo.accountNo);
        futureOrderInfo.contractCode = reader.readPrefixedString("Big5");
        System.out.println("name " + futureOrderInfo.contractCode);
        futureOrderInfo.quantityMin = reader.readBits(8);
        futureOrderInfo.quantityMax = reader.readBits(8);
        futureOrderInfo.side = Side.fromValue(reader.readBits(8));
        // A presence byte of 1 means a 32-bit value follows; it is read and dropped so the reader
        // stays aligned.
        if (reader.readBits(8) == 1) {
          int fee = reader.readBits(32);
        }

        int type = reader.readBits(8);
        // Each limit defaults to 0 when its presence byte is not 1.
        if (reader.readBits(8) == 1) {
          futureOrderInfo.upperLimit = reader.readBits(32);
        } else {
          futureOrderInfo.upperLimit = 0;
        }
        if (reader.readBits(8) == 1) {
          futureOrderInfo.lowerLimit = reader.readBits(32);
        } else {
          futureOrderInfo.lowerLimit = 0;
        }
        // optional second leg
        if (reader.readBits(8) == 1) {
          futureOrderInfo.nameZh = reader.readPrefixedString("Big5");
          futureOrderInfo.nameEn = reader.readPrefixedString("Big5");
          futureOrderInfo.decimals = reader.readBits(8);
          futureOrderInfo.priceDecimals = reader.readBits(8);
          futureOrderInfo.closeSide = Side.fromValue(reader.readBits(8));
          // Same presence pattern inside the optional block: the 32-bit value is consumed and
          // dropped.
          if (reader.readBits(8) == 1) {
            int strikePrice = reader.readBits(32);
          }
          // One byte read and discarded between the two optional values.
          reader.readBits(8);
          if (reader.readBits(8) == 1) {
            futureOrderInfo.strikeStep = reader.readBits(32);
          } else {
            futureOrderInfo.strikeStep = 0;
          }
          if (reader.readBits(8) == 1) {
            futureOrderInfo.settlementPrice = reader.readBits(32);
          } else {
            futureOrderInfo.settlementPrice = 0;
          }
        }
        // Fields from here on are read for every record, whether or not the optional block was
        // present.
        futureOrderInfo.tickSize = reader.readBits(16);
        futureOrderInfo.lotSize = reader.readBits(16);
        futureOrderInfo.market = Market.fromValue(reader.readBits(8));
        int remarkLength = reader.readBits(8);
        // A zero length yields an empty remark rather than null.
        if (remarkLength > 0) {
          futureOrderInfo.remark = reader.readUtf8String(remarkLength);
        } else {
          futureOrderInfo.remark = "";
        }
        futureOrderInfo.volume = reader.readBits(32);
        // The entry is added before the trailing prefixed string, which is read only to reach the
        // next record.
        OrderManager2.optionInventory.add(futureOrderInfo);
        String fullCode = reader.readPrefixedUtf8();
      }
    } else {
      // On failure the status variable is reused as the byte length of the Big5 error message.
      status = reader.readBits(8);
      errorMessage = reader.readString(status, "Big5");
    }
    // A non-zero flags suppresses the notification; the list is still filled.
    if (flags == 0 && OrderManager2.handler != null) {
      OrderManager2.notifyResult(5, success, errorMessage);
    }
  }
}
