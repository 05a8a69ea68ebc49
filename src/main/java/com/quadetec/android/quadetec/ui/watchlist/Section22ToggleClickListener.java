package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;

/**
 * Toggles the profit section (condition 22) between open (state 1) and closed (state 0).
 */
class Section22ToggleClickListener implements android.view.View.OnClickListener {

    final KpiConditionView owner;

    Section22ToggleClickListener(KpiConditionView kpiConditionView) {
        this.owner = kpiConditionView;
    }

    @Override
    public void onClick(View view) {

        if (KpiConditionView.profitState == 0) {
            KpiConditionView.profitState = 1;
            owner.profitCb.setEnabled(true);
            // Reopening restores the check only if 22 was still selected; closing unchecks without
            // removing it, see SectionCheckChangeListener.
            if (KpiConditionView.selectedConditions.contains(22))
                owner.profitCb.setChecked(true);
            owner.profitLi.setVisibility(View.GONE);
            owner.profitLi1.setVisibility(View.VISIBLE);
            owner.profitButton.setImageResource(DrawableRes.closebook);
        } else {
            KpiConditionView.profitState = 0;
            owner.profitCb.setEnabled(false);
            owner.profitCb.setChecked(false);
            owner.profitLi.setVisibility(View.VISIBLE);
            owner.profitLi1.setVisibility(View.GONE);
            owner.profitButton.setImageResource(DrawableRes.openbook);
        }
    }

}
