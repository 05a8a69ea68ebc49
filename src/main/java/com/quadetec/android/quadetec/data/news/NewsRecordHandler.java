/*
 * Decodes a batch reply of news items that share one date and one sector ID, both given once
 * before the item count, and stores each item in the news table under the sector ID as a string.
 * Each item is offered to NewsCache2.updateNewsRow and inserted only when that call returns false.
 * When the frame step is 0, the news lists for the sector are rebuilt whether or not there were
 * items. Loading is set to true for a non-empty reply and to false for an empty one.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.io.UnsupportedEncodingException;

/**
 * NewsRecordHandler — batch news reply handler.
 *
 * Processes batch news responses containing serial numbers, timestamps, sector IDs
 * and content, and stores new items in the news table.
 */
class NewsRecordHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo fi) {
		DecimalReader r = new DecimalReader(fi.payload, fi.firstIndex * 8);

		String content = "";
		int date = r.readBits(16);
		int sectorId = r.readBits(16);
		int num = r.readBits(16);

		if (num != 0) {
			NewsCache2.loading = true;
			// Each item is a 64-bit header (16+32+11+2+1+2) plus len bytes. The body is read in
			// full before the content filter, so a skipped item keeps the reader aligned.
			for (int i = 0; i < num; i++) {
				int newsID = r.readBits(16);
				int serialNO = r.readBits(32);
				int time = r.readBits(11);
				int bookLv = r.readBits(2);
				r.readBits(1);
				r.readBits(2);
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
				if (!NewsCache2.updateNewsRow("news", Integer.valueOf(sectorId).toString(), serialNO,
						1, bookLv, date, time, content)) {
					ContentValues v = new ContentValues();
					v.put("serialNO", Integer.valueOf(serialNO));
					v.put("date", Integer.valueOf(date));
					// A time of 1440 becomes -1 only in the inserted row; updateNewsRow above got
					// the raw value.
					if (time == 1440) {
						time = -1;
					}
					v.put("time", Integer.valueOf(time));
					v.put("sectorID", Integer.valueOf(sectorId));
					v.put("sn", Integer.valueOf(newsID));
					v.put("title", content);
					v.put("hadRead", Integer.valueOf(0));
					NewsCache2.getDatabase().insert("news", v);
				}
			}
			if (fi.step == 0) {
				NewsCache2.fillNewsLists("news", Integer.valueOf(sectorId).toString(), 1, -1);
			}
			return;
		}
		NewsCache2.loading = false;
		if (fi.step == 0) {
			NewsCache2.fillNewsLists("news", Integer.valueOf(sectorId).toString(), 1, -1);
		}
	}
}
