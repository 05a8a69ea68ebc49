/*
 * Record in a multi-branch trade response: the commodity read through
 * MultiBrokerBranchTradeData.parseResult precedes the fields BranchRecord reads.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;

public class MultiBrokerBranchTradeResult extends BranchRecord {
	private CommodityData data;

	public CommodityData getData() {
		return data;
	}

	@Override
	void read(DecimalReader reader) {
		data = MultiBrokerBranchTradeData.parseResult(reader);
		super.read(reader);
	}
}
