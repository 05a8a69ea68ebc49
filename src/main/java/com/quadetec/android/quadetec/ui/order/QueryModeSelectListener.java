/*
 * Starts one of two queries picked in the query screen's chooser. It records the mode and
 * queryType, fires the matching TradeService request and hides the old summary and list. It then
 * refreshes the view, shows a cancelable wait dialog and dismisses the chooser.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.R;

class QueryModeSelectListener implements DialogInterface.OnClickListener {
    QueryModeSelectListener(Q98StockQueryActivity activity) { this.activity = activity; }

    final Q98StockQueryActivity activity;

    public void onClick(DialogInterface dialog, int whichButton)
    {
        String waitMsg = "";
        activity.queryMode = whichButton;
        // queryMode always takes the raw position, but only positions 0 and 1 set queryType and
        // start a request. Any other position still refreshes and shows a wait dialog with an
        // empty message.
        switch (whichButton) {
        case 0: // \u5269\u9918\u67e5\u8a62
            waitMsg = activity.getResources().getString(R.string.Query_inventory_wait);
            activity.queryType = 5;
            TradeService.requestHoldings();
            // Old rows stay hidden while the new query loads.
            activity.summaryView.setVisibility(View.INVISIBLE);
            activity.listView.setVisibility(View.INVISIBLE);
            break;
        case 1: // \u640d\u76ca\u67e5\u8a62
            waitMsg = "未實現損益查詢查詢";
            activity.queryType = 14;
            TradeService.requestSettlement();
            activity.summaryView.setVisibility(View.INVISIBLE);
            activity.listView.setVisibility(View.INVISIBLE);
        }
        activity.refreshView();
        activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(activity.context, "", waitMsg, true, true);
        dialog.dismiss();
    }
}
