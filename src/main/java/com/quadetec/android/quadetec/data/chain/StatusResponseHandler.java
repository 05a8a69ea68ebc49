/*
 * Handles a tick list for one row, found by symbol key in bSecurities frames or by index in bRT
 * frames. It reads a halted byte, clears the four halt and lock flags, and sets halt again when
 * that byte is 1. The row's TickList then parses the remaining ticks, and onRowStatusChanged is
 * called with no step check.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.tick.TickList;

class StatusResponseHandler implements ResponseHandler
{
    @Override
    public void handle(FrameInfo frame)
    {
        DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex << 3);
        QuoteLink link = null;

        // lowerBound carries the message type as its ordinal.
        if (frame.lowerBound.intValue() == MessageType.bSecurities.ordinal())
        {
            reader.skipBits(8);
            String key = reader.readPrefixedUtf8();
            link = QuoteManager.findQuoteByKey(key);
            // The byte after the key is skipped, so the halted byte read next lines up.
            reader.skipBits(8);
        }
        else if (frame.lowerBound.intValue() == MessageType.bRT.ordinal())
        {
            link = QuoteManager.findQuoteById(frame.flags);
        }

        // The byte is read even when no row matched. For any other message type, link stays null
        // and the frame is otherwise ignored.
        int halted = reader.readBits(8);

        if (link != null)
        {
            Series chain = link.chain;
            QuoteRow row = link.quote;

            if (row.orderBookView == null)
                row.orderBookView = new TickList();

            if (chain.contract.halted == 1 || chain.contract.closed == 1 || row.hasPriceData == 1 || row.isLocked == 1)
            {
                chain.contract.halted = 0;
                chain.contract.closed = 0;
                row.hasPriceData = 0;
                row.isLocked = 0;
            }

            // Only a value of exactly 1 counts; 2 or 255 leave the halt flags cleared.
            if (halted == 1)
            {
                chain.contract.halted = 1;
                row.hasPriceData = 1;
            }

            // TickList continues from the reader's current bit, so the reads above must stay in
            // this order.
            row.orderBookView.parseTicks(reader);

            if (QuoteManager.handler != null)
                QuoteManager.handler.onRowStatusChanged(chain.contract, chain.side, row);
        }
    }

}
