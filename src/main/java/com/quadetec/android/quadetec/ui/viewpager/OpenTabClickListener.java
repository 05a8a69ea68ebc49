/*
 * Per-tile click handler that opens the tabbed detail screen for the symbol at the position fixed
 * when the handler was created.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemUpdatedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class OpenTabClickListener implements View.OnClickListener {
	private final int position;
	final SquareChartAdapter adapter;
	
	OpenTabClickListener(SquareChartAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		// Before leaving, quote pushes are detached and pending items dropped. The whole symbol
		// list then becomes the filtered list and the tapped entry becomes current, so the next
		// screen starts on that entry.
		StockRecord.setItemListener((ItemUpdatedListener) null, 1);
		StockRecord.clearPendingItems();
		PortfolioManager.setFilteredList(SquareChartList.symbols);
		PortfolioManager.setCurrentSymbol((String) SquareChartList.symbols.get(position));
		Bundle bun5 = new Bundle();
		adapter.owner.intent.putExtras(bun5);
		adapter.owner.intent.setClass(adapter.owner.activity, FragmentTabActivity.class);
		adapter.owner.activity.startActivityForResult(adapter.owner.intent, 0);
	}

}
