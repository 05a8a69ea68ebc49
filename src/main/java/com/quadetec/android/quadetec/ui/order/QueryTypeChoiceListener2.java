/*
 * Handles a pick in the query-type dialog: it resets the activity's columns and rows, maps the
 * picked position to a queryType and a request, then refreshes the list and shows a wait dialog.
 * The queryType it stores steers later clicks: 5 enables order prefill in OrderButtonListener and
 * 7 changes the request DeleteConfirmListener3 sends.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class QueryTypeChoiceListener2 implements DialogInterface.OnClickListener {
    final OrderButtonListener parent;
    QueryTypeChoiceListener2(OrderButtonListener parent) { this.parent = parent; }
    @Override
    public void onClick(DialogInterface dlg, int which) {
        // Both layouts are made visible first; the cases below hide the ones their query does not
        // use.
        parent.activity.filterLayout.setVisibility(View.VISIBLE);
        parent.activity.summaryLayout.setVisibility(View.VISIBLE);
        parent.activity.titleView.setText(parent.activity.choiceItems[which]);
        // Saved so the next choice dialog opens with this position preselected.
        parent.activity.selectedChoice = which;
        parent.activity.columnsA.clear();
        parent.activity.columnsB.clear();
        parent.activity.columnsC.clear();
        // Old columns and rows are dropped before the new request, so nothing from the previous
        // query type stays in them while it runs.
        parent.activity.rowData.clear();
        // Stays empty when the position matches no case; then queryType keeps its old value and no
        // request is sent.
        String label = "";
        // Positions 0 to 4 give queryType 3, 4, 5, 7 and 6 in that order, not in sequence.
        switch (which) {
            case 0:
                label = parent.activity.getResources().getString(ResourceIds2.Query_data_wait);
                parent.activity.queryType = 3;
                FutureOrders.cancelOrder();
                break;
            case 1:
                label = parent.activity.getResources().getString(ResourceIds2.Query_deal_wait);
                parent.activity.queryType = 4;
                FutureOrders.amendOrder();
                parent.activity.filterLayout.setVisibility(View.INVISIBLE);
                parent.activity.summaryLayout.setVisibility(View.INVISIBLE);
                break;
            case 2:
                label = parent.activity.getResources().getString(ResourceIds2.Query_inventory_wait_yuanta);
                parent.activity.queryType = 5;
                FutureOrders.cancelAllOrders();
                parent.activity.filterLayout.setVisibility(View.INVISIBLE);
                parent.activity.summaryLayout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                label = parent.activity.getResources().getString(ResourceIds2.Query_reservation_wait);
                parent.activity.queryType = 7;
                FutureOrders.queryCancelableOrders();
                parent.activity.summaryLayout.setVisibility(View.INVISIBLE);
                break;
            case 4:
                label = parent.activity.getResources().getString(ResourceIds2.Query_burchace_wait);
                parent.activity.queryType = 6;
                RequestManager.requestLatest();
                parent.activity.filterLayout.setVisibility(View.INVISIBLE);
                parent.activity.summaryLayout.setVisibility(View.INVISIBLE);
                break;
        }
        parent.activity.refreshList();
        parent.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(
                parent.activity.context, "", label, true, true);
        dlg.dismiss();
    }
}
