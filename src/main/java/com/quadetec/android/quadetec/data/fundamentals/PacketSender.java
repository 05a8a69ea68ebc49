package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketBuilder;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

/**
 * Writes a chart request for the owner. It is dropped when the owner's serial is at least the
 * current serial.
 */
class PacketSender implements PacketWriter {

    final ChartLoader owner;

    PacketSender(ChartLoader parent) {
        owner = parent;
    }

    @Override
    public void write(RawRecord record) {
        if (ChartLoader.getCurrentSerial() <= owner.serial) {
            return;
        }
        // Writing starts after the first 5 bytes, which buildHeader fills.
        BitWriter w = new BitWriter(record.data, 5 * Byte.SIZE);
        // The arguments are in the reverse order of the other writeBits calls. The market code is
        // the first argument here and the count is 2.
        w.writeBits(owner.stock.getMarketCode(), 2);
        String symbol = owner.stock.getSymbol();
        int len = symbol.length();
        w.writeBits(8, len);
        w.writeString(symbol, len);
        w.writeBits(32, owner.startTime);
        w.writeBits(16, ChartLoader.period.getCode());
        // Period code 0 carries its own range
        if (ChartLoader.period.getCode() == 0) {
            w.writeBits(16, ChartLoader.customFrom);
            w.writeBits(16, ChartLoader.customTo);
        }
        w.writeBits(8, 20);
        // The length rounds bits up to whole bytes, so 41 bits give 6 bytes.
        PacketBuilder.buildHeader(w.data, (w.position + 7) / 8,
                                 MessageType.TECHNICAL_ANALYSIS, 45);
    }

}
