/*
 * Handles the confirm button of a dialog that changes the quantity of an order picked on
 * OrderQueryActivity. It reads the typed amount into the shared static
 * OrderQueryActivity.pendingIndex and turns away anything that is not above zero.
 * Order.resumeCount then selects one of four static record lists, and the entry at
 * OrderQueryActivity.selectedIndex is taken from that list. Each branch checks the amount against
 * that record's remaining quantity, fills a static request holder (OrderForm, SessionTextParams or
 * TradeSession), and then sends the matching request. After a request is sent, the activity's
 * selection lists are cleared, a cancelable loading dialog is stored in activity.waitDialog, and
 * the account label is refreshed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.DateFormat;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderForm;
import com.quadetec.android.quadetec.data.order.OrderManager;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SessionTextParams;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

import java.util.Date;

class OrderSubmitClickListener implements DialogInterface.OnClickListener {
    /**
     * Activity that owns the dialog; its volumeEntryView supplies the typed amount, and its
     * waitDialog field receives the loading dialog.
     */
    final OrderQueryActivity activity;

    OrderSubmitClickListener(OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // volumeEntryView must already contain a view with the ViewIds.username_edit id, or
        // findViewById returns null and the next line throws.
        EditText editText = (EditText) activity.volumeEntryView.findViewById(ViewIds.username_edit);
        // Blank or whitespace-only input skips parsing and counts as 0.
        if (editText.getText().toString().trim().length() > 0) {
            // Non-numeric or too-large text is treated as 0, so it is turned away below. The
            // value is stored in a shared static, so later branches read it
            // from OrderQueryActivity.pendingIndex, not from a local.
            try {
                OrderQueryActivity.pendingIndex = Integer.parseInt(editText.getText().toString().trim());
            } catch (NumberFormatException e) {
                OrderQueryActivity.pendingIndex = 0;
            }
        } else {
            OrderQueryActivity.pendingIndex = 0;
        }
        // Zero, negative, blank and unparseable input all stop here with a toast, and no request
        // is sent.
        if (OrderQueryActivity.pendingIndex <= 0) {
            ToastHelper.showToast(activity, Quadetec.getAppContext().getString(ResourceIds2.volume_need_biggerthan_0));
            return;
        }
        // The source list depends on Order.resumeCount: 0 uses TradeService.queryList, 4 uses
        // OrderManager.cancelResults, 1 uses RequestManager.detailRecords, and any other value
        // uses FutureOrders.orderRecords. OrderQueryActivity.selectedIndex must be a valid index
        // into whichever list is chosen.
        if (Order.resumeCount == 0) {
            // Remaining is ordered minus dealt minus deleted. For example, 10 ordered, 3 dealt and
            // 2 deleted leave 5, so an entry of 5 passes and 6 is rejected.
            if (OrderQueryActivity.pendingIndex > (TradeService.queryList.get(OrderQueryActivity.selectedIndex).getQuantity() - TradeService.queryList.get(OrderQueryActivity.selectedIndex).getDealtQuantity() - TradeService.queryList.get(OrderQueryActivity.selectedIndex).getDeletedQuantity())) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(ResourceIds2.reduce_error));
                return;
            }
            // SINO_PAC receives the entered amount unchanged, and the status flag is 1 for
            // SUBSCRIPT and 2 for any other status.
            if (BrokerConfig.getBrokerType() == BrokerType.SINO_PAC) {
                OrderForm.setOrderBasic(TradeService.queryList.get(OrderQueryActivity.selectedIndex).getCode(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getOrderNo(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getAccountType().ordinal(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getPriceLimitType().ordinal(), OrderQueryActivity.pendingIndex, TradeService.queryList.get(OrderQueryActivity.selectedIndex).getOrderStatus() == OrderStatus.SUBSCRIPT ? 1 : 2);
            } else {
                // For odd lots these brokers take the quantity left after the reduction
                if ((BrokerConfig.getBrokerType() == BrokerType.MEGA || BrokerConfig.getBrokerType() == BrokerType.EASYTRADE || BrokerConfig.getBrokerType() == BrokerType.SPTRADE) && TradeService.queryList.get(OrderQueryActivity.selectedIndex).getAccountType() == AccountType.ODDLOT) {
                    // This replaces pendingIndex with the quantity that will remain. For example,
                    // 10 ordered, 3 dealt, 2 deleted and 4 entered give 5 - 4 = 1. Because of the
                    // check above, the result is never negative, and entering the whole remainder
                    // gives 0.
                    OrderQueryActivity.pendingIndex = TradeService.queryList.get(OrderQueryActivity.selectedIndex).getQuantity() - TradeService.queryList.get(OrderQueryActivity.selectedIndex).getDealtQuantity() - TradeService.queryList.get(OrderQueryActivity.selectedIndex).getDeletedQuantity() - OrderQueryActivity.pendingIndex;
                }
                if (OrderQueryActivity.queryMode == 7) {
                    // The fields are sent in this order: code, order number, account type ordinal,
                    // side ordinal, pendingIndex, price limit ordinal, original quantity, the 1/2
                    // status flag, extra price, sub code, an empty string, remark and a final
                    // empty string.
                    OrderForm.setOrderDetailWithName(TradeService.queryList.get(OrderQueryActivity.selectedIndex).getCode(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getOrderNo(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getAccountType().ordinal(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getSide().ordinal(), OrderQueryActivity.pendingIndex, TradeService.queryList.get(OrderQueryActivity.selectedIndex).getPriceLimitType().ordinal(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getQuantity(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getOrderStatus() == OrderStatus.SUBSCRIPT ? 1 : 2, TradeService.queryList.get(OrderQueryActivity.selectedIndex).getExtraPrice(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getSubCode(), "", TradeService.queryList.get(OrderQueryActivity.selectedIndex).getRemark(), "");
                } else {
                    OrderForm.setOrderDetailWithName(TradeService.queryList.get(OrderQueryActivity.selectedIndex).getCode(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getOrderNo(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getAccountType().ordinal(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getSide().ordinal(), OrderQueryActivity.pendingIndex, TradeService.queryList.get(OrderQueryActivity.selectedIndex).getPriceLimitType().ordinal(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getQuantity(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getOrderStatus() == OrderStatus.SUBSCRIPT ? 1 : 2, TradeService.queryList.get(OrderQueryActivity.selectedIndex).getExtraPrice(), TradeService.queryList.get(OrderQueryActivity.selectedIndex).getSubCode(), "", TradeService.queryList.get(OrderQueryActivity.selectedIndex).getRemark(), "");
                }
            }
            // The request is sent only after OrderForm has been filled. Every branch keeps this
            // order: fill the static holder first, then send.
            TradeService.requestPositions();
        } else if (Order.resumeCount == 4) {
            // Only the current year is taken from this Date; getYear counts from 1900, so 1900 is
            // added back below.
            Date date = new Date();
            // For these records, remaining is total minus volume minus count. For example, total
            // 10, volume 3 and count 2 allow at most 5.
            if (OrderQueryActivity.pendingIndex > (OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getTotal() - OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getVolume() - OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getCount())) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(ResourceIds2.reduce_error));
                return;
            }
            // Passes the quantity left after the change (remaining minus entered) followed by the
            // remaining before it, so remaining 5 and entered 4 give 1 and 5. The entered amount
            // is also the last argument. The date string is the current year, a slash, and the
            // record's getBidCount value formatted with DateFormat.M_D.
            OrderForm.setOrderDetailWithIndex(OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getStockCode(), OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getOrderNo(), OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getDetail().ordinal(), OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getQuote().ordinal(), OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getTotal() - OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getCount() - OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getVolume() - OrderQueryActivity.pendingIndex, OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getTotal() - OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getCount() - OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getVolume(), OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getQuantity(), OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getMarket() == OrderStatus.SUBSCRIPT ? 1 : 2, OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getAskCount(), (date.getYear() + 1900) + "/" + Formatter.formatDateByStyle(OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getBidCount(), DateFormat.M_D), OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getRemark(), OrderManager.cancelResults.get(OrderQueryActivity.selectedIndex).getTotal(), OrderQueryActivity.pendingIndex);
            // Sent only after OrderForm.setOrderDetailWithIndex has filled the form.
            OrderManager.requestPositions();
        } else if (Order.resumeCount == 1) {
            // Remaining is computed from the record's getYear minus getMonth minus getDay. For
            // example, 10, 3 and 2 allow up to 5.
            if (OrderQueryActivity.pendingIndex > (RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getYear() - RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getMonth() - RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getDay())) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(ResourceIds2.reduce_error));
                return;
            }
            // The entered amount is passed as it was typed, with no remainder arithmetic, and the
            // record's side is converted through activity.sideIndex.
            SessionTextParams.setTextParams(RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getClientCode(), RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getTradeDate(), RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getAccount(), RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getVolume(), RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getPrice(), OrderQueryActivity.pendingIndex, RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getSeq(), activity.sideIndex(RequestManager.detailRecords.get(OrderQueryActivity.selectedIndex).getSide()), "");
            // queryMode 7 uses the alternate detail request only while Quadetec.adPending() is
            // true. In every other case the regular detail request is sent.
            if (Quadetec.adPending()) {
                if (OrderQueryActivity.queryMode == 7) {
                    RequestManager.requestDetailAlt();
                } else {
                    RequestManager.requestDetail();
                }
            } else {
                RequestManager.requestDetail();
            }
        } else {
            // Remaining for this list is quantity minus cancelled quantity minus dealt quantity.
            if (OrderQueryActivity.pendingIndex > (FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getQuantity() - FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getCancelQuantity() - FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getDealtQuantity())) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(ResourceIds2.reduce_error));
                return;
            }
            // Order-level fields and the entered amount go into TradeSession here. Leg details are
            // added by the setOrderInfo calls that follow, before the query is sent.
            TradeSession.setSession(FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getOrderType().ordinal(), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getPriceMode().ordinal(), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getAccount(), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getOrderNo(), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getPrice(), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getDealCondition().ordinal(), OrderQueryActivity.pendingIndex, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getOrderTime(), "");
            // A null second leg means only the first leg is written. Otherwise the first leg goes
            // through setOrderInfo and the second through setOrderInfoB, and both sets of fields
            // come from each leg's code, optionType, year, month, strike and side.
            if (FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getSecondLeg() == null) {
                TradeSession.setOrderInfo(String.valueOf(FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().code), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().optionType.ordinal(), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().year, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().month, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().strike, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().side.ordinal());
            } else {
                TradeSession.setOrderInfo(String.valueOf(FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().code), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().optionType.ordinal(), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().year, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().month, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().strike, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getFirstLeg().side.ordinal());
                TradeSession.setOrderInfoB(String.valueOf(FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getSecondLeg().code), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getSecondLeg().optionType.ordinal(), FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getSecondLeg().year, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getSecondLeg().month, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getSecondLeg().strike, FutureOrders.orderRecords.get(OrderQueryActivity.selectedIndex).getSecondLeg().side.ordinal());
            }
            // This uses the same queryMode 7 rule as above: deal records are queried only while
            // Quadetec.adPending() is true, and order history is queried otherwise.
            if (Quadetec.adPending()) {
                if (OrderQueryActivity.queryMode == 7) {
                    FutureOrders.queryDealRecords();
                } else {
                    FutureOrders.queryOrderHistory();
                }
            } else {
                FutureOrders.queryOrderHistory();
            }
        }
        // Reached only after a request has been sent; every rejected entry returned earlier and
        // left these selection lists untouched.
        OrderQueryActivity.selectedPositions.clear();
        OrderQueryActivity.deletablePositions.clear();
        OrderQueryActivity.modifiablePositions.clear();
        // The loading dialog is shown with an empty title after the request call, and its handle
        // replaces whatever activity.waitDialog held before.
        activity.waitDialog = LoadingDialog.showIndeterminateCancelable(activity, "", Quadetec.getAppContext().getString(ResourceIds2.reducing_wait), true, true);
        // The account label is refreshed last, after the selections are cleared and the loading
        // dialog is showing.
        activity.updateAccountLabel();
    }
}
