/*
 * Fills an outgoing frame with the divergence query. It writes a prefixed string, then the length
 * and bytes of a serialized AnalysisRequest whose type follows the app's region. Finally it writes
 * a header with message type divergence and code 1, the pair under which ServerUrlHandler is
 * registered for the reply.
 */
package com.quadetec.android.quadetec.data.divergence;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class DivergenceQuerier implements PacketWriter {

    @Override
    public void write(RawRecord outFrame) {
        // The body starts at bit 40 of the frame's data; the string and the 16-bit length are
        // written from there.
        BitWriter writer = new BitWriter(outFrame.data, 40);
        writer.writePrefixedString("fs_tipscation");

        // Regions are checked in order: US, Taiwan, China. Any other region falls back to the hk
        // type.
        byte[] byteArray = (Quadetec.isUsRegion() ? AnalysisRequest.newBuilder().setType(AnalysisType.divergence_us).build()
                : Quadetec.isTaiwanRegion() ? AnalysisRequest.newBuilder().setType(AnalysisType.divergence_tw).build()
                : Quadetec.isChinaRegion() ? AnalysisRequest.newBuilder().setType(AnalysisType.divergence_cn).build()
                : AnalysisRequest.newBuilder().setType(AnalysisType.divergence_hk).build()).toByteArray();

        Log.e("devlog", "bytes:" + byteArray);

        writer.writeBits(16, byteArray.length);
        Log.e("devlog", "bytes.length" + byteArray.length);
        // The request bytes are copied in directly after the 16-bit length rather than through the
        // writer, so writer.position does not move past them and they are added separately below.
        System.arraycopy(byteArray, 0, writer.data, writer.position / 8,
                byteArray.length);
        Log.e("devlog", "xxxquerier");
        // Example: if position ends at bit 96, the header is given 12 plus the request length in
        // bytes.
        int byteCount = ((writer.position + 7) / 8) + byteArray.length;
        PacketSender.buildHeader(writer.data, byteCount, MessageType.divergence,
                1);
    }
}
