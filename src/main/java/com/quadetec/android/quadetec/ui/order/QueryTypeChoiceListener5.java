/*
 * Handles a pick in the single-choice query-type dialog. The chosen index i sets the label, a
 * numeric queryType code, the TradeService request to send and which of the delete and reduce
 * buttons stay visible. Old results are cleared, the request is sent inside the switch, then
 * refreshResults runs, the wait dialog appears and the picker is dismissed last. The stored
 * queryType is read later by StockQueryClickListener and DeleteOrderConfirmListener2 to choose
 * their paths.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class QueryTypeChoiceListener5 implements android.content.DialogInterface.OnClickListener
{
    final StockQueryClickListener parentListener;

    QueryTypeChoiceListener5(StockQueryClickListener stockqueryclicklistener)
    {
        parentListener = stockqueryclicklistener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // i is a position in queryTypeNames, the same array the picker is built from, so the label
        // shows the chosen entry and selectedQueryType makes the picker preselect it next time it
        // opens.
        parentListener.activity.queryTypeLabel.setText(parentListener.activity.queryTypeNames[i]);
        parentListener.activity.selectedQueryType = i;
        // Both action buttons are made visible first; each case below then hides those that do not
        // apply, e.g. case 1 hides both while case 3 hides only reduce.
        parentListener.activity.deleteButton.setVisibility(View.VISIBLE);
        parentListener.activity.reduceButton.setVisibility(View.VISIBLE);
        // Clearing the three result lists before the request means refreshResults below starts
        // from empty lists instead of the previous query's rows.
        parentListener.activity.resultRows.clear();
        parentListener.activity.resultNames.clear();
        parentListener.activity.resultValues.clear();
        // s stays empty when i is outside 0 to 8; then no request is sent and the wait dialog
        // shows no message.
        String s = "";
        switch(i)
        {
        // Cases 0 to 3 take their wait message from string resources, while cases 4 to 8 use
        // inline escaped text.
        case 0:
            s = parentListener.activity.getResources().getString(ResourceIds2.Query_data_wait);
            parentListener.activity.queryType = 3;
            TradeService.requestOrdersLevel2();
            break;

        case 1:
            s = parentListener.activity.getResources().getString(ResourceIds2.Query_deal_wait);
            parentListener.activity.queryType = 4;
            TradeService.requestDealRecords();
            parentListener.activity.deleteButton.setVisibility(View.INVISIBLE);
            parentListener.activity.reduceButton.setVisibility(View.INVISIBLE);
            break;

        case 2:
            s = parentListener.activity.getResources().getString(ResourceIds2.Query_inventory_wait);
            parentListener.activity.queryType = 5;
            TradeService.requestHoldings();
            parentListener.activity.deleteButton.setVisibility(View.INVISIBLE);
            parentListener.activity.reduceButton.setVisibility(View.INVISIBLE);
            break;

        case 3:
            s = parentListener.activity.getResources().getString(ResourceIds2.Query_reservation_wait);
            parentListener.activity.queryType = 7;
            TradeService.requestOrdersLevel1();
            parentListener.activity.reduceButton.setVisibility(View.INVISIBLE);
            break;

        case 4:
            s = "\u6295\u8CC7\u660E\u7D30\u67E5\u8A62";
            parentListener.activity.queryType = 10;
            // Case 4 passes the activity's current queryKind, which QueryTypeRadioListener
            // changes, while case 5 always passes 1.
            TradeService.requestCancelOrder(parentListener.activity.queryKind);
            parentListener.activity.reduceButton.setVisibility(View.INVISIBLE);
            break;

        case 5:
            s = "\u5373\u6642\u6DE8\u6536\u4ED8\u67E5\u8A62";
            parentListener.activity.queryType = 11;
            TradeService.requestCancelOrder(1);
            parentListener.activity.reduceButton.setVisibility(View.INVISIBLE);
            break;

        case 6:
            s = "\u9280\u884C\u9918\u984D\u67E5\u8A62";
            parentListener.activity.queryType = 12;
            TradeService.requestBatchCancel();
            parentListener.activity.deleteButton.setVisibility(View.INVISIBLE);
            parentListener.activity.reduceButton.setVisibility(View.INVISIBLE);
            break;

        case 7:
            s = "\u4EA4\u5272\u55AE\u67E5\u8A62";
            parentListener.activity.queryType = 13;
            // Case 7 passes bankQueryKind, which QueryTypeRadioListener sets to 7 or 6 from the
            // bank radio buttons.
            TradeService.requestCancelOrder(parentListener.activity.bankQueryKind);
            parentListener.activity.deleteButton.setVisibility(View.INVISIBLE);
            parentListener.activity.reduceButton.setVisibility(View.INVISIBLE);
            break;

        case 8:
            s = "\u672A\u5BE6\u73FE\u640D\u76CA\u67E5\u8A62";
            parentListener.activity.queryType = 14;
            TradeService.requestSettlement();
            parentListener.activity.deleteButton.setVisibility(View.INVISIBLE);
            parentListener.activity.reduceButton.setVisibility(View.INVISIBLE);
            break;
        }
        // refreshResults runs after the request has been sent and before the wait dialog is shown.
        parentListener.activity.refreshResults();
        parentListener.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(parentListener.activity.context, "", s, true, true);
        // Dismissal is explicit because clicking a single-choice item does not close an
        // AlertDialog on its own.
        dialogInterface.dismiss();
    }
}
