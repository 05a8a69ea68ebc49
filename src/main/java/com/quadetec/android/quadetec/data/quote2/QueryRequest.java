/*
 * Serializes the quote query into the record's buffer. It writes a fixed run of fields, with the
 * caller's count taken from values[0], then a header tagged bSecurities/13, the key under which
 * QuoteCache registers QuoteParser for the reply.
 */
package com.quadetec.android.quadetec.data.quote2;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class QueryRequest implements PacketWriter
{
    @Override
    public void write(final RawRecord rawRecord) {
        System.out.println("Query");
        // Field writing begins at bit 40, which is byte 5 of rawRecord.data.
        final BitWriter bitWriter = new BitWriter(rawRecord.data, 40);
        final int intValue = (int)rawRecord.values[0];
        bitWriter.writeBits(8, 1);
        bitWriter.writeBits(8, 0);
        bitWriter.writeBits(16, 0);
        bitWriter.writeBits(8, 65);
        bitWriter.writeBits(8, 1);
        bitWriter.writeBits(8, 1);
        bitWriter.writeBits(8, 7);
        bitWriter.writeBits(8, 192);
        bitWriter.writeBits(8, 2);
        bitWriter.writeBits(8, 99);
        bitWriter.writeBits(8, 1);
        // Sent as an ordinal, so reordering the ProductType constants changes the bytes on the
        // wire.
        bitWriter.writeBits(8, ProductType.Stock.ordinal());
        bitWriter.writeBits(8, 100);
        bitWriter.writeBits(8, 1);
        // The count passed to QuoteCache.requestQuery goes into this 8-bit field.
        bitWriter.writeBits(8, intValue);
        bitWriter.writeBits(8, 1);
        bitWriter.writeBits(8, 11);
        bitWriter.writeBits(8, 0);
        // The byte length rounds the bit position up; for example, position 193 gives (193 + 7) /
        // 8 = 25.
        PacketSender.buildHeader(bitWriter.data, (bitWriter.position + 7) / 8, MessageType.bSecurities, 13);
    }
}
