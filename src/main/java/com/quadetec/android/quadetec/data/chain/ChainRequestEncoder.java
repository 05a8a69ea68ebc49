/*
 * Encodes a chain subscribe or unsubscribe command for one Series into the record's buffer, then
 * writes a Command header of subtype 4. values[0] must be the Series and values[1] a Boolean.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class ChainRequestEncoder implements PacketWriter
{
    @Override
    public void write(RawRecord record)
    {
        // The first 40 bits are left free for the header that buildHeader fills in last.
        BitWriter writer = new BitWriter(record.data, 40);
        Series side = (Series) record.values[0];
        boolean subscribe = ((Boolean) record.values[1]).booleanValue();
        OptionContract contract = side.contract;

        // A leading byte of 1 precedes the contract fields.
        writer.writeBits(8, 1);
        // Contract underlying (2 chars)
        writer.writeString(contract.underlying, 2);
        // Ticker length (byte)
        int len = contract.ticker.length();
        writer.writeBits(8, len);
        // Ticker chars
        writer.writeString(contract.ticker, len);
        // Year offset (byte)
        writer.writeBits(8, contract.yearOffset);
        // Code (byte)
        writer.writeBits(8, contract.code);
        // Side (0=Call, 1=Put)
        writer.writeBits(8, side.side.ordinal());
        // Subscribe flag
        writer.writeBits(8, subscribe ? 1 : 0);

        // The bit position is rounded up to whole bytes, so 61 bits gives (61 + 7) / 8 = 8 bytes.
        PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.Command, 4);
    }
}
