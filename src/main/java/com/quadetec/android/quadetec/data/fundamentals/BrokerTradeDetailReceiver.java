/*
 * Parses a bTA 36 response into BrokerTradeDetailData while holding the lock shared with
 * BrokerTradeListReceiver. It reads a two-character code, the branch id and name, a 16-bit count
 * and the records, each preceded by one skipped byte. It then sets the count and calls the refresh
 * callback.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class BrokerTradeDetailReceiver implements ResponseHandler {
	final BrokerTradeDetailData owner;

	BrokerTradeDetailReceiver(BrokerTradeDetailData owner) {
		this.owner = owner;
	}

	@Override
	public void handle(FrameInfo reader) {
		synchronized (BrokerTradeDetailData.lockObject) {
			DecimalReader bits = new DecimalReader(reader.payload,
					reader.firstIndex * 8);
			this.owner.code = bits.readUtf8String(2);
			this.owner.branchId = bits.readPrefixedUtf8();
			this.owner.branchName = bits.readPrefixedUtf8();
			int count = this.owner.ensureCapacity(bits.readBits(16));
			Log.d("ss", "count = " + count);
			for (int i = 0; i < count; i++) {
				bits.skipBits(8);
				owner.records[i].read(bits);
			}
			this.owner.setCount(count);
			if (FundamentalsFacade.refreshCallback != null) {
				FundamentalsFacade.refreshCallback.onComplete();
			}
		}
	}
}
