/*
 * Fills a command request record with the stored alert date stamp and a one-byte value 1, both
 * written after the first 40 bits. It then builds the packet header as a Command message.
 */
package com.quadetec.android.quadetec.data.alert2;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class CommandRequestSender implements PacketWriter {

    @Override
    public void write(RawRecord record) {
        BitWriter writer = new BitWriter(record.data, 40);
        writer.writeBits(16, AlertStore.getDateStamp());
        writer.writeBits(8, 1);
        // Byte length rounds the bit position up to whole bytes: 40 + 16 + 8 = 64 bits gives 8
        // bytes, and 65 bits would give 9.
        PacketSender.buildHeader(writer.data, (writer.position + Byte.SIZE - 1) / Byte.SIZE, MessageType.Command, 19);
    }
}
