/*
 * Listens for received portfolio items and, when one matches NewsCache's current instrument by
 * key, sends a news request built by NewsRequestSender; updates for any other instrument are
 * ignored.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;

class NewsSubscriber implements ItemReceivedListener {
	final NewsCache owner;

	NewsSubscriber(NewsCache newNewsCache) {
		this.owner = newNewsCache;
	}

	@Override
	public void onItemReceived(PortfolioEntry pe) {
		if (!pe.getKey().equals(NewsCache.currentInstrument.getKey()))
			return;
		PacketSender.send(new NewsRequestSender(owner), null);
	}
}
