/*
 * Confirms a volume reduction for one order row on the order query screen. The volume from the
 * dialog's input field goes into the shared static counter. Checks then run in order: a positive
 * volume, a volume below the activity's remainingCount, a non-empty and accepted trade password,
 * and a bound taken from the row's record for stockType. Only when every check passes does it load
 * the row's details into the shared config for its type, fire the request, show a reducing spinner
 * and start a two-minute ReduceTimeoutTask refresh.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderManager2;
import com.quadetec.android.quadetec.data.order.OrderRequests2;
import com.quadetec.android.quadetec.data.order.SessionConfig;
import com.quadetec.android.quadetec.data.order.AccountConfig;
import com.quadetec.android.quadetec.data.order.ServerConfig;
import com.quadetec.android.quadetec.data.order.SetupConfig;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.ui.order_new.SelectedAccount;
import com.quadetec.android.quadetec.ui.order_new.TradeManagementActivity;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Timer;

class ReduceConfirmListener implements DialogInterface.OnClickListener {

    /**
     * view is the dialog content holding the volume field; position indexes the row in whichever
     * list stockType selects: stockInfos, orderBook or orderRecords.
     */
    ReduceConfirmListener(Q98OrderQueryActivity activity, View view, int position) {
        this.activity = activity;
        this.view = view;
        this.position = position;
    }

    public void onClick(DialogInterface dialog2, int which) {
        EditText editText = view.findViewById(ViewIds.username_edit);
        // Blank, non-numeric or too-large input counts as zero so it falls into the
        // positive-volume toast instead of failing to parse.
        if (editText.getText().toString().trim().length() > 0) {
            try {
                // The parse result lands in a static field of Q98OrderQueryActivity, so it is
                // shared by all instances and outlives this dialog.
                Q98OrderQueryActivity.counter = Integer.parseInt(editText.getText().toString().trim());
            } catch (NumberFormatException e) {
                Q98OrderQueryActivity.counter = 0;
            }
        } else {
            Q98OrderQueryActivity.counter = 0;
        }
        if (Q98OrderQueryActivity.counter <= 0) {
            ToastHelper.showToast(activity.context, Quadetec.getAppContext().getString(ResourceIds2.volume_need_biggerthan_0));
        } else if (Q98OrderQueryActivity.counter >= activity.remainingCount) {
            activity.showReduceLimitDialog(1);
        } else if (activity.reducePasswordEdit.getText().toString().equals("")) {
            ToastHelper.showToast(activity.context, "交易密碼未設定");
        // The password is only compared when bit 2 of the broker state is clear
        } else if ((SetupConfig.setupById.get(SelectedAccount.getCurrent().brokerId).brokerState & 2) == 0 && !activity.reducePasswordEdit.getText().toString().equals(SelectedAccount.getCurrent().accountType)) {
            ToastHelper.showToast(activity.context, "密碼錯誤");
        } else {
            // The password is stored on the current account before the type-specific request is
            // prepared.
            SelectedAccount.getCurrent().loginType = activity.reducePasswordEdit.getText().toString();
            if (activity.stockType == 0) {
                // For stockType 0 the bound is the row's tickSize minus pricePrecision minus
                // volumeUnit. With 10, 3 and 2 the bound is 5, so a volume of 6 shows a toast and
                // returns. Every return here comes before the spinner and timer.
                if (Q98OrderQueryActivity.counter > (OrderRequests2.stockInfos.get(position).getTickSize() - OrderRequests2.stockInfos.get(position).getPricePrecision()) - OrderRequests2.stockInfos.get(position).getVolumeUnit()) {
                    ToastHelper.showToast(activity.context, Quadetec.getAppContext().getString(ResourceIds2.reduce_error));
                    return;
                }
                // Copies the row's fields into AccountConfig, with enums as ordinals, a detail
                // status of SUBSCRIPT as 1 and otherwise 0, and the counter as the last value,
                // before requestAccountList is sent.
                AccountConfig.setAccount(OrderRequests2.stockInfos.get(position).getCode(), OrderRequests2.stockInfos.get(position).getFullName(), OrderRequests2.stockInfos.get(position).getEnglishName(), OrderRequests2.stockInfos.get(position).getIndustry(), OrderRequests2.stockInfos.get(position).getMarketInfo().ordinal(), OrderRequests2.stockInfos.get(position).getCategoryInfo().ordinal(), OrderRequests2.stockInfos.get(position).getExchangeInfo().ordinal(), OrderRequests2.stockInfos.get(position).getLotSize(), OrderRequests2.stockInfos.get(position).getDetailInfo() == OrderStatus.SUBSCRIPT ? 1 : 0, OrderRequests2.stockInfos.get(position).getFlagB(), OrderRequests2.stockInfos.get(position).getTickSize(), Q98OrderQueryActivity.counter);
                OrderRequests2.requestAccountList();
            } else if (activity.stockType != 3) {
                if (activity.stockType == 1) {
                    // The row's remaining volume is order volume minus dealt minus canceled. With
                    // 10 ordered, 3 dealt and 2 canceled, 5 remain, so a volume above 5 is
                    // refused.
                    if (Q98OrderQueryActivity.counter > (OrderManager2.orderBook.get(position).getOrderVolume() - OrderManager2.orderBook.get(position).getDealtVolume()) - OrderManager2.orderBook.get(position).getCanceledVolume()) {
                        ToastHelper.showToast(activity.context, Quadetec.getAppContext().getString(ResourceIds2.reduce_error));
                        return;
                    }
                    // The serial number is trimmed, a SUBSCRIPT status becomes 1, and the side is
                    // converted by getSideIndex before the session is set up and the order book
                    // queried.
                    SessionConfig.applySession(OrderManager2.orderBook.get(position).getSerialNo().trim(), OrderManager2.orderBook.get(position).getAccountNo(), OrderManager2.orderBook.get(position).getStatus() == OrderStatus.SUBSCRIPT ? 1 : 0, OrderManager2.orderBook.get(position).getAccountName(), OrderManager2.orderBook.get(position).getContractCode(), OrderManager2.orderBook.get(position).getContractName(), OrderManager2.orderBook.get(position).getExpiryYear(), OrderManager2.orderBook.get(position).getExpiryMonth(), Q98OrderQueryActivity.counter, OrderManager2.orderBook.get(position).getLimitPrice(), activity.getSideIndex(OrderManager2.orderBook.get(position).getSide()), "");
                    OrderManager2.queryOrderBook();
                } else {
                    // The same remaining-quantity rule applies to orderRecords: order quantity
                    // minus dealt minus cancelled.
                    if (Q98OrderQueryActivity.counter > (FutureOrders.orderRecords.get(position).getOrderQty() - FutureOrders.orderRecords.get(position).getDealtQuantity()) - FutureOrders.orderRecords.get(position).getCancelledVolume()) {
                        ToastHelper.showToast(activity.context, Quadetec.getAppContext().getString(ResourceIds2.reduce_error));
                        return;
                    }
                    // The order-level fields take the first leg's side; the leg details follow.
                    ServerConfig.setServerInfo(FutureOrders.orderRecords.get(position).getOrderType().ordinal(), FutureOrders.orderRecords.get(position).getPriceMode().ordinal(), FutureOrders.orderRecords.get(position).getOrderNo(), FutureOrders.orderRecords.get(position).getCounterAccount(), FutureOrders.orderRecords.get(position).getAccount(), FutureOrders.orderRecords.get(position).getStatus() == OrderStatus.SUBSCRIPT ? 1 : 0, FutureOrders.orderRecords.get(position).getTrustType().ordinal(), FutureOrders.orderRecords.get(position).getFirstLeg().side.ordinal(), Q98OrderQueryActivity.counter, FutureOrders.orderRecords.get(position).getPrice(), "");
                    // The first leg always fills the primary slot. A second leg, when present,
                    // also fills the secondary slot, so single-leg rows leave the secondary
                    // untouched.
                    if (FutureOrders.orderRecords.get(position).getSecondLeg() == null) {
                        ServerConfig.setPrimaryServer(String.valueOf(FutureOrders.orderRecords.get(position).getFirstLeg().code), FutureOrders.orderRecords.get(position).getFirstLeg().displayName, FutureOrders.orderRecords.get(position).getFirstLeg().optionType.ordinal(), FutureOrders.orderRecords.get(position).getFirstLeg().year, FutureOrders.orderRecords.get(position).getFirstLeg().month, FutureOrders.orderRecords.get(position).getFirstLeg().strike, FutureOrders.orderRecords.get(position).getFirstLeg().side.ordinal());
                    } else {
                        ServerConfig.setPrimaryServer(String.valueOf(FutureOrders.orderRecords.get(position).getFirstLeg().code), FutureOrders.orderRecords.get(position).getFirstLeg().displayName, FutureOrders.orderRecords.get(position).getFirstLeg().optionType.ordinal(), FutureOrders.orderRecords.get(position).getFirstLeg().year, FutureOrders.orderRecords.get(position).getFirstLeg().month, FutureOrders.orderRecords.get(position).getFirstLeg().strike, FutureOrders.orderRecords.get(position).getFirstLeg().side.ordinal());
                        ServerConfig.setSecondaryServer(String.valueOf(FutureOrders.orderRecords.get(position).getSecondLeg().code), FutureOrders.orderRecords.get(position).getSecondLeg().displayName, FutureOrders.orderRecords.get(position).getSecondLeg().optionType.ordinal(), FutureOrders.orderRecords.get(position).getSecondLeg().year, FutureOrders.orderRecords.get(position).getSecondLeg().month, FutureOrders.orderRecords.get(position).getSecondLeg().strike, FutureOrders.orderRecords.get(position).getSecondLeg().side.ordinal());
                    }
                    FutureOrders.queryOrderHistory();
                }
            }
            // The spinner and timer are kept in static fields of TradeManagementActivity,
            // replacing any earlier ones.
            TradeManagementActivity.loadingDialog = LoadingDialog.showWithMessage(activity.context, null, Quadetec.getAppContext().getString(ResourceIds2.reducing_wait));
            // Refresh the list after two minutes
            TradeManagementActivity.timer = new Timer();
            TradeManagementActivity.timer.schedule(new ReduceTimeoutTask(this), 120000L);
        }
    }

    private final View view;

    final Q98OrderQueryActivity activity;

    private final int position;
}
