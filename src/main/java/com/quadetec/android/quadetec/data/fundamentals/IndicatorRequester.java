/*
 * Writes the indicator request into the shared record, sending the security's volume as the newest
 * sequence and the broker id as the key. It returns without writing when that volume is 0, or when
 * the last loaded branch's sequence already reaches the quote count.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class IndicatorRequester
        implements PacketWriter
{
    final IndicatorSeries indicatorSeries;

    IndicatorRequester(IndicatorSeries indicatorSeries)
    {
        this.indicatorSeries = indicatorSeries;
    }

    @Override
    public void write(RawRecord oldPacket)
    {
        int newestSequence = indicatorSeries.security.getVolume();
        if (newestSequence == 0) {
            return;
        }
        // request only when nothing is loaded yet or the last branch is behind the quote
        if ((indicatorSeries.count == 0) || (((IndicatorBranch) indicatorSeries.branches[(indicatorSeries.count - 1)]).sequence < indicatorSeries.security.quoteHolder.getCount()))
        {
            BitWriter writer = new BitWriter(oldPacket.data, 40);
            writer.writeBits(32, newestSequence);
            writer.writeBits(16, indicatorSeries.symbolKey.getBrokerId());
            writer.writeBits(8, 30);
            // Starting at bit 40, the payload adds 32 + 16 + 8 bits for 96 in all, so (96 + 7) / 8
            // gives 12 bytes.
            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.TA, 25);
        }
    }
}
