/*
 * Handles the four buttons of the stock query screen by reading and writing fields of the shared
 * Q98ProStockQueryActivity and the static lists in TradeService. The select button opens a picker
 * whose choice QueryChoiceListener applies. The order button opens Q98ProStockSubmitActivity,
 * prefilled from TradeService.holdingList when a holdings row is selected. The delete button
 * builds a password confirmation dialog whose OK handler is DeletePasswordListener2, and the
 * reduce button checks the selected order and shows the activity's dialog 100. For every broker
 * type except one, order, delete and reduce first pass a login gate, and failing it only shows a
 * toast.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerRecord;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.SafetyStore;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.data.order.UserInfoStore;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class QueryButtonListener implements View.OnClickListener {
    /**
     * This is the activity whose fields this listener, and the dialog listeners it creates, read
     * and write. DeletePasswordListener2, DeleteCancelListener4, QueryChoiceListener and
     * QueryCancelListener reach the activity through this field.
     */
    final Q98ProStockQueryActivity activity;

    QueryButtonListener(Q98ProStockQueryActivity activity) {
        this.activity = activity;
    }

    /**
     * Dispatches on the clicked view's id, and each branch ends in a return. A view whose id
     * matches none of the four buttons passes through the last branch with no effect.
     */
    public void onClick(View view) {
        if (view.getId() == ViewIds.btn_select) {
            // Opens a single-choice list of activity.searchOptions with activity.queryIndex
            // pre-checked, so the current query type shows as selected. Picking an item runs
            // QueryChoiceListener, which starts the query; the cancel button only closes the
            // picker.
            new AlertDialog.Builder(this.activity.activity).setTitle("請選擇")
                    .setSingleChoiceItems(this.activity.searchOptions,
                            this.activity.queryIndex,
                            new QueryChoiceListener(this))
                    .setNegativeButton(
                            this.activity.getResources().getString(ResourceIds2.cancal_btn),
                            new QueryCancelListener(this)).create().show();
        } else if (view.getId() == ViewIds.order) {
            // Every broker type except the one tested here must pass the login gate below. That
            // one broker type skips to the ungated copy of the same form-opening code after this
            // block.
            if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
                SafetyStore safetyStore = SafetyStore.getInstance();
                String customerName = safetyStore.getCustomerName();
                // Passes when BrokerConfig.defaultEnabled is false. Otherwise it passes only when
                // the stored customer name is non-empty, Q98Order.loggedIn is set and
                // UserInfoStore's login id equals the stored account number.
                if ((!BrokerConfig.defaultEnabled)
                        || ((customerName.length() != 0) && (Q98Order.loggedIn) && (UserInfoStore
                        .getLoginId().equals(safetyStore.getAccountNo())))) {
                    // Without the holdings prefill below, the intent carries no extras and the
                    // submit screen opens with an empty form.
                    Intent intent = new Intent();
                    intent.setClass(this.activity.activity,
                            Q98ProStockSubmitActivity.class);
                    // Prefill applies only in queryMode 5, which QueryChoiceListener sets for the
                    // third query option. It also requires the row at dialogIndex to be among the
                    // selected rows, which displayRows keeps as decimal strings; index 3 is stored
                    // as "3".
                    if ((this.activity.queryMode == 5)
                            && (this.activity.displayRows
                                    .contains(String
                                            .valueOf(this.activity.dialogIndex)))) {
                        Bundle bundle = new Bundle();
                        BrokerRecord record = TradeService.holdingList
                                .get(this.activity.dialogIndex);
                        // The stock code gets a ":TW" suffix, so code 1234 becomes "1234:TW".
                        bundle.putString("KEY_ID", ""
                                + record.getStockCode() + ":TW");
                        // A record without a name stops here with a data_not_complete toast,
                        // before the bundle is attached, and no activity is started.
                        if (record.getStockName().length() <= 0) {
                            ToastHelper
                                    .showToast(
                                            this.activity.activity,
                                            this.activity
                                                    .getResources()
                                                    .getString(
                                                            ResourceIds2.data_not_complete));
                            return;
                        }
                        bundle.putString("KEY_NAME",
                                record.getStockName());
                        // The first positive quantity decides the prefill, checked in the order
                        // buy, sell, other. A buy quantity gives side 0 and category 2, with the
                        // volume in whole units by integer division. For example, 2500 shares with
                        // unit 1000 gives 2, and the remaining 500 are dropped.
                        if (record.getBuyQty() > 0) {
                            bundle.putInt("KEY_BUYSELL", 0);
                            bundle.putInt("KEY_CATE", 2);
                            bundle.putInt("KEY_VOL",
                                    record.getBuyQty()
                                            / record.getUnit());
                        } else if (record.getSellQty() > 0) {
                            // A sell quantity gives side 1 and category 1, again with the volume
                            // in whole units.
                            bundle.putInt("KEY_BUYSELL", 1);
                            bundle.putInt("KEY_CATE", 1);
                            bundle.putInt("KEY_VOL",
                                    record.getSellQty()
                                            / record.getUnit());
                        } else if (record.getOtherQty() > 0) {
                            // Any other quantity gives side 1, and whether it is below one unit
                            // decides the category and how the volume is scaled.
                            bundle.putInt("KEY_BUYSELL", 1);
                            // Below one unit, the volume stays in shares, so 300 with unit 1000
                            // goes as 300. The three special builds send index 2 with category 0,
                            // and every other build sends category 3.
                            if (record.getOtherQty() < record.getUnit()) {
                                if ((Quadetec.isSpecialA())
                                        || (Quadetec.isSpecialB())
                                        || (Quadetec.isSpecialC())) {
                                    bundle.putInt("KEY_INDEX", 2);
                                    bundle.putInt("KEY_CATE", 0);
                                } else {
                                    bundle.putInt("KEY_CATE", 3);
                                }
                                bundle.putInt("KEY_VOL",
                                        record.getOtherQty());
                            } else {
                                // One unit or more gives category 0 and the volume in whole units,
                                // so 1500 with unit 1000 gives 1.
                                bundle.putInt("KEY_CATE", 0);
                                bundle.putInt("KEY_VOL",
                                        record.getOtherQty()
                                                / record.getUnit());
                            }
                        } else {
                            // With no positive quantity at all, the prefill is side 0, category 1
                            // and volume 0.
                            bundle.putInt("KEY_BUYSELL", 0);
                            bundle.putInt("KEY_CATE", 1);
                            bundle.putInt("KEY_VOL", 0);
                        }
                        intent.putExtras(bundle);
                    }
                    // Request code 0 is passed, so the submit screen's result comes back to this
                    // activity's onActivityResult.
                    this.activity.startActivityForResult(intent, 0);
                    return;
                }
                // The gate failed, so only the ca_mgt_before_order toast is shown and no form
                // opens.
                ToastHelper
                        .showToast(
                                this.activity.activity,
                                this.activity
                                        .getResources()
                                        .getString(
                                                ResourceIds2.ca_mgt_before_order));
                return;
            }
            // This is the same form-opening logic as the gated block above, without the gate. The
            // two copies are identical, so both broker paths build the same intent and bundle.
            Intent intent = new Intent();
            intent.setClass(this.activity.activity,
                    Q98ProStockSubmitActivity.class);
            // Same prefill rule as above: queryMode 5 with the row at dialogIndex among the
            // selected rows.
            if ((this.activity.queryMode == 5)
                    && (this.activity.displayRows
                            .contains(String
                                    .valueOf(this.activity.dialogIndex)))) {
                Bundle bundle = new Bundle();
                BrokerRecord record = TradeService.holdingList
                        .get(this.activity.dialogIndex);
                bundle.putString("KEY_ID", ""
                        + record.getStockCode() + ":TW");
                // A record with a missing name gives the data_not_complete toast, and nothing
                // opens.
                if (record.getStockName().length() <= 0) {
                    ToastHelper
                            .showToast(
                                    this.activity.activity,
                                    this.activity
                                            .getResources()
                                            .getString(
                                                    ResourceIds2.data_not_complete));
                    return;
                }
                bundle.putString("KEY_NAME",
                        record.getStockName());
                // Quantities are checked in the order buy, sell, other, with the same unit
                // arithmetic as the gated copy.
                if (record.getBuyQty() > 0) {
                    bundle.putInt("KEY_BUYSELL", 0);
                    bundle.putInt("KEY_CATE", 2);
                    bundle.putInt("KEY_VOL",
                            record.getBuyQty()
                                    / record.getUnit());
                } else if (record.getSellQty() > 0) {
                    bundle.putInt("KEY_BUYSELL", 1);
                    bundle.putInt("KEY_CATE", 1);
                    bundle.putInt("KEY_VOL",
                            record.getSellQty()
                                    / record.getUnit());
                } else if (record.getOtherQty() > 0) {
                    bundle.putInt("KEY_BUYSELL", 1);
                    // Holdings below one unit keep their share count, and holdings of one unit or
                    // more are divided down to whole units.
                    if (record.getOtherQty() < record
                            .getUnit()) {
                        if ((Quadetec.isSpecialA())
                                || (Quadetec.isSpecialB())
                                || (Quadetec.isSpecialC())) {
                            bundle.putInt("KEY_INDEX", 2);
                            bundle.putInt("KEY_CATE", 0);
                        } else {
                            bundle.putInt("KEY_CATE", 3);
                        }
                        bundle.putInt("KEY_VOL",
                                record.getOtherQty());
                    } else {
                        bundle.putInt("KEY_CATE", 0);
                        bundle.putInt("KEY_VOL",
                                record.getOtherQty()
                                        / record.getUnit());
                    }
                } else {
                    bundle.putInt("KEY_BUYSELL", 0);
                    bundle.putInt("KEY_CATE", 1);
                    bundle.putInt("KEY_VOL", 0);
                }
                intent.putExtras(bundle);
            }
            this.activity.startActivityForResult(intent, 0);
            return;
        } else if (view.getId() == ViewIds.delete_order) {
            // Delete follows the same gate shape. Other broker types must pass the login check
            // first and get the ca_mgt_before_delete toast on failure.
            if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
                SafetyStore safetyStore = SafetyStore.getInstance();
                String customerName = safetyStore.getCustomerName();
                if ((!BrokerConfig.defaultEnabled)
                        || ((customerName.length() != 0) && (Q98Order.loggedIn) && (UserInfoStore
                        .getLoginId().equals(safetyStore.getAccountNo())))) {
                    // The dialog is built only when at least one row is selected; with none, a
                    // noselect_can_delete toast is shown. The message is read from
                    // TradeService.queryList at dialogIndex, not from displayRows, so it describes
                    // whichever order dialogIndex points at.
                    if (this.activity.displayRows.size() > 0) {
                        String rMsg = this.activity.getResources().getString(
                                ResourceIds2.nodata_can_delete);
                        if (this.activity.displayStatuses.size() == 1)
                            ((String) this.activity.displayStatuses.get(0)).toString();
                        // Builds the confirmation text from the order at dialogIndex. It lists the
                        // name and code, then the type as the price-type text plus the first
                        // character of the side text. It then gives the order number, the ordered,
                        // dealt and deleted quantities, and the price text built from the
                        // price-limit type's ordinal and the price.
                        rMsg = this.activity.getResources().getString(ResourceIds2.Stock_name)+ "："
                        + TradeService.queryList.get(activity.dialogIndex).getSymbol()+ " "
                        + TradeService.queryList.get(activity.dialogIndex).getCode()+ "\n"
                        + this.activity.getResources().getString(ResourceIds2.Type)+ "："
                        + this.activity.getPriceTypeText(TradeService.queryList.get(activity.dialogIndex).getAccountType(),false)
                        + this.activity.getTradeSideText(TradeService.queryList.get(activity.dialogIndex).getSide()).substring(0, 1)+ " \n"
                        + this.activity.getResources().getString(ResourceIds2.Serial_num2)
                        + "："+ TradeService.queryList.get(activity.dialogIndex).getOrderNo()+ "\n"
                        + this.activity.getResources().getString(ResourceIds2.entrust)+ "："
                        + TradeService.queryList.get(activity.dialogIndex).getQuantity()+ " "
                        + this.activity.getResources().getString(ResourceIds2.entrust_transaction)+ "："
                        + TradeService.queryList.get(activity.dialogIndex).getDealtQuantity()+ " "
                        + this.activity.getResources().getString(ResourceIds2.entrust_decrease)+ "："
                        + TradeService.queryList.get(activity.dialogIndex).getDeletedQuantity()+ "\n"
                        + this.activity.getResources().getString(ResourceIds2.price)+ "："
                        + this.activity.getPriceText(TradeService.queryList.get(activity.dialogIndex).getPriceLimitType().ordinal(), TradeService.queryList.get(activity.dialogIndex).getPrice());

                        // The password layout is inflated fresh for each dialog, and its EditText
                        // is stored in activity.passwordEdit, where DeletePasswordListener2 reads
                        // it on OK. Clearing the field keeps an earlier entry from carrying over.
                        LayoutInflater inflater = LayoutInflater.from(activity.activity);
                        activity.dialogView = inflater.inflate(LayoutIds.alert_dialog_entry_password,null);
                        activity.passwordEdit = ((EditText) activity.dialogView.findViewById(ViewIds.password_text));
                        activity.passwordEdit.setText("");
                        // activity.stockName records the delete action's label while this dialog
                        // is open.
                        activity.stockName = this.activity.getResources()
                                .getString(ResourceIds2.order_delete);
                        // OK runs DeletePasswordListener2, which fills and sends the cancel. The
                        // negative button's listener does nothing, and AlertDialog closes the
                        // dialog on either button. The dialog is kept in activity.deleteDialog.
                        activity.deleteDialog = new AlertDialog.Builder(activity.activity)
                                .setTitle(
                                        activity.getResources().getString(
                                                ResourceIds2.delete_order_sure))
                                .setView(activity.dialogView)
                                .setMessage(rMsg)
                                .setPositiveButton(
                                        activity.getResources().getString(
                                                ResourceIds2.ok_btn),
                                        new DeletePasswordListener2(this))
                                .setNegativeButton(
                                        activity.getResources().getString(
                                                ResourceIds2.cancal_btn),
                                        new DeleteCancelListener4(this))
                                .create();
                        activity.deleteDialog.show();
                        // Redraws the list once the dialog is open; the selection stays as it is
                        // until a cancel is submitted.
                        this.activity.orderAdapter.notifyDataSetChanged();
                        return;
                    }
                    // At least one row must be selected before the dialog is built, so with none
                    // this toast is shown instead.
                    ToastHelper
                            .showToast(
                                    this.activity.activity,
                                    this.activity
                                            .getResources()
                                            .getString(
                                                    ResourceIds2.noselect_can_delete));
                    return;
                }
                // The gate failed for delete, so only this toast is shown.
                ToastHelper
                        .showToast(
                                this.activity.activity,
                                this.activity
                                        .getResources()
                                        .getString(
                                                ResourceIds2.ca_mgt_before_delete));
                return;
            }

            // This is the ungated copy of the delete dialog for the broker type skipped above. Its
            // message, password field and buttons match the gated copy.
            if (this.activity.displayRows.size() > 0) {
                String rMsg = this.activity.getResources().getString(
                        ResourceIds2.nodata_can_delete);
                if (this.activity.displayStatuses.size() == 1)
                    ((String) this.activity.displayStatuses.get(0)).toString();
                rMsg = this.activity.getResources().getString(ResourceIds2.Stock_name)+ "："
                    + TradeService.queryList.get(activity.dialogIndex).getSymbol()+ " "
                    + TradeService.queryList.get(activity.dialogIndex).getCode()+ "\n"
                    + this.activity.getResources().getString(ResourceIds2.Type)+ "："
                    + this.activity.getPriceTypeText(TradeService.queryList.get(activity.dialogIndex).getAccountType(),false)
                    + this.activity.getTradeSideText(TradeService.queryList.get(activity.dialogIndex).getSide()).substring(0, 1)+ " \n"
                    + this.activity.getResources().getString(ResourceIds2.Serial_num2)+ "："
                    + TradeService.queryList.get(activity.dialogIndex).getOrderNo()+ "\n"
                    + this.activity.getResources().getString(ResourceIds2.entrust)+ "："
                    + TradeService.queryList.get(activity.dialogIndex).getQuantity()+ " "
                    + this.activity.getResources().getString(ResourceIds2.entrust_transaction)+ "："
                    + TradeService.queryList.get(activity.dialogIndex).getDealtQuantity()+ " "
                    + this.activity.getResources().getString(ResourceIds2.entrust_decrease)+ "："
                    + TradeService.queryList.get(activity.dialogIndex).getDeletedQuantity()+ "\n"
                    + this.activity.getResources().getString(ResourceIds2.price)+ "："
                    + this.activity.getPriceText(TradeService.queryList.get(activity.dialogIndex).getPriceLimitType().ordinal(), TradeService.queryList.get(activity.dialogIndex).getPrice());

                LayoutInflater inflater = LayoutInflater.from(activity.activity);
                activity.dialogView = inflater.inflate(LayoutIds.alert_dialog_entry_password,null);
                activity.passwordEdit = ((EditText) activity.dialogView.findViewById(ViewIds.password_text));
                activity.passwordEdit.setText("");
                activity.stockName = this.activity.getResources()
                        .getString(ResourceIds2.order_delete);
                activity.deleteDialog = new AlertDialog.Builder(activity.activity)
                        .setTitle(
                                activity.getResources().getString(
                                        ResourceIds2.delete_order_sure))
                        .setView(activity.dialogView)
                        .setMessage(rMsg)
                        .setPositiveButton(
                                activity.getResources().getString(
                                        ResourceIds2.ok_btn),
                                new DeletePasswordListener2(this))
                        .setNegativeButton(
                                activity.getResources().getString(
                                        ResourceIds2.cancal_btn),
                                new DeleteCancelListener4(this)).create();
                activity.deleteDialog.show();
                this.activity.orderAdapter.notifyDataSetChanged();
                return;
            }
            ToastHelper.showToast(
                    this.activity.activity,
                    this.activity.getResources().getString(
                            ResourceIds2.noselect_can_delete));
            return;
        } else {
            // Only the reduce button is left to handle, so any other id returns without action.
            if (view.getId() != ViewIds.decrease_order)
                return;
            // 改單
            if (BrokerConfig.brokerType != BrokerType.JIHSUN) {
                // Same login gate as for order and delete, with the ca_mgt_before_reduce toast on
                // failure.
                SafetyStore safetyStore = SafetyStore.getInstance();
                String customerName = safetyStore.getCustomerName();
                if ((!BrokerConfig.defaultEnabled)
                        || (customerName.length() != 0 && Q98Order.loggedIn && (UserInfoStore
                        .getLoginId().equals(safetyStore.getAccountNo())))) {

                    // The validity checks only run when dialogIndex >= 0, so a negative index goes
                    // to the reduce dialog without them.
                    if (activity.dialogIndex >= 0)
                        try {
                            // The three special-build flags are read once for the checks below.
                            boolean specialA = Quadetec.isSpecialA();
                            boolean specialB = (Quadetec.isSpecialB());
                            boolean specialC = (Quadetec.isSpecialC());
                            // Outside special builds B and C, an odd-lot order cannot be reduced
                            // and stops with the oddlot_cant_reduce toast. Builds B and C let
                            // odd-lot orders on to the next checks.
                            if ((!specialB)
                                    && (!specialC)

                                    && ((TradeService.queryList
                                    .get(this.activity.dialogIndex))
                                    .getAccountType() == AccountType.ODDLOT)) {
                                ToastHelper
                                        .showToast(
                                                this.activity.activity,
                                                this.activity.getResources()
                                                        .getString(ResourceIds2.oddlot_cant_reduce));
                                return;
                            }
                            // In special build A, a state code of 2 blocks the reduce.
                            if ((specialA)
                                    && ((TradeService.queryList
                                    .get(this.activity.dialogIndex))
                                    .getStatusCode() == 2)) {
                                ToastHelper.showToast(
                                        this.activity.activity,
                                        this.activity.getResources().getString(
                                                ResourceIds2.Cant_delete));
                                return;
                            }
                            // In special build B or C, an order whose status is SUBSCRIPT stops
                            // with the Cant_delete toast.
                            if (((specialB) || (specialC))

                                    && ((TradeService.queryList
                                    .get(this.activity.dialogIndex))
                                    .getStatus() == OrderStatus.SUBSCRIPT)) {
                                ToastHelper.showToast(
                                        this.activity.activity,
                                        this.activity.getResources().getString(
                                                ResourceIds2.Cant_delete));
                                return;
                            }
                        } catch (Exception e) {
                            // Any exception from the checks, such as a dialogIndex past the end of
                            // queryList, ends as the noselect_can_reduce toast instead of
                            // propagating.
                            ToastHelper
                                    .showToast(
                                            this.activity.activity,
                                            this.activity.getResources()
                                                    .getString(
                                                            ResourceIds2.noselect_can_reduce));
                            return;
                        }
                    // The reduce label is set before dialog 100 is shown.
                    this.activity.stockName = this.activity.getResources()
                            .getString(ResourceIds2.order_reduce);
                    if (this.activity.displayRows.size() > 0) {
                        // removeDialog drops any cached instance, so showDialog makes the activity
                        // build dialog 100 again through onCreateDialog. Without it, the earlier
                        // dialog would be reused as it was.
                        this.activity.removeDialog(100);
                        this.activity.showDialog(100);
                    } else {
                        ToastHelper
                                .showToast(
                                        this.activity.activity,
                                        this.activity
                                                .getResources()
                                                .getString(
                                                        ResourceIds2.noselect_can_reduce));
                    }
                    // The adapter is refreshed whether or not the dialog was shown.
                    this.activity.orderAdapter.notifyDataSetChanged();
                    return;
                }
                // The gate failed for reduce, so only this toast is shown.
                ToastHelper
                        .showToast(
                                this.activity.activity,
                                this.activity
                                        .getResources()
                                        .getString(
                                                ResourceIds2.ca_mgt_before_reduce));
                return;
            }

            // This is the ungated copy for the broker type skipped above. It runs the same three
            // checks and also lets a negative index through.
            if (activity.dialogIndex >= 0)
                try {
                    boolean specialA = Quadetec.isSpecialA();
                    boolean specialB = (Quadetec.isSpecialB());
                    boolean specialC = (Quadetec.isSpecialC());
                    if ((!specialB)
                            && (!specialC)

                            && ((TradeService.queryList
                            .get(this.activity.dialogIndex))
                            .getAccountType() == AccountType.ODDLOT)) {
                        ToastHelper
                                .showToast(
                                        this.activity.activity,
                                        this.activity.getResources()
                                                .getString(ResourceIds2.oddlot_cant_reduce));
                        return;
                    }
                    // In special build A, a state code of 2 stops the reduce.
                    if ((specialA)
                            && ((TradeService.queryList
                            .get(this.activity.dialogIndex))
                            .getStatusCode() == 2)) {
                        ToastHelper
                                .showToast(
                                        this.activity.activity,
                                        this.activity.getResources().getString(
                                                ResourceIds2.Cant_delete));
                        return;
                    }
                    if (((specialB) || (specialC))

                            && ((TradeService.queryList
                            .get(this.activity.dialogIndex))
                            .getStatus() == OrderStatus.SUBSCRIPT)) {
                        ToastHelper
                                .showToast(
                                        this.activity.activity,
                                        this.activity.getResources().getString(
                                                ResourceIds2.Cant_delete));
                        return;
                    }
                } catch (Exception e) {
                    // Exceptions from the checks end as the same noselect_can_reduce toast as in
                    // the gated copy.
                    ToastHelper.showToast(
                            this.activity.activity,
                            this.activity.getResources().getString(
                                    ResourceIds2.noselect_can_reduce));
                    return;
                }
            this.activity.stockName = this.activity.getResources().getString(
                    ResourceIds2.order_reduce);
            // Dialog 100 is rebuilt the same way as in the gated copy, or the toast is shown when
            // no row is selected.
            if (this.activity.displayRows.size() > 0) {
                this.activity.removeDialog(100);
                this.activity.showDialog(100);
            } else {
                ToastHelper
                        .showToast(
                                this.activity.activity,
                                this.activity
                                        .getResources()
                                        .getString(
                                                ResourceIds2.noselect_can_reduce));
            }
            this.activity.orderAdapter.notifyDataSetChanged();
            return;
        }
    }
}
