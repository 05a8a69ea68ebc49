/*
 * Decodes a price tick for the row found by the frame's index. The tick holds a 16-bit mask, a
 * last price and a 16-bit volume stamp, followed by optional fields selected by mask bits 0 to 5.
 * Every tick overwrites time, both sizes and open interest, so a field absent from the tick resets
 * to zero on the row.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class PriceTickHandler implements ResponseHandler
{
    @Override
    public void handle(FrameInfo frame)
    {
        QuoteLink link = QuoteManager.findQuoteById(frame.flags);

        if (link != null)
        {
            Series chain = link.chain;
            QuoteRow row = link.quote;
            DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex << 3);
            int flags = reader.readBits(16);
            double last = reader.readDoubleVariant();
            int volume = reader.readBits(16);
            // These zero defaults are what the row receives when the matching mask bit is clear.
            long time = 0L;
            double bidSize = 0.0;
            double askSize = 0.0;
            double openInterest = 0.0;

            if ((flags & 1) == 1)
                time = (long) reader.readDoubleVariant();
            // Bit 1 brings bid size and ask size as a pair.
            if (((flags & 2) >> 1) == 1)
            {
                bidSize = reader.readDoubleVariant();
                askSize = reader.readDoubleVariant();
            }
            if (((flags & 4) >> 2) == 1)
                openInterest = reader.readDoubleVariant();
            // The values behind bits 3, 4 and 5 are read only to keep the reader aligned and are
            // then dropped.
            if (((flags & 8) >> 3) == 1)
                reader.readBits(8);
            if (((flags & 0x10) >> 4) == 1)
                reader.readBits(8);
            if (((flags & 0x20) >> 5) == 1)
                reader.readDoubleVariant();

            // The chain receives the volume stamp before the row changes, in the same order the
            // bulk handler uses.
            chain.resetRowsIfNewer(volume);
            // The last price is stored in bid, the base price that other handlers decode against.
            row.bid = (float) last;
            row.bidSize = (float) bidSize;
            row.askSize = (float) askSize;
            row.tradeTime = time;
            row.openInterest = (float) openInterest;

            if (frame.step == 0)
                QuoteManager.notifyHandler(chain.contract, chain.side, row);
        }
    }

}
