/*
 * Routes taps on the query screen's buttons for the Q98FutureQueryActivity it holds: the account
 * view, the query-type picker, placing an order, deleting an order and reducing an order. The
 * order, delete and reduce buttons share one gate. When BrokerConfig.defaultEnabled is set, they
 * need a non-empty customer name, Q98Order.loggedIn, and a login id equal to the stored account
 * number; otherwise they show a toast and stop. Those three paths read the selection state that
 * QueryItemClickListener fills (selectedPositions, selectedDetails and the static selectedIndex),
 * so the user must tap a row before delete or reduce can proceed.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.SessionTextParams;
import com.quadetec.android.quadetec.data.order.StockOrderRecord;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class QueryButtonClickListener implements View.OnClickListener {

    final Q98FutureQueryActivity activity;

    QueryButtonClickListener(final Q98FutureQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.account) {
            activity.showAccounts();
        } else if (id == ViewIds.btn_select) {
            // The picker preselects the current queryTypeIndex. QueryTypeChoiceListener switches
            // the query and reloads; QueryTypeCancelListener keeps the current one.
            new AlertDialog.Builder(activity.context)
                    .setTitle("請選擇").setSingleChoiceItems(activity.queryTypeNames, activity.queryTypeIndex,
                            new QueryTypeChoiceListener(this))
                    .setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn),
                            new QueryTypeCancelListener(this))
                    .create()
                    .show();
        } else if (id == ViewIds.order) {

            // If any one check fails, ordering is blocked. With defaultEnabled false, the submit
            // screen opens with no checks.
            if (BrokerConfig.defaultEnabled && (SafetyStore.getInstance().getCustomerName().length() == 0
                    || !Q98Order.loggedIn
                    || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo()))) {
                ToastHelper.showToast(activity.context,
                        activity.getResources().getString(ResourceIds2.ca_mgt_before_order));
            } else {
                Intent intent = new Intent();
                intent.setClass(activity.context, Q98FutureSubmitActivity.class);
                // Only an inventory query (5) whose tapped row is still selected prefills the
                // submit screen; in every other case the screen opens with no extras.
                if (activity.queryType == 5
                        && activity.selectedPositions.contains(String.valueOf(Q98FutureQueryActivity.selectedIndex))) {
                    Bundle bundle = new Bundle();

                    StockOrderRecord record = RequestManager.stockDetailRecords.get(Q98FutureQueryActivity.selectedIndex);

                    // When adPending is set, holdings not on TIMEX cannot be ordered, so the
                    // method returns before the submit screen starts.
                    if (Quadetec.adPending() && !record.getExchange().equals("TIMEX")) {
                        ToastHelper.showToast(activity.context, Quadetec.getAppContext()
                                .getString(ResourceIds2.order_not_support));
                        return;
                    }

                    bundle.putString("KEY_ID", RequestManager.buildPeriodKey(record.getId(), 0, record.getMonth()));
                    bundle.putString("KEY_NAME", record.getName());
                    bundle.putInt("KEY_VOL", record.getVolume());
                    // The month is zero-padded to two digits, so 3 becomes "03".
                    bundle.putString("KEY_MONTH", String.format("%02d", record.getMonth()));
                    // Flips the side of the holding for the new order: ordinal 0 gives 1 and
                    // ordinal 1 gives 0.
                    bundle.putInt("KEY_BUYSELL", 1 - record.getSide().ordinal());

                    intent.putExtras(bundle);
                }
                activity.startActivityForResult(intent, 0);
            }
        } else if (id == ViewIds.delete_order) {
            String name = SafetyStore.getInstance().getCustomerName();

            if (BrokerConfig.defaultEnabled && (name.length() == 0
                    || !Q98Order.loggedIn
                    || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo()))) {
                ToastHelper.showToast(activity.context,
                        activity.getResources().getString(ResourceIds2.ca_mgt_before_delete));
            } else {
                // With nothing selected the user only gets a toast and no dialog opens.
                if (activity.selectedPositions.size() <= 0) {
                    ToastHelper.showToast(activity.context,
                            activity.getResources().getString(ResourceIds2.noselect_can_delete));
                } else {
                    if (activity.selectedPositions.size() > 0) {
                        // This fallback text is shown unless exactly one detail is selected. With
                        // one selected, the dialog shows the full text built when the row was
                        // tapped.
                        String message = activity.getResources().getString(ResourceIds2.nodata_can_delete);
                        if (activity.selectedDetails.size() == 1) {
                            message = activity.selectedDetails.get(0).toString();
                        }

                        // selectedIndex is static, so this reads the same field that
                        // QueryItemClickListener writes through the instance.
                        int index = Q98FutureQueryActivity.selectedIndex;
                        int side = activity.toSideCode(RequestManager.detailRecords.get(index).getSide());
                        // Stages the row's fields for the request sent later by
                        // DeleteOrderConfirmListener. The sixth argument is year minus month minus
                        // day of the record; for example, 10, 4 and 2 give 4.
                        SessionTextParams.setTextParams(RequestManager.detailRecords
                                        .get(index).getClientCode(),
                                RequestManager.detailRecords.get(index)
                                        .getTradeDate(),
                                RequestManager.detailRecords.get(index)
                                        .getAccount(),
                                RequestManager.detailRecords.get(index)
                                        .getVolume(),
                                RequestManager.detailRecords.get(index)
                                        .getPrice(),
                                RequestManager.detailRecords.get(index)
                                        .getYear()
                                        - RequestManager.detailRecords.get(index)
                                        .getMonth()
                                        - RequestManager.detailRecords.get(index)
                                        .getDay(),
                                RequestManager.detailRecords.get(index)
                                        .getSeq(),
                                side,
                                "");

                        // The dialog is kept in the activity's deleteDialog. OK passes control to
                        // DeleteOrderConfirmListener; Cancel leaves the selection as it is.
                        activity.deleteDialog = new AlertDialog.Builder(activity.context)
                                .setTitle(activity.getResources()
                                        .getString(ResourceIds2.delete_order_sure))
                                .setMessage(message)
                                .setPositiveButton(
                                        activity.getResources().getString(ResourceIds2.ok_btn),
                                        new DeleteOrderConfirmListener(this))
                                .setNegativeButton(
                                        activity.getResources().getString(ResourceIds2.cancal_btn),
                                        new DeleteOrderCancelListener(this)).create();
                        activity.deleteDialog.show();
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (id == ViewIds.decrease_order) {
            String name = SafetyStore.getInstance().getCustomerName();

            if (BrokerConfig.defaultEnabled && (name.length() == 0
                    || !Q98Order.loggedIn
                    || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo()))) {
                ToastHelper.showToast(activity.context,
                        activity.getResources().getString(ResourceIds2.ca_mgt_before_reduce));
            } else {
                // Dialog id 3 is an activity-managed dialog. Calling removeDialog first drops the
                // cached instance, so showDialog builds it again from the current selection
                // instead of reusing an old one.
                if (activity.selectedPositions.size() > 0) {
                    activity.removeDialog(3);
                    activity.showDialog(3);
                } else {
                    ToastHelper.showToast(activity.context,
                            activity.getResources().getString(ResourceIds2.noselect_can_reduce));
                }
            }
        }
    }
}
