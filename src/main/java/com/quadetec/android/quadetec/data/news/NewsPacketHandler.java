/*
 * Decodes a news response frame from the frame's first payload byte and reports the outcome
 * through NewsCache.callback. A frame whose leading 32-bit id differs from NewsCache.scopeId is
 * ignored. For a TIMESTAMP query, an INTERVAL reply lists sector ids, which go into the current
 * instrument's quoteHolder. Any other query type hands the body to NewsCache.parseNews.
 * onDataReady fires only for frames with step 0.
 */
package com.quadetec.android.quadetec.data.news;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.util.ArrayList;
import java.util.List;

class NewsPacketHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo fi) {
		// firstIndex counts bytes, so it is multiplied by 8 to give a bit offset.
		BitReader reader = new BitReader(fi.payload, fi.firstIndex * 8);
		if (reader.readBits(32) != NewsCache.scopeId)
			return;

		if (QueryType.read(reader).equals(QueryType.TIMESTAMP)) {
			RangeType range = RangeType.read(reader);
			if (range.equals(RangeType.TODAY)) {
				// A TODAY reply has one skipped 16-bit field, then an 8-bit count of 16-bit values
				// that are read only to move the reader forward.
				reader.readBits(16);
				int count = reader.readBits(8);
				if (count != 0) {
					for (int i = 0; i < count; ++i) {
						reader.readBits(16);
					}
				}
			} else {
				// An INTERVAL reply has two skipped 16-bit fields, then count entries, each a
				// 16-bit sector id followed by a skipped 8-bit field.
				reader.readBits(16);
				reader.readBits(16);
				int count = reader.readBits(8);
				List<Integer> sectors = new ArrayList<Integer>();
				if (count != 0) {
					for (int i = 0; i < count; ++i) {
						int sectorId = reader.readBits(16);
						reader.readBits(8);
						sectors.add(sectorId);
					}
				} else {
					// An empty list triggers onDataEmpty whatever the step is.
					if (NewsCache.callback != null) {
						NewsCache.callback.onDataEmpty();
					}
					return;
				}

				if (fi.step == 0) {
					if (NewsCache.callback != null) {
						// The sector list is stored only while a callback is registered.
						NewsCache.currentInstrument.quoteHolder.setItemList(sectors);
						NewsCache.currentInstrument.quoteHolder.setSelected(true);
						NewsCache.callback.onDataReady();
					}
				}
			}
		} else {
			RangeType range = RangeType.read(reader);
			// The header skipped before parseNews depends on the range: 16 bits for TODAY and 32
			// bits for INTERVAL.
			if (range.equals(RangeType.TODAY)) {
				reader.readBits(16);
				NewsCache.parseNews(reader, range);
			} else {
				reader.readBits(16);
				reader.readBits(16);
				NewsCache.parseNews(reader, range);
			}
			if (fi.step == 0) {
				if (NewsCache.callback != null) {
					NewsCache.callback.onDataReady();
				}
			}
		}
	}
}
