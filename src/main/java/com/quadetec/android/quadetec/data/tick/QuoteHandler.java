/*
 * Decodes quote frames for the security named by fi.flags and updates its StockRecord. A real-time
 * frame (lowerBound RT) carries one record whose kind is upperBound: 10 or 28 trade, 11 quote, 12
 * index; any other frame carries a count, a shared kind and length-prefixed records. Each update
 * method stores a bar at serial - 1 in syncItems, then applyTick refreshes the summary fields.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.ProductType;

import java.util.Collections;
import java.util.List;

class QuoteHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo fi) {

		PortfolioEntry pe = StockRecord.findById(fi.flags);
		if (pe == null) {
			// For an unknown security only real-time trade frames (10 or 28) are forwarded, to
			// quoteListenerY when it is set.
			if (fi.lowerBound == MessageType.RT.ordinal()
					&& (fi.upperBound == 10 || fi.upperBound == 28)
					&& StockRecord.quoteListenerY != null) {
				StockRecord.quoteListenerY.handle(fi);
			}
			return;
		}
		MarketInfo mi = MarketInfo.findMarket(pe.getFlag());
		if (mi == null)
			return;
		StockRecord ahrd = pe.quoteHolder;

		int td = mi.getSessions().get(0).getFirst();

		DecimalReader dr = new DecimalReader(fi.payload, fi.firstIndex * 8);

		// Subtype 28 sets alertFlag below, so the next 10, 11 or 12 frame clears the flags and
		// installs a fresh PriceQuoteDecoder.
		if ((fi.upperBound == 10 || fi.upperBound == 11 || fi.upperBound == 12)
				&& (ahrd.alertFlag == 1 || ahrd.priceFlag == 1)) {
			ahrd.alertFlag = 0;
			ahrd.priceFlag = 0;
			ahrd.stopFlag = 0;
			ahrd.dataObjectA = new PriceQuoteDecoder();
		}
		if (fi.lowerBound == MessageType.RT.ordinal()) {
			if (fi.upperBound == 28)
				ahrd.alertFlag = 1;
			switch (fi.upperBound) {
			case 10:
			case 28:
				updateTrade(dr, ahrd, td, pe.getKey(), fi);
				break;
			case 11:
				updateQuote(dr, ahrd, td, pe.getKey(), fi);
				break;
			case 12:
				updateIndex(dr, ahrd, td, pe.getKey(), fi);
			default:
				break;
			}

		} else {
			int count = dr.readBits(16);
			if (count == 0) {
				return;
			}
			// Batch layout: a 16-bit count, an 8-bit kind for all records, then per record an
			// 8-bit byte length and its body.
			int index = dr.readBits(8);
			for (int i = 0; i < count; ++i) {
				int fa = dr.readBits(8);
				// mk marks the body start, so a body left part-read (refClose 0, unknown kind) is
				// still skipped whole; fa 12 moves 96 bits past mk.
				int mk = dr.position;
				switch (index) {
				case 10:
					updateTrade(dr, ahrd, td, null, fi);
					break;
				case 11:
					updateQuote(dr, ahrd, td, null, fi);
					break;
				case 12:
					updateIndex(dr, ahrd, td, null, fi);
					break;
				default:
					break;
				}
				// jump to the next record using its byte length
				dr.position = mk + fa * 8;
			}

		}
		if (fi.step == 0) {
			StockRecord.notifyItemEvent(pe, fi);
		}
	}

	private void updateTrade(DecimalReader dr, StockRecord ahrd, int td,
			String us, FrameInfo fi) {
		// 时间序号
		int mn = StockRecord.readTimeOffset(dr, td);
		// 不是趋势推送为true
		boolean not_trend = dr.readBits(1) == 0;
		// A trend record carries a 2-bit code: 2 and 3 only move timeValue forward and set
		// statusCode to 1 or 2, reading no price; 0 and 1 continue as a trade.
		if (!not_trend) {
			int twsq = dr.readBits(2);
			if (twsq >= 2) {
				if (ahrd.timeValue <= mn) {
					ahrd.timeValue = (short) mn;
					ahrd.statusCode = (byte) (twsq == 2 ? 1 : 2);
				}
				return;
			}
		}
		float fv = ahrd.refClose;
		// Without a reference close the price deltas cannot be decoded, so the record is dropped.
		if (fv == 0)
			return;

		int up = dr.readShortValue();

		// The price is a delta from refClose, and the two following prices are deltas from that
		// price.
		float cur = dr.readFloatDelta(fv);
		// 成交方向
		int closeAsk = dr.readBits(1);
		long totalVol = (long) dr.readFloatCompact();
		float f5 = dr.readFloatDelta(cur);// 买入价格的增量
		float f6 = dr.readFloatDelta(cur);

		if (fi.lowerBound == MessageType.bRT.ordinal() && fi.upperBound == 28) {
			Log.d("newFuture", "TrailTick");
		} else {
			// Serial 0 stores no bar; for a real-time frame the key must belong to at least one
			// portfolio, while batch records pass null and skip that check.
			if (up != 0 && (us == null || PortfolioManager.countPortfolioMembership(us) > 0)) {
				PriceTick pt = (PriceTick) getOrAddEntry(ahrd.syncItems, up,
						new PriceTick());
				pt.updateTick(mn, cur, f5, f6, totalVol, closeAsk);
				ahrd.shortSlot = (short) (ahrd.shortSlot + 1);

			}
		}

		applyTick(ahrd, up, mn, cur, f5, f6, totalVol, closeAsk, not_trend,
				fi.upperBound);
	}

	private void updateQuote(DecimalReader dr, StockRecord ahrd, int td,
			String us, FrameInfo fi) {
		float yClose = ahrd.refClose;
		if (yClose == 0)
			return;
		int mn = StockRecord.readTimeOffset(dr, td);
		short sn = dr.readShortValue();
		float cur = dr.readFloatDelta(yClose);
		int closeSide = 0;
		long vol = 0;
		if (dr.readBits(1) == 1) {
			closeSide = dr.readBits(1);
			vol = (long) dr.readFloatCompact();
		}
		if (sn != 0 && (us == null || PortfolioManager.countPortfolioMembership(us) > 0)) {
			PriceBar sd = getOrAddEntry(ahrd.syncItems, sn, new PriceBar());
			sd.setValues(mn, cur, vol, closeSide);
			ahrd.shortSlot = (short) (ahrd.shortSlot + 1);
		}
		applyTick(ahrd, sn, mn, cur, 0, 0, vol, closeSide, false, fi.upperBound);
	}

	private void updateIndex(DecimalReader dr, StockRecord ahrd, int td,
			String us, FrameInfo fi) {
		float yClose = ahrd.refClose;
		if (yClose == 0)
			return;
		int mn = StockRecord.readTimeOffset(dr, td);
		short sn = dr.readShortValue();
		float cur = dr.readFloatDelta(yClose);
		int closeSide = dr.readBits(1);
		long close_totalVol = (long) dr.readFloatCompact();

		// The nine index statistics are read only for a newer or zero serial; otherwise they stay
		// unread and, in a batch, the record length skips them.
		if (ahrd.shortValue < sn || sn == 0) {
			ahrd.setTypeData(ProductType.MarketIndex);
			IndexData idaby = (IndexData) ahrd.dataObjectB;
			idaby.valueA = (long) dr.readFloatCompact();
			idaby.valueD = dr.readFloatCompact();
			idaby.valueE = dr.readFloatCompact();
			idaby.valueF = dr.readFloatCompact();
			idaby.valueB = (long) dr.readFloatCompact();
			idaby.valueC = (long) dr.readFloatCompact();
			idaby.valueG = (short) dr.readBits(16);
			idaby.valueH = (short) dr.readBits(16);
			idaby.valueI = (short) dr.readBits(16);
		}
		if (sn != 0 && (us == null || PortfolioManager.countPortfolioMembership(us) > 0)) {
			PriceBar sd = getOrAddEntry(ahrd.syncItems, sn, new PriceBar());
			sd.setValues(mn, cur, close_totalVol, closeSide);
			ahrd.shortSlot = (short) (ahrd.shortSlot + 1);
		}
		applyTick(ahrd, sn, mn, cur, 0, 0, close_totalVol, closeSide, false,
				fi.upperBound);
	}

	private void applyTick(StockRecord ahrd, int up, int mn, float cur,
			float f5, float f6, long totalVol, int closeSide,
			boolean not_trend, int type2) {
		// Equal or older non-zero serials change nothing; serial 0 updates the fields without
		// moving shortValue.
		if (ahrd.shortValue < up || up == 0) {
			if (ahrd.shortValue < up) {
				// tradeCount is the volume as sent for serial 1 or close side 1, else the step
				// between consecutive serials: volumeTotal 1000, totalVol 1200, shortValue 41, up
				// 42 gives 200.
				if (up == 1 || closeSide == 1) {
					ahrd.tradeCount = totalVol;
				} else if (ahrd.shortValue + 1 == up) {
					ahrd.tradeCount = totalVol - ahrd.volumeTotal;
				}
				ahrd.shortValue = (short) up;
			}
			if (not_trend) {
				ahrd.statusCode = 0;
			}
			ahrd.timeValue = (short) mn;
			ahrd.closePrice = cur;
			if (closeSide == 0) {
				ahrd.volumeTotal = totalVol;
			}
			// Subtype 28 ticks never touch prevHigh, bidHigh or askLow; 0 in prevHigh and askLow
			// means unset.
			if (ahrd.prevHigh == 0 && type2 != 28) {
				ahrd.prevHigh = cur;
			}
			if (ahrd.bidHigh < cur && type2 != 28)
				ahrd.bidHigh = cur;
			if ((ahrd.askLow > cur || ahrd.askLow == 0) && type2 != 28)
				ahrd.askLow = cur;
			if (f5 != 0 || f6 != 0) {
				ahrd.limitUp = f5;
				ahrd.limitDown = f6;
			}

		}

	}

	// Returns the entry stored at index - 1; the list is padded with nulls
	// and the given entry is stored there when no entry exists yet.
	private PriceBar getOrAddEntry(List<PriceBar> dest, int index,
			PriceBar vd) {
		// Locking dest pairs with the encoders that synchronize on syncItems while scanning; for
		// example size 3 and index 6 add two nulls, then vd at position 5.
		synchronized (dest) {
			if (StockRecord.activeList == dest) {
				StockRecord.activeList = null;
			}
			int size = dest.size();
			int ix = index - 1;
			if (size == ix) {
				dest.add(vd);
			} else if (size < ix) {
				List<PriceBar> filler = Collections.nCopies(ix - size, null);
				dest.addAll(filler);
				dest.add(vd);
			} else {
				PriceBar tmp = dest.get(ix);
				if (tmp != null) {
					vd = tmp;
				} else {
					dest.set(ix, vd);
				}
			}
			return vd;
		}
	}

}
