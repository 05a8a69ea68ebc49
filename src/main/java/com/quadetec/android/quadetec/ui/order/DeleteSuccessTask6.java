/*
 * UI-thread task posted for a successful type 1 (delete) result. It toasts Delete_success and,
 * when the page's queryType is 3 or 7, shows a wait dialog and asks TradeService to request the
 * orders again.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class DeleteSuccessTask6
    implements Runnable
{

    final QueryResultListener3 owner;

    DeleteSuccessTask6(QueryResultListener3 owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.Delete_success));
        // Each reload shows a new cancelable wait dialog and replaces loadingDialog, so the
        // listener's next dismiss closes that one.
        if(owner.activity.queryType == 3) {
            owner.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(owner.activity.context, "", owner.activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
            TradeService.requestOrdersLevel2();
        }
        // Type 7 reloads with requestOrdersLevel1 and type 3 with requestOrdersLevel2; any other
        // queryType gets only the toast and a redraw.
        if(owner.activity.queryType == 7) {
            owner.activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(owner.activity.context, "", owner.activity.getResources().getString(ResourceIds2.Query_data_wait), true, true);
            TradeService.requestOrdersLevel1();
        }
        // Redraws at once, so until a reload result arrives the adapter shows displayedList as the
        // listener left it, already cleared.
        owner.activity.adapter.notifyDataSetChanged();
    }
}
