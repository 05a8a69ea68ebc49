/*
 * Parses a bTA 38 response into the owning BrokerBranchTradeData: a 16-bit start and end date, the
 * branch code, an 8-bit record count and then the records, each after one skipped byte.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class BrokerBranchTradeReceiver implements ResponseHandler {
	final BrokerBranchTradeData owner;

	BrokerBranchTradeReceiver(BrokerBranchTradeData owner) {
		this.owner = owner;
	}

	@Override
	public void handle(FrameInfo reader) {
		Log.d("BrokerBranchTradeData", "parse");
		DecimalReader bits = new DecimalReader(reader.payload,
				reader.firstIndex * 8);
		BrokerBranchTradeData.startDate = bits.readBits(16);
		BrokerBranchTradeData.endDate = bits.readBits(16);
		String brokerBranchId = bits.readPrefixedUtf8();
		Log.d("BrokerBranchTradeData",
				"start date ="
						+ Formatter
								.formatDate(BrokerBranchTradeData.startDate)
						+ "  end date ="
						+ Formatter.formatDate(BrokerBranchTradeData.endDate));
		// A response for any branch other than the one currently loaded is ignored, apart from the
		// dates already stored above.
		if (brokerBranchId.equals(this.owner.key
				.getCode())) {
			int count = this.owner.ensureCapacity(bits.readBits(8));
			Log.d("BrokerBranchTradeData",
					"mBrokerBranch.getId()="
							+ this.owner.key
									.getCode() + "   count="
							+ count);
			// Records are read between beginBatch and endBatch, and setCount runs only after the
			// loop, so the new length is published once its records are filled.
			BrokerBranchTradeData.beginBatch();
			for (int i = 0; i < count; i++) {
				bits.skipBits(8);
				owner.records[i].read(bits);
			}
			BrokerBranchTradeData.endBatch();
			this.owner.setCount(count);
			if (FundamentalsFacade.refreshCallback != null) {
				FundamentalsFacade.refreshCallback.onComplete();
			}
		}
	}
}
