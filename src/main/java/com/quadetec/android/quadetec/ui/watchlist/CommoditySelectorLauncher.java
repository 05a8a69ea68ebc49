/*
 * Opens the commodity selector when clicked. It first sets KpiActivity.clearOnPause to false, then
 * starts Commodityselector_q98 with a "mode" extra of 4 and request code 1, so the result comes
 * back to the KpiActivity passed in.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;

/**	Click: 開啟商品選擇頁面 */
class CommoditySelectorLauncher implements View.OnClickListener{
	
	final KpiActivity activity;

	CommoditySelectorLauncher (KpiActivity touchMarketsView) {
		this.activity = touchMarketsView;
	}
	
	@Override
	public void onClick(View v) {
		KpiActivity.clearOnPause = false;
		
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 4);
		activity.startActivityForResult(new Intent(activity,
				Commodityselector_q98.class).putExtras(bundle), 1);
		
	}	
	
}
