/*
 * Reacts to a timestamp frame by reading a 32-bit code and skipping two 16-bit fields. When
 * NewsCache reports that code as the current sector, it asks NewsCache2 to check news for the
 * current portfolio symbol and its cached entry.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

class TimestampPacketHandler implements ResponseHandler {
	@Override
	public void handle(FrameInfo fi) {
		BitReader r = new BitReader(fi.payload, fi.firstIndex * 8);
		int code = r.readBits(32);
		r.readBits(16);
		r.readBits(16);
		if (NewsCache.isCurrentSector(code)) {
			PortfolioEntry cPE = PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
			NewsCache2.checkCommodityNews(cPE, PortfolioManager.getCurrentSymbol());
		}
	}
}
