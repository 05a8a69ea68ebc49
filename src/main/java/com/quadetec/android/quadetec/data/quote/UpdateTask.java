/*
 * Timer job that resends the stored query as UPDATE on each tick; once the client is logged out it
 * cancels itself, ending its ticks.
 */
package com.quadetec.android.quadetec.data.quote;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.client.PacketSender;

import java.util.TimerTask;

class UpdateTask extends TimerTask {
    @Override
    public void run()
    {
        if (Client.isLoggedIn()) PacketSender.send(MarketMoverQuery.owner, new Object[] { QueryAction.UPDATE, MarketMoverQuery.type, MarketMoverQuery.sortOrder, MarketMoverQuery.count, MarketMoverQuery.sectors });
        else cancel();
    }
}
