/*
 * Turns a tap on a query list row into the single selected row. The tapped position is stored in
 * megaRows1 and in the static selectedOrderIndex, where FutureQueryButtonListener reads it.
 * Whether a row can be selected depends on the queryMode set by QueryTypeChoiceListener4. On the
 * order list page it also depends on broker-specific status checks.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class FutureQueryItemClickListener implements AdapterView.OnItemClickListener {

    final Q98ProFutureQueryActivity activity;

    FutureQueryItemClickListener(Q98ProFutureQueryActivity owner) {
        activity = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Selection is single: the list is cleared and redrawn on every tap, even when the tap
        // is then rejected.
        activity.megaRows1.clear();
        activity.listAdapter.notifyDataSetChanged();
        int j = 0;
        // On the order list (queryMode 3), MEGA and JIHSUN rows must pass a status check; for
        // other brokers j stays 0, so any row is accepted.
        if (activity.queryMode == 3) {
            OrderDetail2 orderdetail2 = RequestManager.detailRecords.get(i);
            int k = orderdetail2.getCategory().ordinal();
            if (BrokerConfig.brokerType == BrokerType.MEGA) {
                int l1 = checkMegaOrder(k, orderdetail2, i);
                j = l1;
            } else if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
                int i2 = checkJihsunOrder(k, orderdetail2, i);
                j = i2;
            }
            // A rejected row leaves megaRows1 empty, while selectedOrderIndex keeps its previous
            // value.
            if (j != 0) {
                return;
            }
            activity.megaRows1.add(String.valueOf(i));
            Q98ProFutureQueryActivity.selectedOrderIndex = i;
        } else {
            // In queryMode 5 every row can be selected. In queryMode 6 nothing can, and the early
            // return skips the second redraw. Other modes fall through with nothing selected.
            if (activity.queryMode == 5) {
                activity.megaRows1.add(String.valueOf(i));
                Q98ProFutureQueryActivity.selectedOrderIndex = i;
            } else
            if (activity.queryMode == 6) {
                return;
            }
        }
        activity.listAdapter.notifyDataSetChanged();
    }

    // Returns non-zero (after showing a toast) when the order can't be selected for deletion.
    private int checkMegaOrder(int i, OrderDetail2 orderdetail2, int j) {
        char c;
        // A MEGA row passes only when its category ordinal equals ORDER_SUCCESS or SUBSCRIPT.
        // ORDERING gets its own message, and any other status gets Cant_delete plus the row's
        // pendingItems text. The returned chars widen to 1 (refused) or 0 (accepted).
        if (i != OrderStatus.ORDER_SUCCESS.ordinal() && i != OrderStatus.SUBSCRIPT.ordinal()) {
            if (i == OrderStatus.ORDERING.ordinal()) {
                String s = activity.getResources().getString(ResourceIds2.mega_ordering_message);
                ToastHelper.showToast(activity.activity, s);
                c = '\001';
            } else {
                String s1 = (new StringBuilder(String.valueOf(activity.getResources().getString(ResourceIds2.Cant_delete)))).append("--").append(((String) activity.pendingItems.get(j)).toString()).toString();
                ToastHelper.showToast(activity.activity, s1);
                c = '\001';
            }
        } else {
            c = '\0';
        }
        return c;
    }

    private int checkJihsunOrder(int i, OrderDetail2 orderdetail2, int j) {
        char c;
        // A JIHSUN row passes only when its status is ORDER_SUCCESS, SUBSCRIPT or ORDERING and
        // getYear() differs from getDay(). For example, ORDERING with both values equal to 2 is
        // refused with the Cant_delete toast.
        if (i == OrderStatus.ORDER_SUCCESS.ordinal() || i == OrderStatus.SUBSCRIPT.ordinal() || i == OrderStatus.ORDERING.ordinal()) {
            if (orderdetail2.getYear() != orderdetail2.getDay()) {
                c = '\0';
                return c;
            }
        }
        String s = (new StringBuilder(String.valueOf(activity.getResources().getString(ResourceIds2.Cant_delete)))).append("--").append(((String) activity.pendingItems.get(j)).toString()).toString();
        ToastHelper.showToast(activity.activity, s);
        c = '\001';
        return c;
    }
}
