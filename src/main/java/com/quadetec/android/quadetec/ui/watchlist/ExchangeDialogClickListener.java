/*
 * Opens a single-choice dialog titled 交易所 (exchange) that lists the KpiExchange string array with
 * owner.exIndex preselected. The choice is handled by ExchangeItemClickListener, which reaches the
 * KpiMetrics owner through this listener's owner field.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class ExchangeDialogClickListener implements View.OnClickListener {
    final KpiMetrics owner;

    ExchangeDialogClickListener(final KpiMetrics kpiConditionView) {
        this.owner = kpiConditionView;
    }

    @Override
    public void onClick(View v) {

        new DialogHelper(owner.contextobj).showSingleChoiceStrings(owner.contextobj.getResources().getStringArray(ResourceIds.KpiExchange),
                owner.exIndex, "交易所", new ExchangeItemClickListener(this));
    }

}
