/*
 * Shows an alert dialog with details of a long-pressed order. In query mode 3 the message comes
 * from the order in TradeService.queryList. It is the order's own message text, or, when that text
 * is "DEAL" or empty, a multi-line summary of symbol, date, time, type, serial number, quantities
 * and price with a status line appended. In any other mode the dialog opens with an empty message.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.resources.ResourceIds2;

class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {

    /** Outer class: Q98ProStockQueryActivity */
    final Q98ProStockQueryActivity activity;

    OrderItemLongClickListener(Q98ProStockQueryActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

        String msg = "";
        if (activity.queryMode == 3) {
            // Status line shows the order-success text when the status label equals the SUBSCRIPT
            // label, and the order's own message otherwise.
            String msg5 = "\n" + activity.getResources().getString(ResourceIds2.message) + " :";
            OrderStatus orderStatus = TradeService.queryList.get(position).getStatus();
            String statusText = activity.getStatusLabel(orderStatus);
            if (statusText.equals(activity.getResources().getString(ResourceIds2.SUBSCRIPT))) {
                msg5 += activity.getResources().getString(ResourceIds2.y_order_success);
            } else {
                msg5 += TradeService.queryList.get(position).getMessage();
            }
            msg = TradeService.queryList.get(position).getMessage();
            // Any other message is shown alone, without the details or the status line.
            if(msg.equals("DEAL") || msg.equals("")) {

                // Price is divided by 100 as a float, so 12345 prints as 123.45. The appended
                // status line is either the success text or a repeat of the message, which here is
                // "DEAL" or empty.
                msg = activity.getResources().getString(ResourceIds2.stock_name2) + TradeService.queryList.get(position).getSymbol() + "\n"
                        //Date
                        + activity.getResources().getString(ResourceIds2.Date) + " :" + Formatter.formatDateByStyle(TradeService.queryList.get(position).getEntryDate(), DateFormat.M_D) + "\n"
                        //Time
                        + activity.getResources().getString(ResourceIds2.Time) + " :" + Formatter.formatTime(TradeService.queryList.get(position).getTimeMinutes()) + "\n"
                        //type2
                        + activity.getResources().getString(ResourceIds2.type2)
                        + activity.getPriceTypeText(TradeService.queryList.get(position).getAccountType(), false)
                        + activity.getTradeSideText(TradeService.queryList.get(position).getSide()) + "\n"
                        //Serial num2
                        + activity.getResources().getString(ResourceIds2.Serial_num2) + TradeService.queryList.get(position).getOrderNo() + "\n"
                        //Order volume2
                        + activity.getResources().getString(ResourceIds2.Order_volume2) + TradeService.queryList.get(position).getQuantity() + "\n"
                        //order price
                        + activity.getResources().getString(ResourceIds2.order_price) + TradeService.queryList.get(position).getPrice() / 100f + "\n"
                        //Match volume with
                        + activity.getResources().getString(ResourceIds2.Match_volume_with) + TradeService.queryList.get(position).getDealtQuantity() + "\n"
                        //order_reduce
                        + activity.getResources().getString(ResourceIds2.order_reduce) + " :" + TradeService.queryList.get(position).getDeletedQuantity()
                        + msg5;
            }
        }
        // The single OK button uses a listener that does nothing, so it only closes the dialog.
        new AlertDialog.Builder(activity.activity)
                .setMessage(msg)
                .setPositiveButton(activity.getResources().getString(ResourceIds2.ok_btn), new EmptyDialogClickListener3(this))
                .create().show();

        // Returning false leaves the long press unconsumed, so the list may still deliver a normal
        // item click afterwards.
        return false;
    }
}
