/*
 * Encodes a lookup for one symbol: a 16-bit value of 1, the symbol with a length prefix, then a
 * Securities header of subtype 29. That is the pair ContractStatusHandler is registered for.
 * values[0] must be a String.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class SymbolRequestEncoder implements PacketWriter
{
    @Override
    public void write(RawRecord record)
    {
        BitWriter writer = new BitWriter(record.data, 40);
        String symbol = (String) record.values[0];
        writer.writeBits(16, 1);
        writer.writePrefixedString(symbol);
        PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.Securities, 29);
    }
}
