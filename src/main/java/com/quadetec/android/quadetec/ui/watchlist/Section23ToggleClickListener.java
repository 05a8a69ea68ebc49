package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.resources.DrawableRes;

/**
 * Toggles the financial section (condition 23) between open (state 1) and closed (state 0).
 */
class Section23ToggleClickListener implements android.view.View.OnClickListener {
    final KpiConditionView owner;

    Section23ToggleClickListener(KpiConditionView kpiConditionView) {
        this.owner = kpiConditionView;
    }

    @Override
    public void onClick(View view) {

        if (KpiConditionView.financialState == 0) {
            KpiConditionView.financialState = 1;
            owner.financialCb.setEnabled(true);
            // On open the checkbox is rechecked only when 23 is still in selectedConditions.
            if (KpiConditionView.selectedConditions.contains(23))
                owner.financialCb.setChecked(true);
            owner.financialLi.setVisibility(View.GONE);
            owner.financialLi1.setVisibility(View.VISIBLE);
            owner.financialButton.setImageResource(DrawableRes.closebook);
        } else {
            KpiConditionView.financialState = 0;
            owner.financialCb.setEnabled(false);
            owner.financialCb.setChecked(false);
            owner.financialLi.setVisibility(View.VISIBLE);
            owner.financialLi1.setVisibility(View.GONE);
            owner.financialButton.setImageResource(DrawableRes.openbook);
        }
    }

}
