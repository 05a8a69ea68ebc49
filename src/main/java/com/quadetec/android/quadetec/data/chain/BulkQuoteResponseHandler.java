/*
 * Decodes a batch frame of option quote updates and copies the fields it carries onto matching
 * rows of the call or put chain held by QuoteManager. Each entry is identified by a
 * colon-separated symbol key. A DecimalReader walks the payload. For each entry a 32-bit mask says
 * which field groups follow, so the groups must be read in exactly the order tested below. After
 * each row is updated, the chain listener is told, but only when the frame's step is zero.
 */
package com.quadetec.android.quadetec.data.chain;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class BulkQuoteResponseHandler implements ResponseHandler
{
    @Override
    public void handle(FrameInfo frame)
    {
        // firstIndex is a byte index; shifting left by 3 multiplies by 8 to give the starting bit,
        // so byte 5 becomes bit 40.
        DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex << 3);
        // Two leading bytes are read and discarded before the 8-bit entry count, which caps a
        // batch at 255 entries.
        reader.readBits(8);
        reader.readBits(8);
        int count = reader.readBits(8);

        for (int i = 0; i < count; ++i)
        {
            String key = reader.readPrefixedUtf8();
            QuoteLink link = QuoteManager.findQuoteByKey(key);

            // An unmatched key ends the whole loop at the else branch. Its fields are left unread,
            // so the reader would no longer sit at the start of the next entry.
            if (link != null)
            {
                Series chain = link.chain;
                QuoteRow row = link.quote;
                // One byte before the update mask is read and ignored.
                reader.readBits(8);
                int updateMask = reader.readBits(32);

                // Bit 0 selects the trade group: a 16-bit volume stamp, a 32-bit cumulative
                // volume, then eight variable-length doubles.
                if ((updateMask & 1) == 1)
                {
                    int volume = reader.readBits(16);
                    int totalVolume = reader.readBits(32);
                    float lastPrice = (float) reader.readDoubleVariant();
                    // The chain is given the 16-bit stamp before the row is touched; what it
                    // resets is decided inside Series.
                    chain.resetRowsIfNewer(volume);

                    // Cumulative volume only moves upward, so 900 arriving after 1000 leaves 1000
                    // in place.
                    if (row.volume < totalVolume)
                        row.volume = totalVolume;

                    // The last trade price goes into bid, the same field the other handlers use as
                    // the row's reference price.
                    row.bid = lastPrice;
                    row.high = (float) reader.readDoubleVariant();
                    row.low = (float) reader.readDoubleVariant();
                    row.open = (float) reader.readDoubleVariant();
                    row.close = (float) reader.readDoubleVariant();
                    row.volumeValue = (long) reader.readDoubleVariant();
                    row.settlement = (float) reader.readDoubleVariant();
                    row.tradeTime = (long) reader.readDoubleVariant();
                }

                // Bit 2 adds change and percent change, read as two doubles.
                if (((updateMask >> 2) & 1) == 1)
                {
                    row.change = (float) reader.readDoubleVariant();
                    row.changePercent = (float) reader.readDoubleVariant();
                }

                // Bit 3 adds turnover and open-interest value, both kept at double precision.
                if (((updateMask >> 3) & 1) == 1)
                {
                    row.turnover = reader.readDoubleVariant();
                    row.openInterestValue = reader.readDoubleVariant();
                }

                // Bit 12 carries a status word; bits 7 down to 0 of its low byte each drive one
                // row flag, and bits 3 to 0 also drive a contract flag.
                if (((updateMask >> 12) & 1) == 1)
                {
                    // The byte cast keeps the low 8 bits and sign-extends, so 0xA5 becomes -91.
                    // The shifts below still read the right bits: (-91 >> 7) & 1 is 1.
                    int flags = (byte) reader.readBits(16);

                    if (((flags >> 7) & 1) == 1)
                        row.hasTrade = 1;
                    else
                        row.hasTrade = 0;

                    if (((flags >> 6) & 1) == 1)
                        row.hasQuote = 1;
                    else
                        row.hasQuote = 0;

                    // Bit 5 wins over bit 4. 0x30 gives tradeStatus 1, 0x10 alone gives 2, and
                    // neither gives 0.
                    if (((flags >> 5) & 1) == 1)
                        row.tradeStatus = 1;
                    else if (((flags >> 4) & 1) == 1)
                        row.tradeStatus = 2;
                    else
                        row.tradeStatus = 0;

                    // Each of bits 3 to 0 sets a contract-wide flag together with a row flag. The
                    // last entry processed for a contract therefore decides that contract's flags.
                    if (((flags >> 3) & 1) == 1)
                    {
                        chain.contract.statusCode = 1;
                        row.status = 1;
                    }
                    else
                    {
                        chain.contract.statusCode = 0;
                        row.status = 0;
                    }

                    if (((flags >> 2) & 1) == 1)
                    {
                        chain.contract.expired = 1;
                        row.lockState = 1;
                    }
                    else
                    {
                        chain.contract.expired = 0;
                        row.lockState = 0;
                    }

                    if (((flags >> 1) & 1) == 1)
                    {
                        chain.contract.halted = 1;
                        row.hasPriceData = 1;
                    }
                    else
                    {
                        chain.contract.halted = 0;
                        row.hasPriceData = 0;
                    }

                    if (((flags >> 0) & 1) == 1)
                    {
                        chain.contract.closed = 1;
                        row.isLocked = 1;
                    }
                    else
                    {
                        chain.contract.closed = 0;
                        row.isLocked = 0;
                    }
                }

                if (((updateMask >> 13) & 1) == 1)
                {
                    // Bit 13 carries two raw 32-bit float patterns, rebuilt exactly by
                    // intBitsToFloat rather than decoded as variable-length numbers.
                    row.impliedVol = Float.intBitsToFloat(reader.readBits(32));
                    row.theta = Float.intBitsToFloat(reader.readBits(32));
                }

                // This group is read whenever bit 16 is set.
                if (((updateMask >> 16) & 1) == 1)
                {
                    // The first two doubles of this group are read only to advance the reader.
                    reader.readDoubleVariant();
                    reader.readDoubleVariant();
                    row.bidPrice = (float) reader.readDoubleVariant();
                    row.askPrice = (float) reader.readDoubleVariant();
                    row.openInterest = (float) reader.readDoubleVariant();
                }

                // Rows are updated for every step, but listeners hear only when step is zero.
                if (frame.step == 0)
                    QuoteManager.notifyHandler(chain.contract, chain.side, row);
            }
            else break;
        }
    }

}
