/*
 * Encodes a securities request for one Sector: its id and its sort order as 16-bit fields, then a
 * Securities header of subtype 8. That is the pair ContractGroupHandler is registered for.
 * values[0] must be a Sector.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.commodity.Sector;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class SecurityRequestEncoder implements PacketWriter
{
    @Override
    public void write(RawRecord record)
    {
        BitWriter writer = new BitWriter(record.data, 40);
        Sector sector = (Sector) record.values[0];
        writer.writeBits(16, sector.getSectorId());
        writer.writeBits(16, sector.getSortOrder());
        PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.Securities, 8);
    }
}
