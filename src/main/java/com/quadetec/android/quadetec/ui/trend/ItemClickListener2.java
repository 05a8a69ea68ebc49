/*
 * Opens the chart screen for a tapped row: it reads the row index from the clicked strip's tag,
 * finds the visible trend item at that index and launches FragmentTabActivity for that item's
 * code.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class ItemClickListener2 implements View.OnClickListener {
	final ItemViewLoader task;

	ItemClickListener2(ItemViewLoader task) {
		this.task = task;
	}

	@Override
	public void onClick(View view) {
		int index = ((Integer) view.getTag()).intValue();

		// visibleItems can be refiltered after the tag was set, so an index past the end is
		// ignored.
		if (index < task.adapter.fragment.visibleItems.size()) {

			String symbol = ((TrendItem) task.adapter.fragment.visibleItems.get(index))
					.getCode();

			Bundle bundle = new Bundle();

			// The symbol reaches the next screen through PortfolioManager, not the bundle, so it
			// is set before the activity starts.
			PortfolioManager.setCurrentSymbol(symbol);
			bundle.putString(FragmentTabActivity.trendLineModeExtra, "1:1");

			task.adapter.fragment.context.startActivity(new Intent(
					task.adapter.fragment.context, FragmentTabActivity.class)
					.putExtras(bundle));
		}
	}
}
