/*
 * Receives reply frames for one registered loader, resolves the portfolio entry they belong to and
 * hands the payload to that loader's loadRecords under the shared lock. After storing, it drops
 * the in-memory copy of the loader that actually took the records and fires the status callback
 * for frames with step 0.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;

public class FrameResponseHandler implements
		com.quadetec.android.quadetec.data.client.ResponseHandler {
	final BaseLoader loader;

	public FrameResponseHandler(BaseLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handle(FrameInfo packet) {
		// For this message type the payload starts with a length-prefixed UTF-8 portfolio key, and
		// the same reader then continues into the records.
		if (packet.lowerBound.intValue() == MessageType.bSecurities.ordinal()) {
			byte[] bytes = new byte[packet.count];
			System.arraycopy(packet.payload, 0, bytes, 0, bytes.length);
			// firstIndex counts bytes, while the reader takes a bit offset.
			DecimalReader reader = new DecimalReader(bytes, packet.firstIndex * 8);
			handleFrame(packet, StockRecord.findByPortfolioKey(reader.readPrefixedUtf8()), reader);
		} else {
			handleFrame(packet, StockRecord.findById(packet.flags));
		}
	}

	public void handleFrame(FrameInfo packet, PortfolioEntry origin) {
		if (origin != null) {
			DatabaseManager source = origin.detailsHolder;
			byte[] bytes = new byte[packet.count];
			System.arraycopy(packet.payload, 0, bytes, 0, bytes.length);
			DecimalReader reader = new DecimalReader(bytes, packet.firstIndex * 8);
			BaseLoader target;
			synchronized (loader.lock) {
				TradeDatabaseQuery helper = new TradeDatabaseQuery(
						DatabaseManager.context, source, loader.isCacheable());
				// loadRecords may return a different loader than this one, or null when nothing
				// was stored.
				target = loader.loadRecords(reader, helper, origin);
				helper.close();
			}
			if (target != null) {
				// Clearing source forces the next loadFrom to reread the table.
				if (target.isLoadedFrom(source))
					target.source = null;
				// Only frames with step 0 notify listeners.
				if (packet.step == 0 && DatabaseManager.callback != null)
					DatabaseManager.callback
							.onStatusChanged(origin, target.getTableType());
			}
		}
	}

	public void handleFrame(FrameInfo packet, PortfolioEntry origin,
			DecimalReader reader) {
		if (origin != null) {
			DatabaseManager source = origin.detailsHolder;
			BaseLoader target;
			synchronized (loader.lock) {
				TradeDatabaseQuery helper = new TradeDatabaseQuery(
						DatabaseManager.context, source, loader.isCacheable());
				target = loader.loadRecords(reader, helper, origin);
				helper.close();
			}
			if (target != null) {
				if (target.isLoadedFrom(source))
					target.source = null;
				if (packet.step == 0 && DatabaseManager.callback != null)
					DatabaseManager.callback
							.onStatusChanged(origin, target.getTableType());
			}
		}
	}
}
