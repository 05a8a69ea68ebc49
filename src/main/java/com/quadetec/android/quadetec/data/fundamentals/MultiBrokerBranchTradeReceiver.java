/*
 * Parses a bTA 44 response. It reads 16-bit start and end dates into the static fields and an
 * 8-bit count of branch codes, resolved through BrokerBranchCache into the static branches list.
 * Then come an 8-bit record count and the records, each after one skipped byte, read inside a
 * commodity batch.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.brokerbranch.BrokerBranchCache;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class MultiBrokerBranchTradeReceiver implements ResponseHandler {
	final MultiBrokerBranchTradeData owner;

	MultiBrokerBranchTradeReceiver(MultiBrokerBranchTradeData owner) {
		this.owner = owner;
	}

	@Override
	public void handle(FrameInfo reader) {

		DecimalReader bits = new DecimalReader(reader.payload,
				reader.firstIndex * 8);
		MultiBrokerBranchTradeData.startDate = bits.readBits(16);
		MultiBrokerBranchTradeData.endDate = bits.readBits(16);
		int size = bits.readBits(8);
		// Cleared first so the list holds only the branches this response names.
		MultiBrokerBranchTradeData.branches.clear();
		for(int i = 0 ; i < size ; i++){
			MultiBrokerBranchTradeData.branches.add(BrokerBranchCache.getByCode(bits.readPrefixedUtf8()));
		}
		int count = this.owner.ensureCapacity(bits.readBits(8));
		MultiBrokerBranchTradeData.beginBatch();
		for (int i = 0; i < count; i++) {
			bits.skipBits(8);
			owner.records[i].read(bits);
		}
		MultiBrokerBranchTradeData.endBatch();
		this.owner.setCount(count);
		if (FundamentalsFacade.refreshCallback != null) {
			FundamentalsFacade.refreshCallback.onComplete();
		}
	}
}
