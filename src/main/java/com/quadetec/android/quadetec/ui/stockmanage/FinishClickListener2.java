/*
 * Closes the add-or-reduce item screen by calling finish on its activity when the view is clicked.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final StockManage_zh_tw_add_or_reduce_item activity;

    FinishClickListener2(StockManage_zh_tw_add_or_reduce_item activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        
    }
}
