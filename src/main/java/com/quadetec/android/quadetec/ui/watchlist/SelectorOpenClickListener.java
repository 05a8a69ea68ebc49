/*
 * Opens the screen used to add commodities. When Quadetec.useCommoditySelector() is true it starts
 * Commodityselector_q98 with a Bundle holding "mode" set to 1. Otherwise it starts
 * ManagePortfolio_add_q98k with no extras. Both starts go through the settings activity's activity
 * field.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.commodityselector.Commodityselector_q98;
import com.quadetec.android.quadetec.ui.commodityselector.ManagePortfolio_add_q98k;

class SelectorOpenClickListener implements View.OnClickListener {

    final Q98_ActionPlanSettingActivity activity;

    SelectorOpenClickListener(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Quadetec.useCommoditySelector() == true) {
            Bundle bundle = new Bundle();
            bundle.putInt("mode", 1);
            // The Intent is built with the settings activity itself as context, but it is started
            // through its activity field.
            activity.activity.startActivity(
                    new Intent(activity, Commodityselector_q98.class).putExtras(bundle));
        } else {
            Intent intent = new Intent();
            intent.setClass(activity.activity, ManagePortfolio_add_q98k.class);
            activity.activity.startActivity(intent);
        }
    }
}
