/*
 * Opens a single-choice picker for whichever of the three filter views was tapped: stock type,
 * query type or account. Each picker is built from the activity's names array for that filter
 * together with its current index. It pairs a choice listener, which writes the tapped index back
 * to the activity and updates the label, with a cancel button whose listener does nothing. Taps on
 * any other view are ignored.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class FilterClickListener implements View.OnClickListener {

    FilterClickListener(Q98OrderQueryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (view.getId() == ViewIds.stock_type) {
            new AlertDialogBuilder(this.activity.context).setTitle("\u8acb\u9078\u64c7").setSingleChoiceItems(this.activity.stockTypeNames, this.activity.stockType, new StockTypeChoiceListener(this)).setNegativeButton(this.activity.context.getResources().getString(ResourceIds2.cancal_btn), new StockTypeCancelListener(this)).create().show();
        } else if (view.getId() == ViewIds.query_type) {
            new AlertDialogBuilder(this.activity.context).setTitle("\u8acb\u9078\u64c7").setSingleChoiceItems(this.activity.queryTypeNames, this.activity.queryType, new QueryTypeChoiceListener3(this)).setNegativeButton(this.activity.context.getResources().getString(ResourceIds2.cancal_btn), new QueryTypeCancelListener2(this)).create().show();
        } else if (view.getId() == ViewIds.account_list) {
            new AlertDialogBuilder(this.activity.context).setTitle("\u8acb\u9078\u64c7").setSingleChoiceItems(this.activity.accountNames, this.activity.accountIndex, new AccountChoiceListener(this)).setNegativeButton(this.activity.context.getResources().getString(ResourceIds2.cancal_btn), new AccountCancelListener(this)).create().show();
        }
    }

    final Q98OrderQueryActivity activity;
}
