/*
 * Dispatches taps on the future query screen's buttons by view id. The account button opens the
 * account picker, and the select button opens a single-choice list of query types. The order,
 * delete and reduce buttons act on the row chosen in the list. All three share a gate that applies
 * only to brokers other than JIHSUN and only while BrokerConfig.defaultEnabled is set; it demands
 * a customer name, a logged-in Q98Order and a login id equal to the stored account number. The
 * chosen row arrives through megaRows1 and the static selectedOrderIndex, which
 * FutureQueryItemClickListener sets.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderDetail2;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.RequestManager;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.StockOrderRecord;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class FutureQueryButtonListener implements View.OnClickListener {

    final Q98ProFutureQueryActivity activity;

    FutureQueryButtonListener(Q98ProFutureQueryActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.account) {
            activity.showAccountPicker();
        } else if (view.getId() == ViewIds.btn_select) {
            // The current page is pre-checked. QueryTypeChoiceListener4 handles a choice and
            // changes the query mode, while the cancel button does nothing.
            new AlertDialog.Builder(activity.activity)
                    .setTitle("\u8acb\u9078\u64c7")
                    .setSingleChoiceItems(activity.megaCurrencyNames, activity.currentPage, new QueryTypeChoiceListener4(this))
                    .setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new CancelClickListener3(this))
                    .create().show();
        } else if (view.getId() == ViewIds.order) {
            // A failing gate shows ca_mgt_before_order and returns before any activity starts.
            if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
                if (BrokerConfig.defaultEnabled) {
                    String s = SafetyStore.getInstance().getCustomerName();
                    if (s.length() == 0
                            || !Q98Order.loggedIn
                            || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
                        ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.ca_mgt_before_order));
                        return;
                    }
                }
            }
            // Without extras the submit screen opens empty. Extras are added only on the
            // stock-detail page (queryMode 5), and only when the selected row is in megaRows1.
            Intent intent = new Intent();
            intent.setClass(activity.activity, Q98ProFutureSubmitActivity.class);
            if (activity.queryMode == 5 && activity.megaRows1.contains(String.valueOf(Q98ProFutureQueryActivity.selectedOrderIndex))) {
                Bundle bundle = new Bundle();
                // In this mode the index points into RequestManager.stockDetailRecords, not into
                // the detailRecords list that the delete path reads.
                StockOrderRecord orderdetailrecord4 = RequestManager.stockDetailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex);
                // While orders are restricted, only rows whose market is TIMEX can be carried over
                // to the submit screen.
                if (Quadetec.isOrderRestricted() && !orderdetailrecord4.getMarket().equals("TIMEX")) {
                    ToastHelper.showToast(activity.activity, Quadetec.getAppContext().getString(ResourceIds2.order_not_support));
                    return;
                }
                String s1;
                // For JIHSUN, spaces are stripped from the code and toProductCode converts it
                // before the period key is built; other brokers pass the code as stored.
                if (BrokerConfig.brokerType == BrokerType.JIHSUN) {
                    s1 = RequestManager.buildPeriodKey(activity.toProductCode(orderdetailrecord4.getCode().replace(" ", "")), 0, orderdetailrecord4.getMonth());
                } else {
                    s1 = RequestManager.buildPeriodKey(orderdetailrecord4.getCode(), 0, orderdetailrecord4.getMonth());
                }
                bundle.putString("KEY_ID", s1);
                bundle.putString("KEY_NAME", orderdetailrecord4.getName());
                bundle.putInt("KEY_VOL", orderdetailrecord4.getVolume());
                // Zero-pads the month to two digits, so month 3 is sent as "03".
                bundle.putString("KEY_MONTH", String.format("%02d", Integer.valueOf(orderdetailrecord4.getMonth())));
                // Flips the side by ordinal: a row with side ordinal 0 is sent as 1, and ordinal 1
                // as 0, so the submit screen receives the opposite side.
                bundle.putInt("KEY_BUYSELL", 1 - orderdetailrecord4.getSide().ordinal());
                intent.putExtras(bundle);
            }
            activity.startActivityForResult(intent, 0);
        } else if (view.getId() == ViewIds.delete_order) {
            // Same gate as the order button, with the same toast.
            if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
                if (BrokerConfig.defaultEnabled) {
                    String s2 = SafetyStore.getInstance().getCustomerName();
                    if (s2.length() == 0
                            || !Q98Order.loggedIn
                            || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo())) {
                        ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.ca_mgt_before_order));
                        return;
                    }
                }
            }
            // An empty selection, which happens when no row was tapped or the last tap was
            // rejected, stops the delete with noselect_can_delete.
            if (activity.megaRows1.size() <= 0) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.noselect_can_delete));
                return;
            }
            if (activity.megaRows1.size() <= 0) {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.noselect_can_delete));
                return;
            }
            activity.getResources().getString(ResourceIds2.nodata_can_delete);
            if (activity.megaRows4.size() == 1) {
                ((String) activity.megaRows4.get(0)).toString();
            }
            String s4;
            // When the row's channel is FIXING, the price line is getSeq() divided by 1000; for
            // example 17250 becomes 17.25 before formatting. Any other channel shows the
            // marketprice label instead.
            if (RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getChannel() == PriceMode.FIXING) {
                s4 = Formatter.formatPriceTrimmed((RequestManager.detailRecords
                        .get(Q98ProFutureQueryActivity.selectedOrderIndex)).getSeq() / 1000F);
            } else
            {
                s4 = activity.getResources().getString(ResourceIds2.marketprice);
            }
            // Builds the confirmation text from the selected detailRecords row. It holds the
            // serial and client code, then the first character of the buy/sell text with branch
            // and price. Next come the getYear, getMonth and getDay values under the three entrust
            // labels, then the price line. An empty buy/sell text would make substring throw.
            String s5 = new StringBuilder(String.valueOf(activity.getResources().getString(ResourceIds2.Serial_num)))
                    .append("\uFF1A")
                    .append(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getClientCode())
                    .append("\n").append(activity.getResources().getString(ResourceIds2.commodity)).append("\uFF1A")
                    .append(activity.getBuySellText(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getSide()).substring(0, 1))
                    .append(" ")
                    .append(String.valueOf(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getBranch()))
                    .append(" ")
                    .append(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getPrice())
                    .append("\u6708\n").append(activity.getResources().getString(ResourceIds2.entrust)).append("\uFF1A")
                    .append(String.valueOf(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getYear()))
                    .append(" ").append(activity.getResources().getString(ResourceIds2.entrust_transaction)).append("\uFF1A")
                    .append(String.valueOf(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getMonth()))
                    .append(" ").append(activity.getResources().getString(ResourceIds2.entrust_decrease)).append("\uFF1A")
                    .append(String.valueOf(RequestManager.detailRecords.get(Q98ProFutureQueryActivity.selectedOrderIndex).getDay()))
                    .append("\n").append(activity.getResources().getString(ResourceIds2.order_option_price)).append("\uFF1A")
                    .append(s4).toString();
            android.view.LayoutInflater layoutinflater = LayoutInflater.from(activity.activity);
            // The password entry view is inflated fresh each time and its field is cleared. Like
            // the dialog, both are kept in activity fields instead of locals.
            activity.dialogView = layoutinflater.inflate(LayoutIds.alert_dialog_entry_password, null);
            activity.passwordEdit = (EditText) activity.dialogView.findViewById(ViewIds.password_text);
            activity.passwordEdit.setText("");
            activity.dialog = (new android.app.AlertDialog.Builder(activity.activity)).setTitle(activity.getResources().getString(ResourceIds2.delete_order_sure)).setMessage(s5).setPositiveButton(activity.getResources().getString(ResourceIds2.ok_btn), new DeleteConfirmListener5(this)).setNegativeButton(activity.getResources().getString(ResourceIds2.cancal_btn), new EmptyClickListener(this)).create();
            activity.dialog.show();
            // Redraws the list after the dialog opens; the selection itself is left unchanged.
            activity.listAdapter.notifyDataSetChanged();
        } else if (view.getId() == ViewIds.decrease_order) {
            if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
                String s6 = SafetyStore.getInstance().getCustomerName();
                // For non-JIHSUN brokers the same three checks apply under defaultEnabled, but a
                // failure shows ca_mgt_before_reduce.
                if (BrokerConfig.defaultEnabled
                        && (s6.length() == 0
                        || !Q98Order.loggedIn
                        || !UserInfoStore.getLoginId().equals(SafetyStore.getInstance().getAccountNo()))) {
                    ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.ca_mgt_before_reduce));
                    return;
                }
            }
            if (activity.megaRows1.size() > 0) {
                // removeDialog discards any cached instance of managed dialog 3, so showDialog has
                // it built again instead of reusing the previous one.
                activity.removeDialog(3);
                activity.showDialog(3);
            } else {
                ToastHelper.showToast(activity.activity, activity.getResources().getString(ResourceIds2.noselect_can_reduce));
            }
        }
    }
}
