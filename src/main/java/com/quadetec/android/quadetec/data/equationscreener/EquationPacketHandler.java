/*
 * Handles a screening response that carries only commodity codes. It stores the progress, then
 * reads each listed commodity inside a StockRecord insert session and appends its full code to
 * eq_paser.results. When progress equals eq_paser.maxResults it reports at once with no entries;
 * otherwise it reports only for a frame whose step is 0.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.StockRecord;

public class EquationPacketHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo info) {
		DecimalReader reader = new DecimalReader(info.payload, 8 * info.firstIndex);
		int requestKey = reader.readBits(8);
		int handleleft = reader.readBits(16);
		eq_paser.progress = handleleft;
		if (eq_paser.progress == eq_paser.maxResults) {
			eq_paser.notifyResult(requestKey, eq_paser.pending, 0, 65534, null, "");
		} else {
			eq_paser.limit = reader.readBits(8);

			beginSession();
			for (int i = 0; i < eq_paser.limit; i++) {
				eq_paser.source = readEntry(reader);
				// Checked after readEntry, so the entry that would pass 100 codes is read but not
				// added, and the rest of the frame is not read.
				if (eq_paser.results.size() >= 100)
					break;

				eq_paser.results.add(eq_paser.source.getFullCode());

				// The name/value pairs of each entry are read only to advance the reader; their
				// contents are discarded.
				int valueCount = reader.readBits(8);
				for (int j = 0; j < valueCount; j++) {
					reader.readUtf8String(reader.readBits(8));
					reader.readUtf8String(4);
				}
			}
			
			endSession();
			
			if (info.step == 0) {
				eq_paser.notifyResult(requestKey, eq_paser.pending, 0, eq_paser.progress, null, "");
			}
		}
	}

	private static CommodityData readEntry(BitReader reader) {
		return StockRecord.readCommodity(reader);
	}

	private static void beginSession() {
		StockRecord.beginCommodityInsert();
	}

	private static void endSession() {
		StockRecord.endCommodityInsert();
	}
}
