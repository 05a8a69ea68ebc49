/*
 * Opens FragmentTabActivity for a symbol tapped among ConsultLotteryActivity's five result images,
 * after also making it PortfolioManager's current symbol.
 */
package com.quadetec.android.quadetec.ui.consultancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.resources.ViewIds;

final class SymbolClickListener implements View.OnClickListener {
	private final ConsultLotteryActivity host;

	SymbolClickListener(ConsultLotteryActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		String symbol = null;
		Bundle bundle = new Bundle();

		// imageView1 to imageView5 map to topResults indexes 0 to 4, so topResults must hold an
		// entry for the tapped index; any other view id leaves symbol null and still launches the
		// screen.
		if (viewId == ViewIds.imageView1) {
			symbol = (String) host.topResults.get(0);
		} else if (viewId == ViewIds.imageView2) {
			symbol = (String) host.topResults.get(1);
		} else if (viewId == ViewIds.imageView3) {
			symbol = (String) host.topResults.get(2);
		} else if (viewId == ViewIds.imageView4) {
			symbol = (String) host.topResults.get(3);
		} else if (viewId == ViewIds.imageView5) {
			symbol = (String) host.topResults.get(4);
		}

		bundle.putString("Id", symbol);
		PortfolioManager.setCurrentSymbol(symbol);
		bundle.putString("Location", "1:0");
		// The extras carry the symbol under Id, a fixed Location of 1:0, and
		// ConsultLotteryActivity.preferencesName mapped to itself.
		bundle.putString(ConsultLotteryActivity.preferencesName,
				ConsultLotteryActivity.preferencesName);

		host.activity.startActivity(new Intent(host.activity,
				FragmentTabActivity.class).putExtras(bundle));
	}
}
