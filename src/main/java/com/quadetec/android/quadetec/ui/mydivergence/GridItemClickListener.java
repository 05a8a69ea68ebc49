/*
 * Handles a tap on one result cell. It makes that row's "Id" the current symbol in
 * PortfolioManager, stores the divergence's period as the technical chart period, and opens
 * FragmentTabActivity with Location "1:0". The position is fixed when the adapter binds the cell.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

import java.util.HashMap;

class GridItemClickListener implements View.OnClickListener {
	final DivergenceGridAdapter adapter;
	private final int position;

	GridItemClickListener(DivergenceGridAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		PortfolioManager.setCurrentSymbol(((String) ((HashMap) adapter.activity.resultItems
				.get(position)).get("Id")));
		// Maps config period 0, 1 and 2 to DAILY, WEEKLY and MONTHLY; any other value, such as 5,
		// falls through to MINUTE_30.
		int tmp = adapter.activity.divergenceInfo.getConfig().getPeriod();
		String period = tmp == 0 ? Period.DAILY.name()
						: tmp == 1 ? Period.WEEKLY.name()
								: tmp == 2 ? Period.MONTHLY.name()
										: Period.MINUTE_30.name();
		AppPreferences.getInstance(adapter.activity).setTechPeriod(period);
		Bundle b = new Bundle();
		b.putString("Location", "1:0");
		Intent intent = new Intent();
		intent.setClass(adapter.activity, FragmentTabActivity.class);
		intent.putExtras(b);
		adapter.activity.startActivity(intent);
	}
}
