/*
 * UI-thread task posted for a failed type 5 or type 14 result. It toasts the no-data text only if
 * holdingList is empty, then a non-empty message, and then empties otherRows, not stockRows or
 * orderRows, before redrawing the adapter.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class NoDataNotifyTask
    implements Runnable
{
    final QueryResultListener3 owner;
    private final String message;

    NoDataNotifyTask(QueryResultListener3 owner, String message)
    {
        this.owner = owner;
        this.message = message;
    }


	@Override
	public void run() {
		if (TradeService.holdingList.size() == 0)
			ToastHelper.showToast(owner.activity.context, owner.activity.getResources().getString(ResourceIds2.nodata));
		if (this.message.length() > 0)
			ToastHelper.showToast(owner.activity.context, this.message);
		owner.activity.otherRows.clear();
		owner.activity.adapter.notifyDataSetChanged();
	}
}
