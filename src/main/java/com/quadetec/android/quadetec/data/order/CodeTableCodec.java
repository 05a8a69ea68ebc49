/*
 * Encodes a one-byte request and decodes the matching reply into TradeService.limitTable, then
 * signals the listener with event 16. After two skipped bytes, the reply holds a 16-bit count
 * followed by that many entries, each a 7-length UTF-8 code and a 20-bit id.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * Requests the code table and refills TradeService.limitTable from the reply.
 */
class CodeTableCodec implements PacketListener {

    @Override
    public int readPacket(byte[] buf, int off) {
        BitWriter bw = new BitWriter(buf, off * 8);
        bw.writeBits(8, 16);
        TradeService.isRequestMode = false;
        // Rounds the absolute bit position up to whole bytes, so the result is an end offset
        // rather than a length: off 3 gives 4.
        return (bw.position + 7) / 8;
    }

    @Override
    public void onPacket(byte[] buf, int off, int length, int id) {
        BitReader br = new BitReader(buf, off * 8);
        br.position += 16;
        int count = br.readBits(16);
        if (TradeService.limitTable != null) {
            TradeService.limitTable.clear();
        }

        for (int i = 0; i < count; i++) {
            CaKey ck = new CaKey();
            ck.cpId = br.readUtf8String(7);
            ck.brokerId = br.readBits(20);
            TradeService.limitTable.add(ck);
        }

        if (TradeService.listener != null) {
            TradeService.notifyListener(16, true, "");
        }
    }

}
