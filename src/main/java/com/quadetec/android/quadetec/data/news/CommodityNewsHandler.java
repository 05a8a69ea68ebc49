/*
 * Decodes a batch reply of news items for the instrument that StockRecord.findById returns for the
 * frame flags, and stores each item in the commodityNews table under that instrument's key. Each
 * item is first passed to NewsCache2.updateNewsRow and is inserted as a new row only when that
 * call returns false. When the frame step is 0, loading is set and the commodityNews lists for the
 * key are rebuilt. With no matching instrument, nothing after the count byte is read.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.io.UnsupportedEncodingException;

/**
 * CommodityNewsHandler — commodity news reply handler.
 *
 * Processes batch news responses for a specific commodity,
 * storing items into the commodityNews database table.
 */
class CommodityNewsHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo fi) {
		DecimalReader r = new DecimalReader(fi.payload, fi.firstIndex * 8);

		String content = "";
		int num = r.readBits(8);
		PortfolioEntry m_instrument = StockRecord.findById(fi.flags);
		if (m_instrument != null) {
			String key = m_instrument.getKey();
			// Each item is a 112-bit header (32+16+11+2+1+2+16+16+16) followed by len bytes. The
			// whole body is read before the content filter, so a skipped item still leaves the
			// reader at the start of the next one.
			for (int i = 0; i < num; i++) {
				int serialNO = r.readBits(32);
				int date = r.readBits(16);
				int time = r.readBits(11);
				int bookLv = r.readBits(2);
				r.readBits(1);
				r.readBits(2);
				int sectorId = r.readBits(16);
				int newsId = r.readBits(16);
				int len = r.readBits(16);
				byte[] buf = new byte[len];
				for (int j = 0; j < len; j++) {
					buf[j] = (byte) r.readBits(8);
				}
				try {
					content = new String(buf, "UTF-8");
					// Items that are not quoted-printable plain text are skipped
					if (content.indexOf("text/plain") < 0 || content.indexOf("utf-8") < 0
							|| content.indexOf("quoted-printable") < 0 || content.indexOf("\r\n\r\n") < 0) {
						continue;
					}
					content = content.substring(content.indexOf("\r\n\r\n") + 4);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (!NewsCache2.updateNewsRow("commodityNews", key, serialNO, 0, bookLv, date, time, content)) {
					ContentValues v = new ContentValues();
					v.put("commodityID", key);
					v.put("sn", Integer.valueOf(newsId));
					v.put("date", Integer.valueOf(date));
					// Only the inserted row maps a time of 1440 to -1; updateNewsRow above already
					// received the raw 11-bit value.
					if (time == 1440) {
						time = -1;
					}
					v.put("time", Integer.valueOf(time));
					v.put("sectorID", Integer.valueOf(sectorId));
					v.put("serialNO", Integer.valueOf(serialNO));
					v.put("title", content);
					v.put("hadRead", Integer.valueOf(0));
					NewsCache2.getDatabase().insert("commodityNews", v);
				}
			}
			// A trailing flag byte of 1 means a 16-bit value follows, which is read and dropped.
			if (r.readBits(8) == 1) {
				r.readBits(16);
			}
			if (fi.step == 0) {
				NewsCache2.loading = true;
				NewsCache2.fillNewsLists("commodityNews", key, 0, -1);
			}
		}
	}
}
