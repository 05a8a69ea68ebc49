/*
 * Applies a broker table packet: a 16-bit date, then added records, then deleted records, each
 * list prefixed by an 8-bit count.
 */
package com.quadetec.android.quadetec.data.stock;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.client.ResponseHandler;

/*
 * 解析傳回的券商Table資料
 */
class BrokerPacketReceiver implements ResponseHandler {

	@Override
	public void handle(FrameInfo metaData) {
		
		int cursor = metaData.firstIndex;
		DecimalReader decFile = new DecimalReader(metaData.payload, cursor * 8);
		int date = decFile.readBits(16);		//年月日代碼
		int recordcount = decFile.readBits(8);	//筆數
		boolean updated = false;

		if (recordcount != 0) {
			BrokerCache.saveBrokers("broker", decFile, recordcount);
			updated = true;
		}
		// Read after saveBrokers, which consumes the added records from the same reader, so these
		// reads must follow that order.
		recordcount = decFile.readBits(8);
		if (recordcount != 0) {	// 刪除的資料
			for (int brIndex = 0; brIndex < recordcount; brIndex++) {
				decFile.skipBits(8);

				int brKey = decFile.readBits(16);		// brokerId
				BrokerCache.brokers.deleteById("broker",brKey);
			}

			updated = true;
		}

		if (updated) {
			BrokerCache.brokers.putDate("broker", date);
			BrokerCache.stale = true;
			
			// Any change stores the packet date and sets stale; the listener fires only when
			// metaData.step is 0.
			if (BrokerCache.refreshListener != null && metaData.step == 0) {
				BrokerCache.refreshListener.onChanged();
			}
		}
	}
}
