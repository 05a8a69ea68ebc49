/*
 * Opens the detail screen for a tapped row. It makes the symbol at that position in
 * activity.symbols the current symbol in PortfolioManager, then starts FragmentTabActivity for a
 * result.
 */
package com.quadetec.android.quadetec.ui.futures;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final Q98futuresActivity activity;
	ItemClickListener(Q98futuresActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		String symbol = activity.symbols.get(position);
		PortfolioManager.setCurrentSymbol(symbol);
		Bundle animBundle = new Bundle();
		// The activity's single intent object is reused, so each click adds extras to and
		// retargets that same instance.
		Intent intent = activity.intent;
		intent.putExtras(animBundle);
		intent.setClass(activity, FragmentTabActivity.class);
		activity.startActivityForResult(intent, 0);
	}

	
	
}
