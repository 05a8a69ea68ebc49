/*
 * Repeats the current commodity news request whenever a quote for that commodity arrives.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

class SpreadControlPanel implements ItemReceivedListener {

	public SpreadControlPanel() {
	}

	@Override
	public void onItemReceived(PortfolioEntry item) {
		if (NewsCache2.currentCommodityId == null) {
			return;
		}
		
		// Items for other commodities are ignored, and nothing is sent until a request date has
		// been set.
		if (NewsCache2.currentCommodityId.equals(item.getKey())) {
			if (NewsCache2.commodityRequestId == 0) {
				return;
			}
			PacketSender.send(new NewsQuoteEncoder(), new Object[] {
					item.getKey(), NewsCache2.commodityRequestId });
		}
	}

}
