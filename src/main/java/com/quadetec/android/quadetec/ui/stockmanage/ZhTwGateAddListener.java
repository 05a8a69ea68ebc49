/*
 * Opens the add-portfolio screen, using the static StockManage_zh_tw_Gate.instance as the Intent's
 * context and the gate to start it.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Intent;
import android.view.View;

class ZhTwGateAddListener implements View.OnClickListener {
	final StockManage_zh_tw_Gate gate;

	ZhTwGateAddListener(StockManage_zh_tw_Gate gate) {
		this.gate = gate;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(StockManage_zh_tw_Gate.instance,
				StockManage_zh_tw_addPortfolio.class);
		this.gate.startActivity(intent);
	}
}
