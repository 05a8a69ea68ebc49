package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;

/**
 * Toggles the manage section (condition 24) between open (state 1) and closed (state 0).
 */
class Section24ToggleClickListener implements android.view.View.OnClickListener {

	final KpiConditionView owner;

	Section24ToggleClickListener(KpiConditionView kpiConditionView) {
		this.owner = kpiConditionView;
	}

	@Override
	public void onClick(View view) {

		if (KpiConditionView.manageState == 0) {
			KpiConditionView.manageState = 1;
			owner.manageCb.setEnabled(true);
			// On open the checkbox is rechecked only when 24 is still in selectedConditions.
			if (KpiConditionView.selectedConditions.contains(24))
				owner.manageCb.setChecked(true);
			owner.manageLi.setVisibility(View.GONE);
			owner.manageLi1.setVisibility(View.VISIBLE);
			owner.manageButton.setImageResource(DrawableRes.closebook);
		} else {
			KpiConditionView.manageState = 0;
			owner.manageCb.setEnabled(false);
			owner.manageCb.setChecked(false);
			owner.manageLi.setVisibility(View.VISIBLE);
			owner.manageLi1.setVisibility(View.GONE);
			owner.manageButton.setImageResource(DrawableRes.openbook);
		}
	}

}
