/*
 * Click handler that opens a single-choice dialog over the portfolio names, titled with the Group_
 * string, preselecting currentPortfolioGroup, and reports the choice to the activity's
 * marketClickListener.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class OptionPickerClickListener implements View.OnClickListener {
    private final String[] portfolioNames;
    final Commodityselector_q98 activity;

    OptionPickerClickListener(Commodityselector_q98 activity, String[] portfolioNames) {
        this.activity = activity;
        this.portfolioNames = portfolioNames;
    }

    @Override
    public void onClick(View view) {
        (new DialogHelper(this.activity)).showSingleChoiceStrings(this.portfolioNames, this.activity.currentPortfolioGroup,
                this.activity.getResources().getString(ResourceIds2.Group_), this.activity.marketClickListener);
    }
}
