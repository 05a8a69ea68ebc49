package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

/**
 * Saves settings, syncs the three section groups with their panel state, then runs the search.
 */
class FilterPanelsClickListener implements View.OnClickListener {
	final KpiMetrics owner;

	FilterPanelsClickListener(final KpiMetrics kpiConditionView) {
		this.owner = kpiConditionView;
	}

	@Override
	public void onClick(View v) {

		// Focus is dropped first so the range field's focus-loss check runs before the settings
		// are saved.
		if (owner.manageHigh9 != null)
			owner.manageHigh9.setFocusable(false);
		owner.SaveSettings();

		// While a section's conditions (profit_li..) are hidden, its condition boxes are cleared;
		// while they are shown, its own condition 22, 23 or 24 is removed, so only the part shown filters.
		if (owner.profit_li.getVisibility() == View.GONE) {
			KpiMetrics.uncheckGroup(owner, 1);
		} else {
			KpiMetrics.ki.remove(Integer.valueOf(22));
		}
		if (owner.financial_li.getVisibility() == View.GONE) {
			KpiMetrics.uncheckGroup(owner, 2);
		} else {
			KpiMetrics.ki.remove(Integer.valueOf(23));
		}
		if (owner.manage_li.getVisibility() == View.GONE) {
			KpiMetrics.uncheckGroup(owner, 3);
		} else {
			KpiMetrics.ki.remove(Integer.valueOf(24));
		}

		owner.Sortlong();
	}
}
