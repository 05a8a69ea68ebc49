/*
 * Applies a branch update reply: a 16-bit date, a 16-bit count of new rows passed to
 * loadBrokerBranches, then an 8-bit count of codes deleted from the table. When anything changed,
 * it stores the date, marks the cache for reload, and notifies the listener if the frame step is
 * 0.
 */
package com.quadetec.android.quadetec.data.brokerbranch;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class BrokerBranchReplyHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo frame) {
		boolean needSaveData = false;
		DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * 8);
		int date = reader.readBits(16);
		int numberOfDeltas = reader.readBits(16);
		if(numberOfDeltas != 0) {
			BrokerBranchCache.loadBrokerBranches("brokerBranch",reader,numberOfDeltas);
			needSaveData = true;

		}
		numberOfDeltas = reader.readBits(8);
		if(numberOfDeltas != 0) {
			for(int i = 0; i < numberOfDeltas; ++i) {
				BrokerBranchCache.table.deleteById("brokerBranch", reader.readPrefixedUtf8());
				// Each deletion entry carries a second prefixed field, which is skipped.
				reader.skipPrefixedBytes();
			}
			needSaveData = true;
		}
		if(needSaveData) {
			BrokerBranchCache.table.putDate("brokerBranch", date);
			BrokerBranchCache.loaded = true;
			if (BrokerBranchCache.listener != null && frame.step ==0) {
				BrokerBranchCache.listener.onChanged();
			}
		}

	}
}
