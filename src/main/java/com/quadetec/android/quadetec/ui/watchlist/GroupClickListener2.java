/*
 * Opens a single-choice dialog of the settings activity's portfolio names, with the current
 * portfolio preselected and a group title, and passes the choice to GroupDialogClickListener,
 * which reaches the activity through this listener's activity field.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds2;

class GroupClickListener2 implements View.OnClickListener {
    final Q98_k_WatchlistSettingActivity activity;

    GroupClickListener2(Q98_k_WatchlistSettingActivity q98_k_WatchlistSettingActivity) {
        super();
        this.activity = q98_k_WatchlistSettingActivity;
    }

    @Override
    public void onClick(View v) {
        // With no portfolio names loaded, a click does nothing.
        if (this.activity.portfolioNames != null) {
            new DialogHelper(this.activity.activity).showSingleChoiceStrings(this.activity.portfolioNames,
                    this.activity.getSelectedPortfolioPosition(),
                    this.activity.getResources().getString(ResourceIds2.Group_),
                    new GroupDialogClickListener(this));
        }
    }
}
