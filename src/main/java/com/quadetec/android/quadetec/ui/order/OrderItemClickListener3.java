/*
 * Tracks which order row is chosen for a later delete or reduce. Each tap first clears
 * cachedOrders1 and redraws, then, by queryMode, records the tapped position both as a string in
 * cachedOrders1 and in the static selectedOrderIndex. In mode 3 the record at that position is
 * checked against the broker's rule, and a row that cannot be deleted is refused with a toast and
 * left unselected. Mode 5 accepts any row, mode 6 ignores taps, and other modes only redraw.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.resources.ResourceIds2;

class OrderItemClickListener3 implements AdapterView.OnItemClickListener {

    final Q98ProOptionQueryActivity activity;

    OrderItemClickListener3(Q98ProOptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.cachedOrders1.clear();
        activity.orderAdapter.notifyDataSetChanged();

        if (activity.queryMode == 3) {
            // position indexes orderRecords here and orderSectionE in the refusal toast, so both
            // lists must line up with the adapter's rows.
            com.quadetec.android.quadetec.data.order.OrderItem3 orderItem = com.quadetec.android.quadetec.data.order.FutureOrders.orderRecords.get(position);

            // A null record stops the handler. The list was already redrawn after clearing.
            if (orderItem == null) return;

            int status = orderItem.getStatus().ordinal();
            boolean hasDeleteOperation = false;

            if (com.quadetec.android.quadetec.data.order.BrokerConfig.brokerType == com.quadetec.android.quadetec.data.order.BrokerType.MEGA) {
                hasDeleteOperation = checkDeletable(status, orderItem, position);
            } else if (com.quadetec.android.quadetec.data.order.BrokerConfig.brokerType == com.quadetec.android.quadetec.data.order.BrokerType.JIHSUN) {
                hasDeleteOperation = checkDeletableAlt(status, orderItem, position);
            }

            // A refused row returns early. The toast has already been shown, and the list was
            // already redrawn after clearing.
            if (hasDeleteOperation) return;

            activity.cachedOrders1.add(String.valueOf(position));
            Q98ProOptionQueryActivity.selectedOrderIndex = position;
        } else if (activity.queryMode == 5) {
            activity.cachedOrders1.add(String.valueOf(position));
            Q98ProOptionQueryActivity.selectedOrderIndex = position;
        } else if (activity.queryMode == 6) {
            // Mode 6 ignores selection. The list was still cleared and redrawn above.
            return;
        }

        activity.orderAdapter.notifyDataSetChanged();
    }

    // Returns true and shows a toast when the order cannot be deleted.
    private boolean checkDeletable(int status, com.quadetec.android.quadetec.data.order.OrderItem3 orderItem, int position) {
        // MEGA allows ORDERING, ORDER_SUCCESS and SUBSCRIPT rows, and a DEALT row only while part
        // of it is unfilled; for example, quantity 5 with 2 dealt is allowed, while 5 of 5 is
        // refused.
        if (status == com.quadetec.android.quadetec.data.order.OrderStatus.ORDERING.ordinal() ||
                status == com.quadetec.android.quadetec.data.order.OrderStatus.ORDER_SUCCESS.ordinal() ||
                status == com.quadetec.android.quadetec.data.order.OrderStatus.SUBSCRIPT.ordinal() ||
                (status == com.quadetec.android.quadetec.data.order.OrderStatus.DEALT.ordinal() && orderItem.getQuantity() != orderItem.getDealtQuantity())) {
            return false;
        }

        com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.Cant_delete) + "--" + ((String) activity.orderSectionE.get(position)).toString());
        return true;
    }

    // Returns true and shows a toast when the order cannot be deleted.
    private boolean checkDeletableAlt(int status, com.quadetec.android.quadetec.data.order.OrderItem3 orderItem, int position) {
        // JIHSUN allows only ORDER_SUCCESS, SUBSCRIPT or ORDERING rows, and refuses even those
        // once the filled quantity equals the ordered one. Unlike the MEGA rule, a DEALT row is
        // refused here.
        if ((status != com.quadetec.android.quadetec.data.order.OrderStatus.ORDER_SUCCESS.ordinal() && status != com.quadetec.android.quadetec.data.order.OrderStatus.SUBSCRIPT.ordinal() && status != com.quadetec.android.quadetec.data.order.OrderStatus.ORDERING.ordinal()) || orderItem.getQuantity() == orderItem.getFilledQuantity()) {
            com.quadetec.android.quadetec.ui.util.ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.Cant_delete) + "--" + ((String) activity.orderSectionE.get(position)).toString());
            return true;
        }

        return false;
    }

}
