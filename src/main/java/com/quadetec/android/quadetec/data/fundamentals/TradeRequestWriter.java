package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * Writes the trade request for the owner; the answer comes back to TradeResponseHandler.
 */
class TradeRequestWriter implements PacketWriter {

    final TradeDetail owner;

    TradeRequestWriter(TradeDetail parent) {
        owner = parent;
    }

    @Override
    public void write(RawRecord record) {
        // Writing starts after the first 5 bytes, which buildHeader fills.
        BitWriter w = new BitWriter(record.data, 5 * Byte.SIZE);
        // The code is two characters; the exchange follows with its length, as the answer echoes them.
        w.writeString(owner.entry.getCode(), 2);
        String symbol = owner.entry.getExchange();
        int len = symbol.length();
        w.writeBits(8, len);
        w.writeString(symbol, len);
        w.writeBits(32, owner.index);
        w.writeBits(16, TradeDetail.interval.getMinutes());
        // Period code 0 carries its own range
        if (TradeDetail.interval.getMinutes() == 0) {
            w.writeBits(16, TradeDetail.rangeStart);
            w.writeBits(16, TradeDetail.rangeEnd);
        }
        w.writeBits(8, 20);
        // The length rounds bits up to whole bytes.
        PacketSender.buildHeader(w.data, (w.position + 7) / 8,
                                 MessageType.GENERAL, 45);
    }

}
