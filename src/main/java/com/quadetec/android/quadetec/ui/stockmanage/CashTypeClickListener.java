/*
 * Handles a pick in a dialog list: it stores the picked index on the outer StockManageView_zh_tw,
 * passes that index as the "type_choice" extra, opens StockManage_zh_tw_add_or_reduceCash from the
 * shared static gateContext, and then dismisses the dialog.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class CashTypeClickListener implements android.content.DialogInterface.OnClickListener {
    final StockManageView_zh_tw outerView;

    CashTypeClickListener(StockManageView_zh_tw stockmanageview_zh_tw) {
        outerView = stockmanageview_zh_tw;
    }

    @Override
    public void onClick(DialogInterface dialog, int pageIndex) {
        // The index is written to outerView first, and the extra reads it back from there, so the
        // view keeps the last choice after the dialog closes.
        outerView.pageIndex = pageIndex;
        Bundle bundle = new Bundle();
        bundle.putInt("type_choice", outerView.pageIndex);
        Intent intent = new Intent();
        intent.setClass(StockManageView_zh_tw.gateContext, StockManage_zh_tw_add_or_reduceCash.class);
        intent.putExtras(bundle);
        StockManageView_zh_tw.gateContext.startActivity(intent);
        dialog.dismiss();
    }
}
