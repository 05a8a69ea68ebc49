/*
 * Handles a tap on a row of the query list by recording it as the single selected row in
 * displayRows and dialogIndex. In query mode 3, the tapped order in TradeService.queryList must
 * first pass a broker-specific cancel check, which shows a toast on failure. In mode 5 any row is
 * selected without checks, and in other modes the selection is simply cleared. The adapter is
 * notified on every path so the list redraws the selection.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class OrderItemClickListener4 implements AdapterView.OnItemClickListener {

    /** Outer class: Q98ProStockQueryActivity */
    final Q98ProStockQueryActivity activity;

    OrderItemClickListener4(Q98ProStockQueryActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns 0 when the order can still be cancelled and 1 otherwise. It needs one of the listed
     * statuses and an open remainder: quantity 10 with 4 dealt and 3 deleted passes since 10 > 7,
     * but 6 dealt and 4 deleted fails since 10 > 10 is false.
     */
    private int checkMegaCancel(int status, OrderRecord5 orderRecord) {
        int f = 1;
        if ((status == OrderStatus.ORDER_SUCCESS.ordinal()
                || status == OrderStatus.SUBSCRIPT.ordinal()
                || status == OrderStatus.DELETE_FAIL.ordinal()
                || status == OrderStatus.REDUCING.ordinal()
                || status == OrderStatus.REDUCE_SUCCESS.ordinal()
                || status == OrderStatus.REDUCE_FAIL.ordinal())
                && orderRecord.getQuantity() > orderRecord.getDealtQuantity() + orderRecord.getDeletedQuantity()) {
            f = 0;
        } else {
            // An ORDERING order always fails the MEGA check and gets its own message instead of
            // the generic can't-delete text.
            if (status == OrderStatus.ORDERING.ordinal()) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.mega_ordering_message));
            } else {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.Cant_delete) + "--" + orderRecord.getMessage());//Can't delete
            }
        }
        return f;
    }

    /**
     * Same rule as the MEGA check, but ORDERING also counts as cancellable and every failure uses
     * the generic message.
     */
    private int checkJihsunCancel(int status, OrderRecord5 orderRecord) {
        int f = 1;
        if ((status == OrderStatus.ORDER_SUCCESS.ordinal()
                || status == OrderStatus.SUBSCRIPT.ordinal()
                || status == OrderStatus.DELETE_FAIL.ordinal()
                || status == OrderStatus.REDUCING.ordinal()
                || status == OrderStatus.REDUCE_SUCCESS.ordinal()
                || status == OrderStatus.REDUCE_FAIL.ordinal()
                || status == OrderStatus.ORDERING.ordinal())
                && orderRecord.getQuantity() > orderRecord.getDealtQuantity() + orderRecord.getDeletedQuantity()) {
            f = 0;
        } else {
            ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.Cant_delete) + "--" + orderRecord.getMessage());//Can't delete
        }
        return f;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Cleared first so at most one position is ever selected.
        activity.displayRows.clear();
        if (activity.queryMode == 3) {
            // 1 means the order can't be selected
            int i = 0;
            OrderRecord5 orderRecord = TradeService.queryList.get(position);
            int status = orderRecord.getStatus().ordinal();
            // For any other broker type i stays 0, so the row is selected without a check.
            if (BrokerConfig.brokerType == BrokerType.MEGA) {
                i = this.checkMegaCancel(status, orderRecord);
            } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
                i = this.checkJihsunCancel(status, orderRecord);
            }
            if (i == 1) {
                activity.orderAdapter.notifyDataSetChanged();
                return;
            } else {
                activity.displayRows.add(String.valueOf(position));
                activity.dialogIndex = position;
            }
        } else if (activity.queryMode == 5) {
            activity.displayRows.add(String.valueOf(position));
            activity.dialogIndex = position;
        }
        activity.orderAdapter.notifyDataSetChanged();
    }
}
