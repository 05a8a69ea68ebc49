/*
 * Opens the details management screen for a commodity. Long or short is chosen from the first
 * character of the row's unrealizedVolume text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;

class SettingDetailsClickListener implements OnClickListener{
	
	final SettingAdapter_zh_tw adapter;
	private final int position;
	private final String commodityKey;
	
	SettingDetailsClickListener(final SettingAdapter_zh_tw adapter, int position, String commodityKey){
		this.adapter = adapter;
		this.position = position;
		this.commodityKey = commodityKey;
	}

	@Override
	public void onClick(View v) {
		// items is a static list on SettingAdapter_zh_tw, indexed by this row's position.
		final String sideText = ((HashMap<String, String>) SettingAdapter_zh_tw.items.get(position))
										.get("unrealizedVolume").toString();
		// 多 gives type 0 and 空 gives type 1; any other leading character also gives 0.
		final String holdSide = sideText.substring(0, 1);
		final int type;
		if(holdSide.equals("多"))
			type = 0;
		else if(holdSide.equals("空"))
			type = 1;
		else
			type = 0;
		Intent intent = new Intent(adapter.context,StockManage_zh_tw_details_management.class);
		Bundle bundle = new Bundle();
		// The started activity receives these two extras, CommodityKeyId and type.
		bundle.putString("CommodityKeyId", commodityKey);
		bundle.putInt("type", type);
		intent.putExtras(bundle);
		adapter.context.startActivity(intent);
	}

}
