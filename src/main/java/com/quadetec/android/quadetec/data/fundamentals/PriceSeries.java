/*
 * Price series for one broker key, frequency and adjustment. load resets the version and branches
 * when any of these changes, subscribes to the current quote and sends a request through
 * PriceRequester. PriceResponseHandler fills the branches and sets the static version. The static
 * helpers wrap StockRecord, so that every branch's commodity record is read inside one insert
 * batch.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.List;

public class PriceSeries
        extends DataSeriesBase
{
    /**
     * Static and shared by every instance; a reply stores its version here, and the requester
     * sends only when the quote count exceeds it.
     */
    static short version;
    MinuteInterval frequency;
    BrokerSide adjustment;
    private final PacketWriter requestSender = new PriceRequester(this);

    public static int getVersion()
    {
        return version;
    }

    PriceSeries()
    {
        ResponseRegistry.registerHandler(MessageType.TA, 31, new PriceResponseHandler(this));
    }

    @Override
    OhlcRecord createBranch()
    {
        return new PriceBranch();
    }

    public List<PriceBranch> getBranches()
    {
        return getBranchList();
    }

    void resetState()
    {
        // With the version back at 0, the next request goes out as soon as the quote count is
        // positive.
        version = 0;
        setCount(0);
    }

    static CommodityData readResult(BitReader reader)
    {
        return StockRecord.readCommodity(reader);
    }

    /**
     * beginBatch and endBatch are meant to be called in pairs around the commodity reads, as
     * PriceResponseHandler does.
     */
    static void beginBatch()
    {
        StockRecord.beginCommodityInsert();
    }

    static void endBatch()
    {
        StockRecord.endCommodityInsert();
    }

    static int getBranchCount()
    {
        PortfolioEntry quote = DataSeriesBase.currentQuote();
        // 0 when the current symbol has no cached entry, which is not above a reset version of 0,
        // so no request is written.
        return quote != null ? quote.quoteHolder.getCount() : 0;
    }

    void load(BrokerRecord symbolKey, BrokerSide rightsMode, MinuteInterval frequency)
    {
        // symbolKey must be non-null; rightsMode and frequency are compared by identity.
        if ((!symbolKey.isSameBroker(this.symbolKey)) || (rightsMode != adjustment) || (frequency != this.frequency))
        {
            this.symbolKey = symbolKey;
            adjustment = rightsMode;
            this.frequency = frequency;
            resetState();
        }
        subscribe(currentQuote());
        refresh();
    }

    @Override
    void refresh()
    {
        PacketSender.send(requestSender, null);
    }
}
