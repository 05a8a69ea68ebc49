/*
 * Resets CommodityHolder.commodityInfo to ProductType.Null and opens StockListActivity for a
 * result with request code 0, so the result comes back to the HK_Stock activity.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.quadetec.ui.anyquote.CommodityHolder;

class StockListLauncher implements View.OnClickListener {
	final HK_Stock stock;
	StockListLauncher(HK_Stock stock){
		this.stock = stock;
	}
		@Override
		public void onClick(View view) {
			CommodityHolder.commodityInfo = ProductType.Null;
			stock.startActivityForResult(new Intent(stock.activity, StockListActivity.class), 0);
		}
}
