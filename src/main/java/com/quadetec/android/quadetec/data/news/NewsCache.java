package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * NewsCache — client-side news list cache.
 *
 * Requests news for a scope or an instrument and keeps the parsed items.
 */
public class NewsCache {
	static PortfolioEntry currentInstrument;
	NewsRequest scope = null;
	static int scopeId = 0;
	static NewsCallback callback;

	static final NewsCache instance = new NewsCache();
	/**
	 * Starts empty and immutable; the static block replaces it with a mutable list before any
	 * method can add or clear.
	 */
	private static List items = Collections.emptyList();
	static int currentSector = -1;

	// ── Static init: register top-level message handler ──────────────────────────
	static {
		items = new ArrayList();
		// Registered once at class load, so a News 0x05 reply is only routed after NewsCache is
		// first touched.
		ResponseRegistry.registerHandler(MessageType.News, 0x05, new NewsPacketHandler());
	}

	/**
	 * Returns a list of all fetched news items.
	 *
	 * @return the news item cache
	 */
	public static List getItems() {
		return items;
	}

	/**
	 * Each item is 32-bit serial, 16-bit date, 11-bit time, 5 padding bits, then a 16-bit byte
	 * length and that many UTF-8 bytes.
	 */
	static void parseNews(BitReader bitReader, RangeType period) {
		String itemText = "";
		int count = bitReader.readBits(8);

		if (count != 0) {
			for (int i = 0; i < count; i++) {
				int serialNo = bitReader.readBits(32);
				int date = bitReader.readBits(16);
				int time = bitReader.readBits(11);
				// Pads date and time out to a whole 32 bits.
				bitReader.skipBits(5);
				int textLen = bitReader.readBits(16);
				byte[] textBytes = new byte[textLen];

				for (int j = 0; j < textLen; j++) {
					textBytes[j] = (byte) bitReader.readBits(8);
				}

				try {
					itemText = new String(textBytes, "UTF-8");
					// Items that are not quoted-printable plain text are skipped
					if (itemText.indexOf("text/plain") < 0
							|| itemText.indexOf("utf-8") < 0
							|| itemText.indexOf("quoted-printable") < 0
							|| itemText.indexOf("\r\n\r\n") < 0) {
						// Skipping still leaves the reader past this item's bytes, since they were
						// read before the check.
						continue;
					}
					// Keeps only the body after the first blank line; the header part is dropped.
					itemText = itemText.substring(itemText.indexOf("\r\n\r\n") + 4);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				// Items for TODAY are never added here; other periods are kept only when the month
				// matches.
				if (period != RangeType.TODAY) {
					String fmtDate = Formatter.formatDate(date);
					// Takes the middle field of the formatted date, so "2024/05/17" style output
					// gives month 5; a format without two slashes throws.
					int month = Integer.valueOf(
							fmtDate.substring(fmtDate.indexOf("/") + 1, fmtDate.lastIndexOf("/")))
							.intValue();
					// Compares a month number against currentSector, which starts at -1 and so
					// matches nothing until set.
					if (month == currentSector) {
						items.add(new NewsItem(serialNo, date, time, itemText));
					}
				}
			}
		}
	}

	/**
	 * Singleton accessor for NewsCache.
	 *
	 * @return shared NewsCache instance
	 */
	public static NewsCache getInstance() {
		return instance;
	}

	/**
	 * Constructor — prevents instantiation; use {@link #getInstance()} instead.
	 */
	private NewsCache() {
	}

	/**
	 * Registers the handler for RT messages of type 0x16.
	 */
	public static void registerHandlers() {
		ResponseRegistry.registerHandler(MessageType.RT, 0x16, new TimestampPacketHandler());
	}

	/**
	 * Loads news for the given instrument.
	 *
	 * @param request    news retrieval request parameters
	 * @param instrument portfolio entry identifying the instrument
	 */
	public void load(NewsRequest request, PortfolioEntry instrument) {
		if (Quadetec.isNewsHome()) {
			scope = request;
			scopeId = scope.requestId;
			// Old items are dropped before the new request so replies are never appended to a
			// previous scope.
			items.clear();
			currentInstrument = instrument;
			StockRecord.subscribe(new PortfolioEntry[] { currentInstrument }, new NewsSubscriber(this));

			// With no quoteHolder nothing is sent and the callback is not told.
			if (instrument.quoteHolder != null) {
				if (!instrument.quoteHolder.isSelected()) {
					// A request goes out only when the quote holder is not selected; otherwise
					// listeners get onDataEmpty.
					PacketSender.send(new NewsRequestSender(this), null);
				} else if (callback != null) {
					callback.onDataEmpty();
				}
			}
		}
	}

	/**
	 * Clears the callback and the chart item.
	 */
	public void cancel() {
		callback = null;
		StockRecord.setChartItem(null);
	}

	/**
	 * Loads news items for the given retrieval scope.
	 * Issues a request only when news home is active and clears existing items
	 * before dispatching.
	 *
	 * @param request news retrieval scope
	 */
	public void loadForScope(NewsRequest request) {
		if (Quadetec.isNewsHome()) {
			scope = request;
			scopeId = scope.requestId;
			items.clear();
			PacketSender.send(new NewsRequestSender(this), null);
		}
	}

	// ── Static helpers ──────────────────────────────────────────────────────────

	static boolean isCurrentSector(int sectorId) {
		// All conditions must hold; the symbol is looked up in the store, checked as a stock, then
		// matched on the cached entry's volume value.
		return CommodityData.securitiesStore.contains(PortfolioManager.getCurrentSymbol())
				&& CommodityData.securitiesStore.get(PortfolioManager.getCurrentSymbol()).getType() == ProductType.Stock
				&& PortfolioManager.getCurrentSymbol() != ""
				&& PortfolioManager.getCurrentSymbol() != null
				&& PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()) != null
				&& PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()).isWatched()
				&& PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol()).getVolume()
						.intValue() == sectorId;
	}

	/**
	 * Registers a callback to receive news data notifications.
	 *
	 * @param newsCallback the callback to notify on data ready or no data
	 */
	public static void setCallback(NewsCallback newsCallback) {
		callback = newsCallback;
	}
}
