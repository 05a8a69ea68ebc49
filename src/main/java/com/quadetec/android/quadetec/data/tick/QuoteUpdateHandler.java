package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

/**
 * Extracts financial quote data & stores it in the matching quote record. Also
 * notifies requesters that new data has been stored.
 */
class QuoteUpdateHandler implements ResponseHandler {
	/**
	 * Extracts quote data from a message frame. The data are stored in the
	 * record of the matching entry; frames without a matching entry are passed
	 * on to the fallback handler.
	 */
	@Override
	public void handle(FrameInfo inFrameInfo) {
		// The frame's flags field carries the key used to look up the entry.
		PortfolioEntry stderr = StockRecord.findById(inFrameInfo.flags);

		// Frames for unknown entries go to the fallback listener if one is set, and are otherwise
		// dropped.
		if (stderr == null) {
			if (StockRecord.quoteListenerX != null) {
				StockRecord.quoteListenerX.handle(inFrameInfo);
			}
			return;
		}

		StockRecord record = stderr.quoteHolder;

		DecimalReader in = new DecimalReader(inFrameInfo.payload,
				inFrameInfo.firstIndex * 8 /* start bit */);

		int updateType = in.readBits(8);

		// Type 0 carries no body; a second type byte follows only for non-zero updates.
		if (updateType == 0) {
			record.recordRecentPrice();
		} else {
            updateType = in.readBits(8);
            switch (updateType) {
                case 1:
                    readStatus(in, record);
                    break;
                case 2:
                    readBounds(in, record);
                    break;
                case 3:
                    readStats(in, record);
                    break;
                case 4:
                    readTotalVolume(in, record);
                    break;
                case 5:
                    readBrokerQueue(in, record);
                    break;
                // Unknown subtypes stop here, so the recent-price stamp and refresh below are
                // skipped.
                default:
                    return;
            }
            // Stamps the record date into recentPrices slot subtype minus 2, so subtype 1 touches
            // no slot; the array needs at least five slots.
            if (updateType >= 2 && updateType <= 6) {
                record.recentPrices[updateType - 2] = record.dateValue;
            }

			// Only step 0 triggers a refresh.
			if (inFrameInfo.step == 0)
				StockRecord.notifyItemListeners(stderr);
		}
	}

	private static void readStatus(DecimalReader in, StockRecord rec) {

		rec.setDate(in.readBits(16));
		int timeCode = in.readBits(12);

		// 1440 minutes is the end of the day and wraps to 0.
		if (timeCode == 1440)
			timeCode = 0;

		// The stored time only moves forward; an earlier time code is ignored.
		if (rec.timeValue < timeCode)
			rec.timeValue = (short) timeCode;

		if (in.readBits(1) == 0) {
			rec.statusCode = 0;
		} else {
			// Codes 0 and 1 leave the previous statusCode in place.
			switch (in.readBits(2)) {
			case 2:
				rec.statusCode = 1;
				break;
			case 3:
				rec.statusCode = 2;
				break;
			default:
				break;
			}
		}

		rec.shortValue = in.readShortValue();
		rec.longFlag = false;
		rec.shortFlag = false;
		rec.resetFlag = false;
		rec.loadedFlag = false;
		rec.selected = false;

		// refClose is read first because the nine prices after it are deltas against it.
		rec.refClose = in.readFloatDelta(0);

		rec.targetIn = in.readFloatDelta(rec.refClose);
		rec.targetOut = in.readFloatDelta(rec.refClose);
		rec.prevHigh = in.readFloatDelta(rec.refClose);
		rec.bidHigh = in.readFloatDelta(rec.refClose);

		rec.askLow = in.readFloatDelta(rec.refClose);
		rec.closePrice = in.readFloatDelta(rec.refClose);
        Log.d("ss", "zero       closePrice = " + rec.closePrice);
		rec.limitUp = in.readFloatDelta(rec.refClose);
		rec.limitDown = in.readFloatDelta(rec.refClose);

		rec.tradeCount = (long) in.readFloatCompact();
		rec.volumeTotal = (long) in.readFloatCompact();
		rec.openInterest = (long) in.readFloatCompact();

		// next 4 bits are stock type
		int typeCode = in.readBits(4);
		ProductType[] productTypes = ProductType.values();
		// Unknown type codes end parsing here, so the fields and listeners after this point are
		// not updated.
		if (typeCode >= productTypes.length)
			return;
		ProductType stockType = productTypes[typeCode];
		rec.setTypeData(stockType);

		switch (stockType) {
		default:
			break;
		case MarketIndex:
			// Each case casts dataObjectB and expects applyProductType to have left an object of
			// the matching class there.
			IndexData index = (IndexData) rec.dataObjectB;

			index.valueD = in.readFloatCompact();
			index.valueE = in.readFloatCompact();
			index.valueA = (long) in.readFloatCompact();
			index.valueB = (long) in.readFloatCompact();
			index.valueC = (long) in.readFloatCompact();
			index.valueF = in.readFloatCompact();
			index.valueG = (short) in.readBits(16);
			index.valueH = (short) in.readBits(16);
			index.valueI = (short) in.readBits(16);

			break;

		case Future:
			Best5Data best5 = (Best5Data) rec.dataObjectB;

			best5.first = in.readFloatDelta(rec.refClose);
			best5.second = in.readFloatDelta(rec.refClose);
			best5.third = in.readFloatDelta(rec.refClose);
			best5.fourth = in.readFloatCompact();
			// Read only to advance the reader past this field.
			in.readFloatCompact();

			break;

		case Warrant:
			((WarrantInfo) rec.dataObjectB).P0 = in.readFloatDelta(rec.refClose);
			break;

		case ETF:
			((EtfValue) rec.dataObjectB).value = in.readFloatDelta(rec.refClose);
			break;
		}

		rec.bidLevel = (byte) in.readBits(8);

		rec.limitFlag = (byte) in.readBits(4);
		rec.stopFlag = (byte) in.readBits(4);

		rec.rawHigh = in.readBits(32);
		rec.rawLow = in.readBits(32);
		rec.askLevel = (byte) in.readBits(8);

		// The low bits of askLevel hold separate flags: 0x10 trade, 0x08 alert, 0x02 price, 0x01
		// half.
		if (((rec.askLevel & 0x10) >> 4) == 1) {
			rec.tradeFlag = 1;
		} else {
			rec.tradeFlag = 0;
		}

		if (((rec.askLevel & 0x08) >> 3) == 1) {
			rec.alertFlag = 1;
		} else {
			rec.alertFlag = 0;
		}

		if (((rec.askLevel & 0x02) >> 1) == 1) {
			rec.priceFlag = 1;
		} else {
			rec.priceFlag = 0;
		}

		if (((rec.askLevel & 0x01) >> 0) == 1) {
			rec.halfFlag = 1;
		} else {
			rec.halfFlag = 0;
		}

		// Only the first pending entry that holds this record is reported to listeners.
		for (PortfolioEntry pi : StockRecord.pendingItems) {
			if (pi == null || pi.quoteHolder != rec)
				continue;

			for (ItemReceivedListener mr : StockRecord.pageCallbacks)
				if (mr != null)
					mr.onItemReceived(pi);

			break;
		}

		for (PortfolioEntry pi : StockRecord.pendingItemSlot) {
			if (pi == null || pi.quoteHolder != rec)
				continue;

			for (ItemReceivedListener mr : StockRecord.pendingCallbacks)
				if (mr != null)
					mr.onItemReceived(pi);

			break;
		}

		// Once the bid/ask item's status has arrived, the request is sent and bid/ask tracking
		// stops for that item.
		if (StockRecord.bidAskItem != null
				&& StockRecord.bidAskItem.quoteHolder == rec) {
			PacketSender.send(StockRecord.bidAskRequest, null);
            StockRecord.stopBidAskQueryFor(StockRecord.bidAskItem);
		}
	}

	/**
	 * Sets the bid and ask bound values of a quote record from a quote
	 * financial update buffer.
	 * 
	 * @param in
	 *            The financial data.
	 * @param rec
	 *            The quote record to store their values in.
	 */
	private static void readBounds(DecimalReader in, StockRecord rec) {
		rec.maxBid = in.readFloatDelta(0);
		rec.minAsk = in.readFloatDelta(0);
	}

	/**
	 * Set the run-time price stats values of a quote record, extracting their
	 * values from a message frame update.
	 * 
	 * @param in
	 *            The message data source.
	 * @param rec
	 *            The quote to set the values for.
	 */
	private static void readStats(DecimalReader in, StockRecord rec) {
		PriceStats stats;

		// A dataObjectB of some other type is left alone, and the fields are not read.
		if (rec.dataObjectB instanceof PriceStats) {
			stats = (PriceStats) rec.dataObjectB;
		} else if (rec.dataObjectB == null) {
			stats = new PriceStats();
			rec.dataObjectB = stats;
		} else {
			return;
		}

		stats.open = in.readFloatCompact();
		stats.high = in.readFloatCompact();
		stats.low = in.readFloatCompact();
		stats.close = in.readFloatCompact();
	}

	/**
	 * Updates a StockRecord with a value from a FrameInfo. This reads a float
	 * value in the compact format.
	 * 
	 * @param in
	 *            The FrameInfo bytes to read from.
	 * @param rec
	 *            The StockRecord to save the value to.
	 */
	private static void readTotalVolume(DecimalReader in, StockRecord rec) {
		rec.settlement = (long) in.readFloatCompact();
	}

	/**
	 * Initializes the broker queue record for a warrant quote record, extracting
	 * the number of items available and allocating the corresponding list of
	 * items unless there are already enough.
	 * 
	 * @param in
	 *            The message reader.
	 * @param rec
	 *            The warrant quote.
	 */
	private static void readBrokerQueue(DecimalReader in, StockRecord rec) {
		WarrantInfo info;
		WarrantLeg[] items;

		if (rec.dataObjectB instanceof WarrantInfo) {
			info = (WarrantInfo) rec.dataObjectB;
		} else if (rec.dataObjectB == null) {
			info = new WarrantInfo();
			rec.dataObjectB = info;
		} else {
			return;
		}

		info.lotSize = (short) in.readBits(16);

		int count = in.readBits(8);

		// The legs array is reused when it is large enough, so it can be longer than legCount.
		if (info.legs.length >= count) {
			items = info.legs;
		} else {
			items = new WarrantLeg[count];

			for (int i = 0; i < count; ++i)
				items[i] = new WarrantLeg();

			info.legs = items;
		}

		info.sB = (byte) count;

		StockRecord.beginCommodityInsert();

		for (int i = 0; i < count; ++i) {
			WarrantLeg leg = items[i];

			// Both underlying and weight are read for every leg, so the reader stays aligned with
			// the frame.
			leg.underlying = StockRecord.readCommodity(in);
			leg.weight = in.readFloatCompact();
		}

		StockRecord.endCommodityInsert();
	}
}
