/*
 * Parses a bTA 43 response into BrokerTradeListData under the lock shared with
 * BrokerTradeDetailReceiver. It reads a two-character code, the branch name, an 8-bit count of
 * strings, an 8-bit flags value, a 16-bit record count and the records, each after one skipped
 * byte.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class BrokerTradeListReceiver implements ResponseHandler {
	final BrokerTradeListData owner;

	BrokerTradeListReceiver(BrokerTradeListData owner) {
		this.owner = owner;
	}

	@Override
	public void handle(FrameInfo reader) {
		synchronized (BrokerTradeListData.lockObject) {
			DecimalReader bits = new DecimalReader(reader.payload,
					reader.firstIndex * 8);
			this.owner.branchCode = bits.readUtf8String(2);
			this.owner.branchName = bits.readPrefixedUtf8();
			int count = bits.readBits(8);
			// Cleared first so the list holds only this response's strings.
			this.owner.items.clear();
			for (int i = 0; i < count; i++) {
				this.owner.items.add(bits.readPrefixedUtf8());
			}
			// Must be stored before the record loop, which reads each row with these flags.
			BrokerTradeListData.flags = bits.readBits(8);
			int countItem = this.owner.ensureCapacity(bits.readBits(16));
			Log.d("ss", "count = " + countItem);
			for (int i = 0; i < countItem; i++) {
				bits.skipBits(8);
				owner.records[i].read(bits,
						BrokerTradeListData.flags);
			}

			this.owner.setCount(countItem);
			if (FundamentalsFacade.refreshCallback != null) {
				FundamentalsFacade.refreshCallback.onComplete();
			}
		}
	}
}
