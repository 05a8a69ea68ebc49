/*
 * Shared base for dividend rows: parseRow always hands the stream to the
 * DatabaseManager.dividendCn record, whose readLink reads a 16-bit key and, when it is non-zero,
 * the nested payload through a DividendReader; write encodes the request.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.EventListener;

abstract class DividendBase extends SingleRowBase {

    private static final EventListener reader = new DividendReader();

    @Override
    boolean isPersistent() {
        return this instanceof DividendCn;
    }

    @Override
    void decode(DecimalReader reader) {
    }

    @Override
    void reset() {
    }

    @Override
    RowData parseRow(DecimalReader reader, PortfolioEntry entry) {
        RowData data = new RowData();
        return DatabaseManager.dividendCn.readLink(reader, DividendBase.reader);
    }

    LinkedRow readLink(DecimalReader reader, EventListener listener) {
        LinkedRow link = new LinkedRow();
        link.key = reader.readBits(16);
        // A key of 0 yields null and leaves the nested payload unread.
        if (link.key != 0) {
            link.data = reader.readNested(listener);
            link.target = this;
            return link;
        } else {
            return null;
        }
    }

    @Override
    boolean write(BitWriter writer, PortfolioEntry entry, int startBit) {
        // Request layout: 32 bits of the entry's volume as an int, then 16 bits of start position,
        // with no type byte; it never refuses.
        writer.writeBits(32, entry.getVolume().intValue());
        writer.writeBits(16, startBit);
        return true;
    }
}
