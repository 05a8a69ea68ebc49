/*
 * Writes into pv.data a request for ticks missing from a portfolio entry's series and returns the
 * bytes written, which is 0 when nothing was needed. With checkLpcbLayout on it always writes a
 * symbol-text query; otherwise it scans the stored bars, tolerating up to r gaps, and asks for the
 * serials after the last filled one through shortValue.
 */
package com.quadetec.android.quadetec.data.tick;

import android.util.Log;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.PacketReader;
import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.commodity.MarketInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.format.BitWriter;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

class DiscreteTickEncoder implements PacketReader {

	@Override
	public int read(RawRecord pv) {
		BitWriter bw = new BitWriter(pv.data, 0);
		PortfolioEntry pe = (PortfolioEntry) pv.values[0];
		int secuId = pe.getVolume();
		StockRecord rd = pe.quoteHolder;
		if (Quadetec.checkLpcbLayout()) {
			writeTextQuery(bw, pe, 1, rd.shortValue, (String) pv.values[1], (Integer) pv.values[2]);
		} else {
			int slen = 0;
			MarketInfo mi = MarketInfo.findMarket(pe.getFlag());
			int th = rd.timeValue;
			int fh = mi.getSessions().get(0).getFirst();
			// r is both the gap tolerance and the ratio sent; for example timeValue 600, session
			// start 570 and shortValue 300 give 300 / 30 = 10, times 5 = 50.
			int r = 1;
			if (th > fh && rd.shortValue > th - fh) {
				r = rd.shortValue / (th - fh);
				r *= 5;
			}
			int skip = 0;
			int prevSn = 0;
			synchronized (rd.syncItems) {
				for (PriceBar priceBar : rd.syncItems) {
					++slen;
					// skip counts every null seen, not only consecutive ones; once it exceeds r
					// the scan stops and prevSn keeps the position of the last non-null bar.
					if (priceBar == null) {
						++skip;
						if (skip > r) {
							break;
						}
					} else {
						prevSn = slen;
					}
				}
			}
			Log.d("discrete", "secuId = " + secuId + " prevSn + 1 =  " + (prevSn + 1) + "  rd.mTickSn = "
					+ rd.shortValue + " ratio =  " + r);
			if (prevSn < rd.shortValue) {
				writeDiscreteQuery(bw, secuId, prevSn + 1, rd.shortValue, r);
			}
		}
		int size = (bw.position + 7) / 8;
		return size;
	}

	private void writeDiscreteQuery(BitWriter bw, int secuId, int prevSn, int tickSn, int ratio) {
		int start = bw.position / 8;
		// 40 bits are left for the header, which buildHeaderAt fills afterwards over the whole
		// message length.
		bw.skipBits(40);
		bw.writeBits(32, secuId);
		bw.writeBits(16, prevSn);
		bw.writeBits(16, tickSn);
		bw.writeBits(8, ratio);
		int size = (bw.position + 7) / 8;
		PacketSender.buildHeaderAt(bw.data, start, size - start, MessageType.Securities, 28);
		bw.position = size * 8;
	}

	private void writeTextQuery(BitWriter bw, PortfolioEntry portfolioEntry, int prevSn, int tickSn, String type,
			int tickQueryTime) {
		int start = bw.position / 8;
		bw.skipBits(40);
		bw.writePrefixedString(portfolioEntry.getCode() + ":" + portfolioEntry.getExchange());
		bw.writeBits(8, type.toCharArray()[0]);
		bw.writeBits(32, tickQueryTime);
		bw.writeBits(32, 0);
		int size = (bw.position + 7) / 8;
		PacketSender.buildHeaderAt(bw.data, start, size - start, MessageType.bSecurities, 3);
		bw.position = size * 8;
	}

}
