/*
 * Sends stock-list requests. setParams stores the parameters in StockData and sends them only
 * while Client reports a login. write encodes them from bit 40, and PacketSender then builds the
 * header.
 */
package com.quadetec.android.quadetec.data.stocklist;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class StockRequestEncoder implements PacketWriter
{
    @Override
    public void write(final RawRecord rawRecord) {
        final int queryType = (int)rawRecord.values[0];
        final int rangeStart = (int)rawRecord.values[1];
        final int rangeEnd = (int)rawRecord.values[2];
        final int offset = (int)rawRecord.values[3];
        final int limit = (int)rawRecord.values[4];
        final BitWriter bitWriter = new BitWriter(rawRecord.data, 40);
        bitWriter.writeBits(16, queryType);
        // The 16-bit range pair is written only for query type 0. Type 0 takes 40+16+32+16 = 104
        // bits, which is 13 bytes; any other type takes 72 bits, which is 9 bytes.
        if (queryType == 0) {
            bitWriter.writeBits(16, rangeStart);
            bitWriter.writeBits(16, rangeEnd);
        }
        bitWriter.writeBits(8, offset);
        bitWriter.writeBits(8, limit);
        PacketSender.buildHeader(bitWriter.data, (bitWriter.position + 7) / 8, MessageType.bTA, 42);
    }
    
    public static void setParams(final int queryType, final int rangeStart, final int rangeEnd, final int offset, final int limit) {
        StockData.queryType = queryType;
        StockData.rangeStart = rangeStart;
        StockData.rangeEnd = rangeEnd;
        StockData.offset = offset;
        StockData.limit = limit;
        sendRequest();
    }
    
    private static void sendRequest() {
        // When not logged in, the parameters stay stored in StockData but this call sends nothing.
        if (Client.isLoggedIn()) {
            PacketSender.send(StockData.requestSender, new Object[] { StockData.queryType, StockData.rangeStart, StockData.rangeEnd, StockData.offset, StockData.limit });
        }
    }
}
