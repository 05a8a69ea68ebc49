/*
 * Decodes one pushed news item and stores it in the news table under its sector ID as a string. It
 * tries NewsCache2.updateNewsRow first and inserts a new row only when that call returns false.
 * NewsCache2.loading is set before decoding. When the frame step is 0 and the item's sector equals
 * MainNewsActivity.currentLeafId, the news lists for that sector are rebuilt.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.ui.news.MainNewsActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * NewsPushHandler — single news push handler.
 *
 * Processes single news push messages and inserts into the database.
 * Refreshes the news list if currently viewing the matching sector.
 */
class NewsPushHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo fi) {
		DecimalReader r = new DecimalReader(fi.payload, fi.firstIndex * 8);

		String content = "";
		NewsCache2.loading = true;
		// The header fields total 112 bits and come in the same order as an item in the commodity
		// batch reply, followed by a 16-bit length and that many body bytes.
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
			// No item is dropped here; the markers only decide whether the text up to and
			// including the first blank line is cut off.
			if (content.indexOf("text/plain") > 0 || content.indexOf("utf-8") > 0
					|| content.indexOf("quoted-printable") > 0 || content.indexOf("\r\n\r\n") > 0) {
				// If the blank line is missing but another marker is present, the content is kept
				// as is.
				int sep = content.indexOf("\r\n\r\n");
				if (sep >= 0) {
					content = content.substring(sep + 4);
				}
			}
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		new ArrayList<>();
		if (!NewsCache2.updateNewsRow("news", Integer.valueOf(sectorId).toString(), serialNO, 1, bookLv, date, time,
				content)) {
			ContentValues v = new ContentValues();

			v.put("serialNO", Integer.valueOf(serialNO));
			v.put("date", Integer.valueOf(date));
			v.put("time", Integer.valueOf(time));
			v.put("sectorID", Integer.valueOf(sectorId));
			v.put("sn", Integer.valueOf(newsId));
			v.put("title", content);
			v.put("hadRead", Integer.valueOf(0));
			NewsCache2.getDatabase().insert("news", v);
		}

		if (fi.step == 0) {
			if (sectorId == MainNewsActivity.currentLeafId) {
				NewsCache2.fillNewsLists("news", Integer.valueOf(sectorId).toString(), 1, -1);
			}
		}
	}
}
