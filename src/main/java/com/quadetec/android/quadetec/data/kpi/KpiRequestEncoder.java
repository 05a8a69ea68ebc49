/*
 * Writes a KPI request body, starting at bit 40, from the codes, fields and fieldParams passed to
 * KpiData.requestUpdate, then has PacketSender build the header.
 */
package com.quadetec.android.quadetec.data.kpi;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class KpiRequestEncoder implements PacketWriter
{
    @Override
    public void write(final RawRecord rawRecord) {
        final int[] codes = (int[])rawRecord.values[0];
        final int[] fields = (int[])rawRecord.values[1];
        final int[][] fieldParams = (int[][])rawRecord.values[2];
        final BitWriter bitWriter = new BitWriter(rawRecord.data, 40);
        bitWriter.writeBits(8, codes.length);
        for (int i = -1; ++i < codes.length;) {
            bitWriter.writeBits(16, codes[i]);
        }
        bitWriter.writeBits(8, fields.length);
        for (int j = -1; ++j < fields.length;) {
            bitWriter.writeBits(8, fields[j]);
            bitWriter.writeBits(4, 3);
            // fieldParams needs a row of at least two values for each entry of fields.
            bitWriter.writeBits(8, fieldParams[j][0]);
            bitWriter.writeBits(8, fieldParams[j][1]);
        }
        bitWriter.writeBits(8, fields.length);
        bitWriter.writeBits(8, 100);
        // The byte length rounds the bit position up. One code and one field give 40+8+16+8+28+16
        // = 116 bits, which is 15 bytes.
        PacketSender.buildHeader(bitWriter.data, (bitWriter.position + 7) / 8, MessageType.KPI, 3);
    }
}
