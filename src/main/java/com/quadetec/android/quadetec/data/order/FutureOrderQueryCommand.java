/*
 * Builds the future-order query packet and parses its reply. onPacket delegates to writeQuery,
 * which writes the leading bytes 220 and 1, the SafetyStore data, ConnectionConfig values and the
 * current SelectedAccount, and marks OrderManager2.orderInFlight. onData treats status 0 as an
 * error with a Big5 message. Status 1 yields one FutureOrderResult appended to
 * OrderManager2.futureOrders. Result type 0 then goes to the handler; any other status reports
 * failure with an empty message.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;

import java.io.UnsupportedEncodingException;

class FutureOrderQueryCommand implements ConnectionListener {
  public FutureOrderQueryCommand() {}

  @Override
  public void onConnected() {
    if (OrderManager2.handler != null) {
      OrderManager2.notifyResult(8, false, "");
    }
  }

  @Override
  public int onPacket(byte[] data, int offset) {
    BitWriter writer = new BitWriter(data, offset * 8);

    writeQuery(writer);
    // Rounds the absolute bit position up to whole bytes, e.g. 161 bits give 21.
    int bytesWritten = (writer.position + 7) / 8;
    return bytesWritten;
  }

  private void writeQuery(BitWriter writer) {
    System.out.println("CmdFutureOrder Query");
    writer.writeBits(8, 220);
    writer.writeBits(8, 1);
    SafetyStore.writeCA(writer);
    writer.writePrefixedString(ConnectionConfig.serverHost);

    try {
      // Same framing as the place command: one length byte, then the raw Big5 bytes; an encoding
      // failure writes neither.
      byte[] nameBytes = ConnectionConfig.serverName.getBytes("Big5");
      writer.writeBits(8, nameBytes.length);
      for (byte b : nameBytes) {
        writer.writeBits(8, b);
      }
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }

    writer.writeBits(8, ConnectionConfig.clientType);
    writer.writeBits(8, ConnectionConfig.timeout);
    writer.writeBits(8, ConnectionConfig.heartbeat);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    writer.writeBits(8, 0);
    writer.writeBits(8, ConnectionConfig.maxRetries);
    // Marked in flight before the header, as the place command does.
    OrderManager2.orderInFlight = true;
    OrderDataWriter.writeOrderHeader(writer, true, 30);
    writer.writePrefixedString(SelectedAccount.getCurrent().accountName);
    writer.writePrefixedBytes(SelectedAccount.getCurrent().signature, 8);
    writer.writeBits(8, ConnectionConfig.protocolVersion);
    writer.writeBits(8, ConnectionConfig.serverPort);
    writer.writeBits(8, ConnectionConfig.serverType);
    writer.writeBits(32, ConnectionConfig.bufferSize);
    writer.writeBits(16, ConnectionConfig.retryTimes);
    writer.writeBits(8, 0);
  }

  @Override
  public void onData(byte[] data, int offset, int length, int flags) {
    System.out.println("CmdFutureOrder parse");
    String errorMessage = "";
    BitReader reader = new BitReader(data, offset * 8);
    reader.skipBits(16);
    reader.readPrefixedUtf8();
    // Status 0, status 1 and any other value each take a different path; only status 1 can set
    // success.
    int status = reader.readBits(8);
    boolean success = false;
    if (status == 0) {
      int errorLength = reader.readBits(8);
      errorMessage = reader.readString(errorLength, "Big5");
      System.out.println("123");
    } else if (status == 1) {
      FutureOrderResult result = new FutureOrderResult();
      // Even on status 1 this Big5 text is kept and passed to the handler as the message.
      int errorLength = reader.readBits(8);
      errorMessage = reader.readString(errorLength, "Big5");

      reader.readPrefixedUtf8();
      reader.readPrefixedUtf8();
      reader.readPrefixedUtf8();
      result.status = ResultStatus.fromValue(reader.readBits(8));
      success = result.status != ResultStatus.FAIL;
      result.orderNo = reader.readBits(16);
      result.seqNo = reader.readBits(16);
      result.errorCode = reader.readBits(8);
      // The 16-bit field and the trailing string are read only to step past them.
      int reserved = reader.readBits(16);
      String code = reader.readPrefixedUtf8();
      // OrderManager2.queryFutureOrders empties this list before connecting, so after a query it
      // holds only the reply's entry.
      OrderManager2.futureOrders.add(result);
    }

    // Type 0 identifies the query reply to the handler; the place command uses type 1.
    if (OrderManager2.handler != null) {
      OrderManager2.notifyResult(0, success, errorMessage);
    }
  }
}
