/*
 * Shows a single-choice dialog listing each portfolio's name, with the activity's current
 * portfolioIndex checked, and hands the chosen position to GroupSelectItemListener.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.view.View;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class GroupSelectClickListener implements View.OnClickListener {
    final Candlestick_Result_Activity activity;

    GroupSelectClickListener(Candlestick_Result_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int index = 0;
        // The array is sized to the whole portfolio list; names are filled in list order and null
        // entries are skipped without advancing index.
        String[] names = new String[PortfolioManager.portfolios.size()];
        for(PortfolioManager portfolio : PortfolioManager.portfolios) {
            if(portfolio != null) {
                names[index++] = portfolio.getPortfolioName();
            }
        }
        new DialogHelper(activity).showSingleChoiceStrings(names, activity.portfolioIndex, activity.getResources().getString(ResourceIds2.Group_),
            new GroupSelectItemListener(this));
    }
}
