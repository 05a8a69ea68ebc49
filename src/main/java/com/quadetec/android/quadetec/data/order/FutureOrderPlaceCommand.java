/*
 * Builds the outgoing future-order request and parses its reply for OrderManager2. onPacket fills
 * the caller's buffer bit by bit from SessionConfig, SafetyStore and the current SelectedAccount,
 * sets OrderManager2.orderInFlight and returns the byte end of the packet. onData reads the reply
 * from the same byte offset. When its status byte is 1, onData appends a FutureOrderResult to
 * OrderManager2.futureOrders. It then reports result type 1 to the handler.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

import java.io.UnsupportedEncodingException;

class FutureOrderPlaceCommand implements ConnectionListener {

  @Override
  public void onData(byte[] data, int offset, int length, int flags) {
    boolean success = false;
    String errorMessage = "";
    // Offsets arrive in bytes but the reader counts bits, hence offset * 8; 16 bits and one
    // prefixed string come before the status byte.
    BitReader reader = new BitReader(data, offset * 8);
    reader.skipBits(16);
    reader.readPrefixedUtf8();
    if (reader.readBits(8) == 1) {
      FutureOrderResult orderResult = new FutureOrderResult();

      int accountNameLen = reader.readBits(8);
      errorMessage = reader.readString(accountNameLen, "Big5");

      reader.readPrefixedUtf8();
      reader.readPrefixedUtf8();
      reader.readPrefixedUtf8();
      orderResult.status = ResultStatus.fromValue(reader.readBits(8));
      success = orderResult.status != ResultStatus.FAIL;
      // Any ResultStatus other than FAIL counts as success, so an unknown status value mapped by
      // fromValue still succeeds unless it maps to FAIL.
      orderResult.orderNo = reader.readBits(16);
      orderResult.seqNo = reader.readBits(16);
      orderResult.errorCode = reader.readBits(8);
      orderResult.reserved = reader.readBits(16);

      success = orderResult.status != ResultStatus.FAIL;

      String reserved = reader.readPrefixedUtf8();

      // Appended, not replaced: queryFutureOrders clears this list before sending, but
      // placeFutureOrder does not, so placed results follow any queried ones.
      OrderManager2.futureOrders.add(orderResult);
    } else {
      // For any status other than 1, success stays false and the message is a length byte followed
      // by that many Big5 bytes.
      int errorLen = reader.readBits(8);
      errorMessage = reader.readString(errorLen, "Big5");
    }

    if (OrderManager2.handler != null) {
      OrderManager2.notifyResult(1, success, errorMessage);
    }
  }

  @Override
  public int onPacket(byte[] data, int offset) {
    BitWriter writer = new BitWriter(data, offset * 8);

    writer.writeBits(8, 221);
    writer.writeBits(8, 1);
    SafetyStore.writeCA(writer);
    writer.writePrefixedString(SessionConfig.serverName);

    try {
      // The branch code goes out as one length byte plus its Big5 bytes; on
      // UnsupportedEncodingException neither the length nor the bytes are written.
      byte[] nameBytes = SessionConfig.branchCode.getBytes("Big5");
      writer.writeBits(8, nameBytes.length);
      for (byte b : nameBytes) {
        writer.writeBits(8, b);
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    writer.writeBits(8, SessionConfig.port);
    writer.writeBits(8, SessionConfig.clientType);
    writer.writeBits(8, SessionConfig.sessionTimeout);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    // Set true just before the order header is written; OptionInventoryQueryCommand clears it at
    // the same point.
    OrderManager2.orderInFlight = true;
    OrderDataWriter.writeOrderHeader(writer, true, 30);
    writer.writePrefixedString(SelectedAccount.getCurrent().accountName);
    writer.writePrefixedBytes(SelectedAccount.getCurrent().signature, 8);
    writer.writeBits(8, SessionConfig.mode);
    writer.writePrefixedString(SessionConfig.account);
    writer.writePrefixedString(SessionConfig.password);
    writer.writePrefixedString(SessionConfig.serverHost);
    writer.writeBits(8, SessionConfig.heartbeat);
    writer.writeBits(8, SessionConfig.maxRetries);
    writer.writeBits(32, SessionConfig.retryCount);
    writer.writeBits(16, SessionConfig.timeout);
    writer.writePrefixedString("");

    // writer.position is absolute, because it started at offset * 8, so this is the end of the
    // packet in bytes rounded up: a position of 163 bits gives (163 + 7) / 8 = 21.
    int bytesWritten = (writer.position + 7) / 8;
    return bytesWritten;
  }

  @Override
  public void onConnected() {
    // Type 8 is sent as a failure with an empty message; nothing happens when no handler is set.
    if (OrderManager2.handler != null) {
      OrderManager2.notifyResult(8, false, "");
    }
  }
}
