/*
 * Opens the StockManage_add_Portfolio_To_Performance screen for one list row, passing that row's
 * commodityKeyId and timestamp as string extras.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class PortfolioItemClickListener implements View.OnClickListener {
	final PortfolioAdapter holder;
	private final int position;
	
	PortfolioItemClickListener(PortfolioAdapter holder, int position) {
		this.holder	= holder;
		this.position	= position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(holder.context, StockManage_add_Portfolio_To_Performance.class);
		// The row at position must be a HashMap with non-null values under both keys, since each
		// value goes through toString.
		intent.putExtra("commodityKeyId", ((HashMap) holder.items.get(position)).get("commodityKeyId").toString());
		intent.putExtra("timestamp", ((HashMap) holder.items.get(position)).get("timestamp").toString());
		holder.context.startActivity(intent);
	}
}
