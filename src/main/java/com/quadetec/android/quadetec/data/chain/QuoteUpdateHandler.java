/*
 * Handles an order-book frame for the row found by the frame's index. It creates the row's decoder
 * on first use and clears the four halt and lock flags. It sets the halt flags again when the
 * frame's upper bound is 30, then decodes the items against the row's bid. It reports through
 * onRowStatusChanged without the step check the other handlers use.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.PriceQuoteDecoder;

class QuoteUpdateHandler implements ResponseHandler
{
    @Override
    public void handle(FrameInfo frame)
    {
        QuoteLink link = QuoteManager.findQuoteById(frame.flags);

        if (link != null)
        {
            Series chain = link.chain;
            QuoteRow row = link.quote;

            if (row.orderBook == null)
                row.orderBook = new PriceQuoteDecoder();

            // The guard only skips redundant writes; the outcome is the same as clearing the four
            // flags unconditionally.
            if (chain.contract.halted == 1 || chain.contract.closed == 1 || row.hasPriceData == 1 || row.isLocked == 1)
            {
                chain.contract.halted = 0;
                chain.contract.closed = 0;
                row.hasPriceData = 0;
                row.isLocked = 0;
            }

            if (frame.upperBound.intValue() == 30)
            {
                chain.contract.halted = 1;
                row.hasPriceData = 1;
            }

            // The row's bid is passed in as the base price for decoding the items.
            row.orderBook.decodeItems(frame, row.bid);

            if (QuoteManager.handler != null)
                QuoteManager.handler.onRowStatusChanged(chain.contract, chain.side, row);
        }
    }

}
