/*
 * Confirms a volume reduction for the order row picked on the stock query screen. It parses the
 * volume field into the static reduceVolume and checks it against the row's remaining quantity. It
 * then fills OrderForm in a basic or a detailed layout depending on the broker type, starts a
 * TradeService request, clears the selection and shows a wait dialog. The row is read from
 * TradeService.queryList at the static selectedIndex, so both must still refer to the same order
 * when this runs.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.order.AccountType;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.OrderForm;
import com.quadetec.android.quadetec.data.order.OrderRecord5;
import com.quadetec.android.quadetec.data.order.OrderStatus;
import com.quadetec.android.quadetec.data.order.TradeService;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class ReduceConfirmListener3 implements DialogInterface.OnClickListener {
    ReduceConfirmListener3(Q98StockQueryActivity activity) { this.activity = activity; }

    final Q98StockQueryActivity activity;

    public void onClick(DialogInterface dialog, int whichButton)
    {
        // Blank, non-numeric or too-large input becomes 0 and is rejected below.
        if (activity.volumeEdit.getText().toString().trim().length() > 0)
            try {
                // Trimming lets input such as " 5 " parse as 5.
                Q98StockQueryActivity.reduceVolume = Integer.parseInt(activity.volumeEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                Q98StockQueryActivity.reduceVolume = 0;
            }
        else
            Q98StockQueryActivity.reduceVolume = 0;
        // Zero here covers blank, non-numeric and too-large input, and negative input as well:
        // "-3" parses but fails this check. Each rejection returns after a toast and leaves the
        // field and selection as they were.
        if (Q98StockQueryActivity.reduceVolume <= 0) {
            ToastHelper.showToast(activity.context, activity.getResources().getString(R.string.volume_need_biggerthan_0));
            return;
        }
        // Remaining quantity is quantity minus filled minus deleted. With 10 ordered, 3 filled and
        // 2 deleted, up to 5 may be reduced and 6 is rejected.
        if (Q98StockQueryActivity.reduceVolume > TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getQuantity()
            - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getFilledQuantity()
            - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getDeletedQuantity()) {
            ToastHelper.showToast(activity.context, activity.getResources().getString(R.string.reduce_error));
            return;
        }
        // SINO_PAC gets only the basic form: code, product code, the account type and price limit
        // ordinals, the volume, and 1 for a SUBSCRIPT status or 2 for any other.
        if (BrokerConfig.getBrokerType() == BrokerType.SINO_PAC) {
            OrderForm.setOrderBasic(TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getCode(),
                TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getProductCode(),
                TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType().ordinal(),
                TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPriceLimitType().ordinal(),
                Q98StockQueryActivity.reduceVolume,
                (TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatus() == OrderStatus.SUBSCRIPT) ? 1 : 2);
        }
        else {
            // For MEGA, EASYTRADE and SPTRADE, an ODDLOT row sends the quantity left after the
            // reduction instead of the amount removed. With 5 remaining and a reduction of 2, the
            // form gets 3.
            if (BrokerConfig.getBrokerType() == BrokerType.MEGA
                    || BrokerConfig.getBrokerType() == BrokerType.EASYTRADE
                    || BrokerConfig.getBrokerType() == BrokerType.SPTRADE)
                if (TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType()
                        == AccountType.ODDLOT)
                    Q98StockQueryActivity.reduceVolume = TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).
                    getQuantity()
                    - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getFilledQuantity()
                    - TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getDeletedQuantity()
                    - Q98StockQueryActivity.reduceVolume;
            // The detail form adds side, price, extra price, sub code and order name to the basic
            // fields, and passes empty strings in two slots.
            if (activity.queryType == 7)
                OrderForm.setOrderDetailWithName(TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getCode(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getProductCode(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType().ordinal(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getSide().ordinal(),
                    Q98StockQueryActivity.reduceVolume,
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPriceLimitType().ordinal(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPrice(),
                    (TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatus() == OrderStatus.SUBSCRIPT) ? 1 : 2,
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getExtraPrice(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getSubCode(), "",
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getOrderName(),
                "");
            else
                OrderForm.setOrderDetailWithName(TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getCode(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getProductCode(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getAccountType().ordinal(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getSide().ordinal(),
                    Q98StockQueryActivity.reduceVolume,
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPriceLimitType().ordinal(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getPrice(),
                    (TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getStatus() == OrderStatus.SUBSCRIPT) ? 1 : 2,
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getExtraPrice(),
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getSubCode(), "",
                    TradeService.queryList.get(Q98StockQueryActivity.selectedIndex).getOrderName(),
                    "");

        }

        // The request starts only once every check above has passed and the form is filled.
        TradeService.requestPositions();
        // The three selection lists are cleared together, and the adapter is notified at the end
        // so the redraw sees no old selection.
        activity.selectedRows.clear();
        activity.selectedPrices.clear();
        activity.selectedStatuses.clear();
        // The wait dialog is cancelable and stored on the activity's loadingDialog field.
        activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(activity.context, "",
            activity.getResources().getString(R.string.reducing_wait), true, true);
        // Blanking the field means the next confirm, unless a volume is typed, parses as 0 and is
        // rejected.
        activity.volumeEdit.setText("");
        activity.adapter.notifyDataSetChanged();
    }
}
