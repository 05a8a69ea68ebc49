/*
 * Click handler for a portfolio row's button that opens the details activity for the row's symbol,
 * passing the symbol and a 0/1 type taken from the row's realizedVolume entry.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;

class PortfolioItemClickListener3 implements View.OnClickListener{
	private final int position;
	private final String symbol;
	final PortfolioListAdapter adapter;
	PortfolioItemClickListener3(PortfolioListAdapter adapter, int position, String s) {
		this.adapter = adapter;
		this.position = position;
		symbol = s;
	}
	@Override
	public void onClick(View v) {
		// The first character is compared with two fixed characters: the first gives 0, the second
		// gives 1, and any other character keeps the default of 0.
		String type = ((HashMap)adapter.items.get(position)).get("realizedVolume").toString().substring(0, 1);
		int buyORsell=0;
		if (type.equals("\u591a")) {
			buyORsell=0;
		}else if (type.equals("\u7a7a")) {
			buyORsell=1;
		}
		Intent it = new Intent(adapter.context, StockManage_zh_tw_details_management.class);
		Bundle bundle=new Bundle();
		bundle.putString("CommodityKeyId", symbol);
		bundle.putInt("type", buyORsell);
		it.putExtras(bundle);
		adapter.context.startActivity(it);
	}
	
}
