/*
 * Reads compact price fields for the row found by the frame's index and notifies the listener when
 * step is zero. Most of the fields are decoded with the row's current bid passed as the base.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class GreeksResponseHandler implements ResponseHandler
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
            // Two values are decoded against bid and dropped, which keeps the reader aligned for
            // bidPrice.
            reader.readFloatDelta(row.bid);
            reader.readFloatDelta(row.bid);
            row.bidPrice = reader.readFloatDelta(row.bid);
            // askPrice uses the compact form, with no base price passed.
            row.askPrice = reader.readFloatCompact();
            row.close = reader.readFloatDelta(row.bid);

            if (frame.step == 0)
                QuoteManager.notifyHandler(chain.contract, chain.side, row);
        }
    }

}
