/*
 * Indicator series for one broker key and security. load resets the branches when either of them
 * changes, subscribes to the security so that quote updates trigger refresh, then sends a request.
 * The handler registered in the constructor fills the branches from each reply.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;

import java.util.List;

public class IndicatorSeries
        extends DataSeriesBase
{
    PortfolioEntry security;
    private final PacketWriter requestSender = new IndicatorRequester(this);

    IndicatorSeries()
    {
        ResponseRegistry.registerHandler(MessageType.TA, 25, new IndicatorResponseHandler(this));
    }

    @Override
    OhlcRecord createBranch()
    {
        return new IndicatorBranch();
    }

    public List<IndicatorBranch> getBranches()
    {
        return getBranchList();
    }

    void load(BrokerRecord symbolKey, PortfolioEntry security)
    {
        // symbolKey must be non-null; isSameBroker receives the previous key, which is null before
        // the first load.
        if ((!symbolKey.isSameBroker(this.symbolKey)) || (!security.equals(this.security)))
        {
            this.symbolKey = symbolKey;
            this.security = security;
            setCount(0);
        }
        // Unlike PriceSeries, this subscribes to the given security rather than to the current
        // quote.
        subscribe(this.security);
        refresh();
    }

    @Override
    void refresh()
    {
        PacketSender.send(requestSender, null);
    }
}
