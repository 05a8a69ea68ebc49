/*
 * UI-thread task for a type 7 result that had rows: it rebuilds three static lists on
 * OrderQueryActivity from OrderManager.cancelResults. pendingOrderList gets one OrderRecord per
 * item, reduceablePositions gets the index of each active or halted item, and pendingSymbols gets
 * the result message once per item. All three are cleared together before the loop so they are
 * rebuilt from the same pass over cancelResults.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.OrderDetail;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class LoadOrdersTask implements Runnable {
    final OrderUpdateListener listener;
    private final String message;

    LoadOrdersTask(OrderUpdateListener orderUpdateListener, String message) {
        listener = orderUpdateListener;
        this.message = message;
    }

    public void run(){
        {
            OrderQueryActivity.pendingOrderList.clear();
            OrderQueryActivity.reduceablePositions.clear();
            OrderQueryActivity.pendingSymbols.clear();
            // counter starts at -1 and is incremented before use, so it always equals the current
            // item's index in cancelResults; the third item is recorded as "2".
            int counter = -1;

            for (OrderDetail item : OrderManager.cancelResults) {
                ++counter;

                // Only items where isActive() or isHalted() holds are recorded, as the string form
                // of their index, so this list can be shorter than pendingOrderList.
                if (item.isActive() || item.isHalted()) {
                    {
                        OrderQueryActivity.reduceablePositions
                                .add(String.valueOf(counter));
                    }
                }

                if (item.getStatus() == 0) {
                    // The second field joins the account-type text from getDetail() with the side
                    // text from getQuote(); the price field is the bid price from
                    // formatSignedFloat, a colon and the ask price, so a bid rendered as 12.5 with
                    // an ask of 3 gives "12.5:3".
                    OrderQueryActivity.pendingOrderList.add(new OrderRecord(
                            Formatter.formatDateByStyle(
                                    item.getBidCount(), DateFormat.M_D),
                            listener.activity.accountTypeText(
                                            item.getDetail(), false)
                                    + listener.activity.sideActionText(item
                                    .getQuote()),
                            String.valueOf(item.getTotal()), item
                            .getStockCode(), Formatter
                            .formatSignedFloat(item.getBidPrice(), false)
                            + ":"
                            + new Integer(item.getAskPrice())
                            .toString(), item.getRemark(),
                            listener.activity.dealStatusText(item.getSource()
                                            .ordinal(), item.getQuantity()),
                            Quadetec.getAppContext().getString(
                                    ResourceIds2.touchView_deal)
                                    + (item.getVolume() == 0 ? "---"
                                    : String
                                    .valueOf(item.getVolume()))
                                    + Quadetec.getAppContext()
                                    .getString(ResourceIds2.minus)
                                    + (item.getCount() == 0 ? "---"
                                    : String
                                    .valueOf(item.getCount()))));

                } else {
                    // The last field is the deal label, the volume, the minus resource text and
                    // the count, with "---" in place of a zero volume or count: volume 0 and count
                    // 4 give the label, "---", the minus text and "4".
                    OrderQueryActivity.pendingOrderList.add(new OrderRecord(
                            Formatter.formatDateByStyle(
                                    item.getBidCount(), DateFormat.M_D),
                            listener.activity.accountTypeText(
                                            item.getDetail(), false)
                                    + listener.activity.sideActionText(item
                                    .getQuote()),
                            String.valueOf(item.getTotal()), item
                            .getStockCode(), Formatter
                            .formatSignedFloat(item.getBidPrice(), false)
                            + ":"
                            + new Integer(item.getAskPrice())
                            .toString(), item.getRemark(),
                            listener.activity.dealStatusText(item.getSource()
                                            .ordinal(), item.getQuantity()),
                            Quadetec.getAppContext().getString(
                                    ResourceIds2.touchView_deal)
                                    + (item.getVolume() == 0 ? "---"
                                    : String
                                    .valueOf(item.getVolume()))
                                    + Quadetec.getAppContext()
                                    .getString(ResourceIds2.minus)
                                    + (item.getCount() == 0 ? "---"
                                    : String
                                    .valueOf(item.getCount()))));
                }
                // pendingSymbols is cleared above and receives the same message once per item.
                OrderQueryActivity.pendingSymbols
                        .add(message);
            }

            // OrderUpdateListener posts this task only when cancelResults had rows, so this toast
            // shows only if the list is empty by the time the task runs.
            if (OrderManager.cancelResults.size() == 0) {
                ToastHelper.showToast(
                        listener.activity,
                        Quadetec.getAppContext().getString(
                                ResourceIds2.nodata));
            }
            // The label is refreshed after all three lists are rebuilt.
            listener.activity.updateAccountLabel();
        }

    }
}
