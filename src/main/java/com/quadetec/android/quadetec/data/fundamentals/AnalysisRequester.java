/*
 * Writes the analysis request into the shared record buffer, using the series' security, the
 * static period and, for period 0, the static date range. Nothing is written when the current
 * quote's count does not exceed lastCount.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class AnalysisRequester
        implements PacketWriter
{
    final AnalysisSeries analysisSeries;

    AnalysisRequester(AnalysisSeries analysisSeries)
    {
        this.analysisSeries = analysisSeries;
    }

    @Override
    public void write(RawRecord record)
    {
        String exchange;
        int bits;
        if (AnalysisSeries.currentBranchCount() > analysisSeries.lastCount) {
            // The writer starts at bit 40, ahead of the payload; buildHeader runs last, once the
            // payload length is known.
            BitWriter writer = new BitWriter(record.data, 40);
            writer.writeString(analysisSeries.security.getCode(), 2);
            exchange = analysisSeries.security.getExchange();
            // The exchange is sent as an 8-bit length followed by its characters, so its length
            // must fit in 0 to 255.
            bits = exchange.length();
            writer.writeBits(8, bits);
            writer.writeString(exchange, bits);
            writer.writeBits(16, AnalysisSeries.period.getMinutes());
            // a date range is only sent for period 0
            if (AnalysisSeries.period.getMinutes() == 0) {
                writer.writeBits(16, AnalysisSeries.startDate);
                writer.writeBits(16, AnalysisSeries.endDate);
            }
            // (position + 7) / 8 rounds bits up to whole bytes: 100 bits give 107 / 8 = 13.
            PacketSender.buildHeader(writer.data, (writer.position + 7) / 8, MessageType.bTA, 46);
        }
    }
}
