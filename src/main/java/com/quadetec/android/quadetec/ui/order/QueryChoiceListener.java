/*
 * Applies the query type picked in the select dialog. It updates the select button, resets button
 * visibility and the record lists, and sets the activity's queryMode. It then shows a wait dialog,
 * requests the matching data from TradeService and closes the picker.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class QueryChoiceListener implements DialogInterface.OnClickListener {
    final QueryButtonListener listener;

    QueryChoiceListener(QueryButtonListener listener) {
        this.listener = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        String message = "";
        // which indexes activity.searchOptions, and storing it in queryIndex makes the picker open
        // with it checked next time.
        this.listener.activity.selectButton.setText(this.listener.activity.searchOptions[which]);
        this.listener.activity.queryIndex = which;
        // Both action buttons are made visible first and hidden again for options 1 and 2, so only
        // option 0 leaves delete and reduce on screen.
        this.listener.activity.deleteOrderButton.setVisibility(View.VISIBLE);
        this.listener.activity.decreaseOrderButton.setVisibility(View.VISIBLE);
        // Old records are cleared before the new query, so results of different query types do not
        // mix.
        this.listener.activity.orderRecords.clear();
        this.listener.activity.pendingRecords.clear();
        this.listener.activity.filteredRecords.clear();
        this.listener.activity.showPanel(which);
        // Option 0 sets queryMode 3, option 1 sets 4, and option 2 sets 5, the holdings mode that
        // QueryButtonListener prefills orders from. Any other index leaves queryMode unchanged,
        // keeps the empty message and sends no request.
        switch (which) {
            case 0:
            	message = this.listener.activity.getResources().getString(ResourceIds2.Query_data_wait_pro);
                this.listener.activity.queryMode = 3;
                break;
            case 1:
            	message = this.listener.activity.getResources().getString(ResourceIds2.Query_deal_wait);
                this.listener.activity.queryMode = 4;
                this.listener.activity.deleteOrderButton.setVisibility(View.INVISIBLE);
                listener.activity.decreaseOrderButton.setVisibility(View.INVISIBLE);
                break;
            case 2:
            	message = this.listener.activity.getResources().getString(ResourceIds2.Query_inventory_wait);
                this.listener.activity.queryMode = 5;
                this.listener.activity.deleteOrderButton.setVisibility(View.INVISIBLE);
                listener.activity.decreaseOrderButton.setVisibility(View.INVISIBLE);
                break;
        }
        String waitMessage = message;
        this.listener.activity.waitDialog = LoadingDialog.showIndeterminateCancelable(this.listener.activity.activity, "", waitMessage, true, true);
        // The request goes out once its wait dialog is in place: its answer, which may come at once, dismisses it.
        switch (which) {
            case 0:
                TradeService.requestOrdersLevel2();
                break;
            case 1:
                TradeService.requestDealRecords();
                break;
            case 2:
                TradeService.requestHoldings();
                break;
        }

        // Single-choice items do not close an AlertDialog by themselves, so the picker is
        // dismissed here.
        dialog.dismiss();
    }
}
