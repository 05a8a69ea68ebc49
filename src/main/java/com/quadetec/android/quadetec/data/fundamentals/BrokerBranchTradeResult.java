/*
 * Record in a branch trade response: the commodity read through BrokerBranchTradeData.parseResult
 * comes first on the wire, followed by the fields BranchRecord reads.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;

public class BrokerBranchTradeResult extends BranchRecord {
	private CommodityData data;

	public CommodityData getData() {
		return data;
	}

	@Override
	void read(DecimalReader reader) {
		data = BrokerBranchTradeData.parseResult(reader);
		super.read(reader);
	}
}
