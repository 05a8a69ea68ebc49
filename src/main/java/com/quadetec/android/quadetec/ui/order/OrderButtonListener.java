/*
 * Dispatches clicks on the order screen's buttons by view id: closing the screen, choosing a query
 * type, opening the submit screen, and preparing a delete or decrease of the selected order. It
 * keeps no state of its own; every branch reads and writes the held Q98OptionQueryActivity, and
 * the dialog listeners it creates reach that activity through it. The order, delete and decrease
 * branches reload accountNo from SafetyStore and check the login first. The delete branch loads
 * the chosen record into TradeSession before its confirm dialog opens, and DeleteConfirmListener3
 * sends the request on OK.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.data.order.ContractInfo;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.OrderPair;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class OrderButtonListener implements View.OnClickListener {
    /**
     * Holds the screen state shared with the dialog listeners below, which reach it as
     * parent.activity.
     */
    final Q98OptionQueryActivity activity;
    OrderButtonListener(Q98OptionQueryActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        // Ids that match no branch fall through and do nothing.
        int id = v.getId();
        if (id == ViewIds.account) {
            activity.closeActivity();
        }
        // select query type
        else if (id == ViewIds.btn_select) {
            // The list shows activity.choiceItems with selectedChoice checked; a pick goes to
            // QueryTypeChoiceListener2, which sends the matching request.
            new AlertDialog.Builder(activity.context)
                    .setTitle("請選擇")
                    .setSingleChoiceItems(activity.choiceItems, activity.selectedChoice, new QueryTypeChoiceListener2(this))
                    .setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new ChoiceCancelListener(this))
                    .create().show();
        }
        // create new order
        else if (id == ViewIds.order) {
            // accountNo is reloaded from SafetyStore on every click, so the check below uses
            // current store values and the field is updated even when the check fails.
            activity.accountNo = SafetyStore.getInstance().getCustomerName();
            // This login check blocks only when BrokerConfig.defaultEnabled is true; it fails when
            // the customer name is empty, Q98Order.loggedIn is false, or the login id differs from
            // the stored account number. With defaultEnabled false the submit screen opens without
            // any login test.
            if (BrokerConfig.defaultEnabled && (activity.accountNo.length() == 0
                || !Q98Order.loggedIn
                || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo()))) {
                ToastHelper.showToast(activity.context,
                    activity.getResources().getString(ResourceIds2.ca_mgt_before_order));
            } else {
                Intent orderIntent = new Intent();
                orderIntent.setClass(activity.context, Q98OptionSubmitActivity.class);
                // Fields are prefilled only when the list shows queryType 5 and the static
                // selectedKey, turned to a string, is among selectedKeys; for example key 42 must
                // appear as "42". Otherwise the intent carries no extras.
                if (activity.queryType == 5 && activity.selectedKeys.contains(String.valueOf(Q98OptionQueryActivity.selectedKey))) {
                    Bundle args = new Bundle();
                    args.putBoolean("KEY_IsFromOtherApIn", false);
                    OrderPair orderPair = FutureOrders.cancelRecords.get(Q98OptionQueryActivity.selectedKey);
                    ContractInfo principal = orderPair.getFirstContract();
                    ContractInfo secondary = orderPair.getSecondContract();
                    args.putString("KEY_ID", principal.getRootCode());
                    args.putString("KEY_NAME", principal.displayName);
                    args.putInt("KEY_VOL", orderPair.getVolume());
                    // A second leg counts only if it exists and has a code; KEY_TYPE then becomes
                    // 1 and the KEY_*2 fields describe it, else KEY_TYPE is 0 and only the first
                    // leg is sent.
                    if (secondary != null && secondary.code != null) {
                        args.putInt("KEY_TYPE", 1);
                        args.putString("KEY_ID2", secondary.getRootCode());
                        args.putString("KEY_NAME2", secondary.displayName);
                        args.putInt("KEY_YEAR2", secondary.year);
                        args.putString("KEY_MONTH2", secondary.getExpiryCode());
                        args.putInt("KEY_STRIKE2", secondary.strike);
                        args.putInt("KEY_CP2", secondary.optionType.ordinal());
                        // 1 minus the side ordinal swaps the two values, ordinal 0 becoming 1 and
                        // 1 becoming 0, so the extra carries the opposite side ordinal from the
                        // record.
                        args.putInt("KEY_BUYSELL2", 1 - secondary.side.ordinal());
                    } else {
                        args.putInt("KEY_TYPE", 0);
                    }
                    args.putInt("KEY_YEAR", principal.year);
                    args.putString("KEY_MONTH", principal.getExpiryCode());
                    args.putInt("KEY_STRIKE", principal.strike);
                    args.putInt("KEY_CP", principal.optionType.ordinal());
                    args.putInt("KEY_BUYSELL", 1 - principal.side.ordinal());
                    orderIntent.putExtras(args);
                }
                // pendingRows is emptied before the launch; request code 1 marks this result when
                // it returns to the activity.
                activity.pendingRows.clear();
                activity.startActivityForResult(orderIntent, 1);
            }
        }
        // delete order
        else if (id == ViewIds.delete_order) {
            activity.accountNo = SafetyStore.getInstance().getCustomerName();
            // Unlike the order branch, this login check applies whatever
            // BrokerConfig.defaultEnabled is.
            if (activity.accountNo.length() != 0 && Q98Order.loggedIn
                    && UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
                if (activity.selectedKeys.size() <= 0) {
                    ToastHelper.showToast(activity.context,
                        activity.getResources().getString(ResourceIds2.noselect_can_delete));
                } else {
                    // The dialog message is the selected name only when exactly one name is
                    // selected; with two or more it stays the nodata_can_delete resource text.
                    String contractName = activity.getResources().getString(ResourceIds2.nodata_can_delete);
                    if (activity.selectedNames.size() == 1) {
                        contractName = activity.selectedNames.get(0).toString();
                    }
                    // Every value comes from the one record under the static selectedKey, not from
                    // each entry of selectedKeys. The quantity passed is what is still open: total
                    // minus done minus cancelled, for example 10 - 3 - 2 = 5.
                    TradeSession.setSession(
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getOrderType().ordinal(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getTrustType().ordinal(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getOrderNo(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getOrderId(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getLegFlag(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getDealCondition().ordinal(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getTotalQuantity()
                            - FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getDoneQuantity()
                            - FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getCancelQuantity(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getPrice(),
                        "");
                    // A null second contract marks a single-leg order, which needs only
                    // setOrderInfo; a two-leg order sends its second leg through setOrderInfoB
                    // below.
                    if (FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getSecondContract() == null) {
                        // Only the single-leg path catches errors; a bad record there shows a data
                        // error toast and the confirm dialog does not open.
                        try {
                            TradeSession.setOrderInfo(
                                String.valueOf(FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().code),
                                FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().optionType.ordinal(),
                                FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().year,
                                FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().month,
                                FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().strike,
                                FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().side.ordinal());
                        } catch (Exception e) {
                            ToastHelper.showToast(activity.context,
                                activity.getResources().getString(ResourceIds2.data_error));
                            return;
                        }
                    } else {
                        TradeSession.setOrderInfo(
                            String.valueOf(FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().code),
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().optionType.ordinal(),
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().year,
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().month,
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().strike,
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getFirstContract().side.ordinal());
                        // Second-leg fields go in the same order as the first: code, option type,
                        // year, month, strike, side.
                        TradeSession.setOrderInfoB(
                            String.valueOf(FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getSecondContract().code),
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getSecondContract().optionType.ordinal(),
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getSecondContract().year,
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getSecondContract().month,
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getSecondContract().strike,
                            FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedKey).getSecondContract().side.ordinal());
                    }
                    // The dialog is kept in activity.confirmDialog; both buttons get this listener
                    // as parent so they reach the same activity. TradeSession is already filled at
                    // this point, before the user answers.
                    activity.confirmDialog = new AlertDialog.Builder(activity.context)
                        .setTitle(activity.getResources().getString(ResourceIds2.delete_order_sure))
                        .setMessage(contractName)
                        .setPositiveButton(activity.getResources().getString(ResourceIds2.ok_btn),
                            new DeleteConfirmListener3(this))
                        .setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn),
                            new DeleteCancelListener3(this))
                        .create();
                    activity.confirmDialog.show();
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                ToastHelper.showToast(activity.context,
                    activity.getResources().getString(ResourceIds2.ca_mgt_before_delete));
            }
        }
        // decrease order
        else if (id == ViewIds.decrease_order) {
            // Same login check as the delete branch, with the same ca_mgt_before_delete message on
            // failure.
            activity.accountNo = SafetyStore.getInstance().getCustomerName();
            if (activity.accountNo.length() == 0 || !Q98Order.loggedIn
                    || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
                ToastHelper.showToast(activity.context,
                    activity.getResources().getString(ResourceIds2.ca_mgt_before_delete));
            } else if (activity.selectedKeys.size() > 0) {
                // Removing dialog 3 first drops the activity's cached instance, so showDialog
                // builds it again through onCreateDialog rather than reusing the one made on an
                // earlier click.
                activity.removeDialog(3);
                activity.showDialog(3);
            } else {
                ToastHelper.showToast(activity.context,
                    activity.getResources().getString(ResourceIds2.noselect_can_reduce));
            }
        }
    }
}
