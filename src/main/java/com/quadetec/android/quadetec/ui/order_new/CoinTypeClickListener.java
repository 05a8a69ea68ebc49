/*
 * Shows a single-choice dialog of the financial_coin_type string array from the activity's
 * resources, preselected at the static FinancialManagementActivity.coinTypeIndex. A new
 * CoinTypeSelectListener handles the pick.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class CoinTypeClickListener
implements View.OnClickListener {
    final FinancialManagementActivity activity;

    CoinTypeClickListener(FinancialManagementActivity financialManagementActivity) {
        this.activity = financialManagementActivity;
    }

    public void onClick(View object) {
        new DialogHelper(this.activity.activity).showSingleChoiceStrings(this.activity.getResources().getStringArray(ResourceIds.financial_coin_type), FinancialManagementActivity.coinTypeIndex, "\u5e63\u5225", new CoinTypeSelectListener(this));
    }
}
