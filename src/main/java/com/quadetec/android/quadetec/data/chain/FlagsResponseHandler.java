/*
 * Applies a small status update to the row whose index matches the frame's flags field, searching
 * the call chain and then the put chain. A 16-bit mask says which of two optional groups follow a
 * skipped key string: a status byte and a pair of raw floats. The listener is told only when step
 * is zero.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class FlagsResponseHandler implements ResponseHandler
{
    @Override
    public void handle(FrameInfo frame)
    {
        // frame.flags serves as the row index here, not as a bit set.
        QuoteLink link = QuoteManager.findQuoteById(frame.flags);

        if (link != null)
        {
            Series chain = link.chain;
            QuoteRow row = link.quote;
            DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex << 3);
            int flags = reader.readBits(16);
            // The key string is read only to move past it, since the row is already known from the
            // index.
            reader.readPrefixedUtf8();

            if ((flags & 1) == 1)
            {
                // Only status bits 0, 2 and 3 are mapped; bit 1 and bits 4 to 7 have no effect
                // here.
                int status = reader.readBits(8);

                if ((status & 1) == 1)
                    row.lockState = 1;
                else
                    row.lockState = 0;

                if (((status >> 2) & 1) == 1)
                    row.hasPriceData = 1;
                else
                    row.hasPriceData = 0;

                if (((status >> 3) & 1) == 1)
                    row.isLocked = 1;
                else
                    row.isLocked = 0;
            }

            if (((flags >> 1) & 1) == 1)
            {
                // The two values arrive as raw 32-bit float patterns and are rebuilt exactly.
                row.impliedVol = Float.intBitsToFloat(reader.readBits(32));
                row.theta = Float.intBitsToFloat(reader.readBits(32));
            }

            if (frame.step == 0)
                QuoteManager.notifyHandler(chain.contract, chain.side, row);
        }
    }

}
