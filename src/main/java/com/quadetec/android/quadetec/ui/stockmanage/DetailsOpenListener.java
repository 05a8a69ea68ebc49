/*
 * Click handler for a portfolio row that opens the performance details screen for the commodity
 * key captured at construction, launched from the adapter's context.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DetailsOpenListener implements View.OnClickListener {
	final PortfolioAdapter3 owner;
	private final String commodityKeyId;

	DetailsOpenListener(PortfolioAdapter3 owner,
			String commodityKeyId) {
		this.owner = owner;
		this.commodityKeyId = commodityKeyId;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.owner.context,
				StockManage_details_management_performanceV2.class);
		Bundle bundle = new Bundle();
		// The receiving screen must read the extra under this exact "CommodityKeyId" key.
		bundle.putString("CommodityKeyId", this.commodityKeyId);
		intent.putExtras(bundle);
		this.owner.context.startActivity(intent);
	}
}
