/*
 * Parses a bTA 37 response into BrokerQuoteData without checking which branch it belongs to: a
 * two-character code, the branch name, 16-bit days, one skipped string, the price, a 16-bit count
 * and the records, which unlike the branch trade responses have no leading byte to skip.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class BrokerQuoteReceiver implements ResponseHandler {
	final BrokerQuoteData owner;

	BrokerQuoteReceiver(BrokerQuoteData owner) {
		this.owner = owner;
	}

	@Override
	public void handle(FrameInfo reader) {

		DecimalReader bits = new DecimalReader(reader.payload,
				reader.firstIndex * 8);
		this.owner.branchCode = bits.readUtf8String(2);
		this.owner.branchName = bits.readPrefixedUtf8();
		BrokerQuoteData.days = bits.readBits(16);
		bits.readPrefixedUtf8();
		BrokerQuoteData.price = bits.readDoubleVariant();
		int count = this.owner.ensureCapacity(bits.readBits(16));
		for (int i = 0; i < count; i++) {
			owner.records[i].read(bits);
		}
		this.owner.setCount(count);
		if (FundamentalsFacade.refreshCallback != null) {

			FundamentalsFacade.refreshCallback.onComplete();
		}
	}
}
