/*
 * Writes into pv.data a query for ticks missing from a portfolio entry's series and returns its
 * byte length, which is 0 when none are missing. With checkLpcbLayout on it writes a symbol-text
 * query instead.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class TickQueryEncoder implements PacketReader {

    @Override
    public int read(RawRecord pv) {
        BitWriter bw = new BitWriter(pv.data, 0);
        PortfolioEntry pe = (PortfolioEntry)pv.values[0];
        int q = pe.getVolume();
        StockRecord ahrd = pe.quoteHolder;

        if (Quadetec.checkLpcbLayout()) {
            writeTickQueryText(bw, pe, (String)pv.values[1], (Integer) pv.values[2]);
        } else {
            int prevSn = 0;
            synchronized (ahrd.syncItems) {
                // Counts only the unbroken run of bars from the start, stopping at the first gap,
                // unlike DiscreteTickEncoder; bars [b, b, null, b] with shortValue 10 request
                // serials 3 through 10.
                for (PriceBar priceBar : ahrd.syncItems) {
                    if (priceBar == null) {
                        break;
                    }
                    ++prevSn;
                }
            }

            if (prevSn < ahrd.shortValue) {
                writeTickQuery(bw, q, prevSn + 1, ahrd.shortValue);
            }
        }
        int size = (bw.position + 7) / 8;
        return size;
    }

    private void writeTickQuery(BitWriter bw, int q, int prevSn, int tickSn) {
        int start = bw.position / 8;
        bw.skipBits(40);
        bw.writeBits(32, q);
        // Serials go through StockRecord.writeTimeValue, not as fixed 16-bit fields.
        StockRecord.writeTimeValue(bw, prevSn);
        StockRecord.writeTimeValue(bw, tickSn);
        int size = (bw.position + 7) / 8;
        PacketSender.buildHeaderAt(bw.data, start, size - start, MessageType.Securities, 1);
        // Aligning position to the byte the header covers makes the size computed in read match
        // it.
        bw.position = size * 8;
    }

    private void writeTickQueryText(BitWriter bw, PortfolioEntry portfolioEntry, String type, int tickQueryTime) {
        int start = bw.position / 8;
        bw.skipBits(40);
        // Text layout: the code:exchange string, the first character of type as 8 bits, a 32-bit
        // query time and a 32-bit zero, under bSecurities subtype 3.
        bw.writePrefixedString(portfolioEntry.getCode() + ":" + portfolioEntry.getExchange());
        Log.d("NewTick","tickQueryTime = " + tickQueryTime);
        bw.writeBits(8,type.toCharArray()[0]);
        bw.writeBits(32,tickQueryTime);
        bw.writeBits(32,0);
        int size = (bw.position + 7) / 8;
        PacketSender.buildHeaderAt(bw.data, start, size - start, MessageType.bSecurities, 3);
        bw.position = size * 8;
    }

}
