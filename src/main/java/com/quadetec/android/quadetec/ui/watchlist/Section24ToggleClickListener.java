/*
 * Switches the manage section's layouts, with KpiMetrics.toggle24 as state. Opening it enables
 * manage_cb and restores its check from ki; the other branch disables and unchecks the box and
 * shows manage_li again.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;

class Section24ToggleClickListener implements android.view.View.OnClickListener {

	final KpiMetrics owner;

	Section24ToggleClickListener(KpiMetrics kpiConditionView) {
		this.owner = kpiConditionView;
	}

	@Override
	public void onClick(View view) {

		if (KpiMetrics.toggle24 == 0) {
			KpiMetrics.toggle24 = 1;
			owner.manage_cb.setEnabled(true);
			if (KpiMetrics.ki.contains(24))
				owner.manage_cb.setChecked(true);
			owner.manage_li.setVisibility(View.GONE);
			owner.manage_li1.setVisibility(View.VISIBLE);
			owner.manage_bt.setImageResource(DrawableRes.closebook);
		} else {
			KpiMetrics.toggle24 = 0;
			owner.manage_cb.setEnabled(false);
			// toggle24 is cleared before this uncheck, so a listener for section 24 keeps 24 in
			// ki.
			owner.manage_cb.setChecked(false);
			owner.manage_li.setVisibility(View.VISIBLE);
			owner.manage_li1.setVisibility(View.GONE);
			owner.manage_bt.setImageResource(DrawableRes.openbook);
		}
	}

}
