/*
 * Writes the price request: broker id, the current quote count, frequency, a constant 1 and the
 * adjustment, each in fixed-width bits after the 40-bit start. It is written only when the quote
 * count exceeds the version stored by the last reply.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class PriceRequester
        implements PacketWriter
{
    final PriceSeries priceSeries;

    PriceRequester(PriceSeries priceSeries)
    {
        this.priceSeries = priceSeries;
    }

    @Override
    public void write(RawRecord record)
    {
        int count = PriceSeries.getBranchCount();
        if (count > priceSeries.version)
        {
            BitWriter writer = new BitWriter(record.data, 40);
            writer.writeBits(16, priceSeries.symbolKey.getBrokerId());
            writer.writeBits(16, count);
            // Adding 1 means the first frequency constant goes out as 1, not 0; the adjustment is
            // sent as its plain ordinal.
            writer.writeBits(8, priceSeries.frequency.ordinal() + 1);
            writer.writeBits(8, 1);
            writer.writeBits(8, priceSeries.adjustment.ordinal());
            // 40 + 16 + 16 + 8 + 8 + 8 = 96 bits, so the header is given 12 bytes.
            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.TA, 31);
        }
    }
}
