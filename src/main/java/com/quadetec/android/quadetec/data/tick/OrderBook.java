/*
 * Holds the best bid and ask prices and the level lists for both sides of one instrument's book.
 * parsePrices builds its own reader and takes prices as deltas from the reference close with a
 * 2-bit side selector, while parseLevels reads from a reader the caller passes in, with absolute
 * prices and an 8-bit selector. In both, side 0 updates bids, 1 asks and 2 both, each price
 * followed by its levels; a side not sent keeps its earlier values.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;

import java.util.List;

public class OrderBook {
    private float bidPrice;
    private float askPrice;
    private final LevelArray bids = new LevelArray();
    private final LevelArray asks = new LevelArray();

    public float getBidPrice() {
        return bidPrice;
    }

    public float getAskPrice() {
        return askPrice;
    }

    public List getBids() {
        return bids.getLevels();
    }

    public List getAsks() {
        return asks.getLevels();
    }

    void parsePrices(FrameInfo frameInfo, float refClose) {
        // Without a reference close the deltas have no base, so the frame is ignored.
        if (refClose == 0.0f) {
            return;
        }
        DecimalReader reader = new DecimalReader(frameInfo.payload,
                frameInfo.firstIndex * 8);
        // For Securities frames a leading byte of zero means nothing more is read; for other types
        // that byte is not read at all.
        if (frameInfo.lowerBound.intValue() == MessageType.Securities.ordinal()
                && reader.readBits(8) == 0) {
            return;
        }
        int side = reader.readBits(2);
        if (side == 0 || side == 2) {
            bidPrice = reader.readFloatDelta(refClose);
            bids.readLevels(reader);
        }
        if (side == 1 || side == 2) {
            askPrice = reader.readFloatDelta(refClose);
            asks.readLevels(reader);
        }
    }

    void parseLevels(FrameInfo frameInfo, DecimalReader reader) {
        // The same leading-byte check as parsePrices, but applied to bSecurities frames.
        if (frameInfo.lowerBound.intValue() == MessageType.bSecurities.ordinal()
                && reader.readBits(8) == 0) {
            return;
        }
        int side = reader.readBits(8);
        if (side == 0 || side == 2) {
            bidPrice = (float) reader.readDoubleVariant();
            bids.readLevels(reader);
        }
        if (side == 1 || side == 2) {
            askPrice = (float) reader.readDoubleVariant();
            asks.readLevels(reader);
        }
    }
}
