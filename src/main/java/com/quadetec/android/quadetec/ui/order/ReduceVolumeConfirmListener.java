/*
 * Confirms a volume reduction for the order at Q98OptionQueryActivity.selectedRow in
 * FutureOrders.orderRecords. The number typed into rootView's username_edit field is parsed into
 * activity.reduceVolume and checked against the order's remaining volume. A valid amount loads
 * TradeSession with the order header and one or two legs. It then sends a FutureOrders query
 * chosen by futures support and queryType, clears the activity's selections, shows the reducing
 * wait dialog and redraws the list.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderItem3;
import com.quadetec.android.quadetec.data.order.TradeSession;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ReduceVolumeConfirmListener implements DialogInterface.OnClickListener {
    /**
     * The activity supplies rootView, context, resources, queryType, the selection lists,
     * loadingDialog and adapter, and it receives the parsed reduceVolume.
     */
    final Q98OptionQueryActivity activity;

    ReduceVolumeConfirmListener(Q98OptionQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // rootView must hold an EditText with id username_edit; otherwise the cast or the getText
        // call below throws.
        EditText editText = (EditText) activity.rootView.findViewById(ViewIds.username_edit);
        // A blank field, like text that is not a number or too large, counts as 0.
        if (editText.getText().toString().trim().length() > 0) {
            try {
                // parseInt accepts a leading sign, so "-3" parses to -3 and is then rejected by
                // the check below.
                activity.reduceVolume = Integer.parseInt(editText.getText().toString().trim());
            } catch (NumberFormatException e) {
                activity.reduceVolume = 0;
            }
        } else {
            activity.reduceVolume = 0;
        }
        // Accepted amounts run from 1 to total minus filled minus cancelled volume. With total 10,
        // filled 3 and cancelled 2 the remainder is 5, so 5 passes and 6 shows reduce_error. Zero
        // or less only shows a toast. A rejected amount sends nothing.
        if (activity.reduceVolume <= 0) {
            ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
        } else if (activity.reduceVolume > FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getTotalVolume() -
                FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFilledVolume() -
                FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getCancelledVolume()) {
            ToastHelper.showToast(activity.context, activity.getResources().getString(ResourceIds2.reduce_error));
        } else {
            // The session takes the side, price type and trade type as enum ordinals, with
            // reduceVolume as the quantity; the order's number, id, legs and price as the delete
            // sends them (OrderButtonListener).
            TradeSession.setSession(
                    FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getOrderType().ordinal(),
                    FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getPriceMode().ordinal(),
                    FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getOrderNo(),
                    FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getOrderId(),
                    FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getLegFlag(),
                    FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getDealCondition().ordinal(),
                    activity.reduceVolume,
                    FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getPrice(),
                    ""
            );
            // A null second leg means a one-leg order, so only setOrderInfo is filled. Otherwise
            // setOrderInfoB also gets the second leg's code, option type, year, month, strike and
            // side, each enum sent as its ordinal. FutureOrders.orderRecords is read at
            // selectedRow for every field, so that index must stay valid throughout.
            if (FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getSecondLeg() == null) {
                TradeSession.setOrderInfo(
                        String.valueOf(FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().code),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().optionType.ordinal(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().year,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().month,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().strike,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().side.ordinal()
                );
            } else {
                TradeSession.setOrderInfo(
                        String.valueOf(FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().code),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().optionType.ordinal(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().year,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().month,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().strike,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getFirstLeg().side.ordinal()
                );
                TradeSession.setOrderInfoB(
                        String.valueOf(FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getSecondLeg().code),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getSecondLeg().optionType.ordinal(),
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getSecondLeg().year,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getSecondLeg().month,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getSecondLeg().strike,
                        FutureOrders.orderRecords.get(Q98OptionQueryActivity.selectedRow).getSecondLeg().side.ordinal()
                );
            }
            // queryType 7 uses queryDealRecords only when futures are enabled. Every other case
            // queries the order history.
            if (Quadetec.isFutureEnabled()) {
                if (activity.queryType == 7) {
                    FutureOrders.queryDealRecords();
                } else {
                    FutureOrders.queryOrderHistory();
                }
            } else {
                FutureOrders.queryOrderHistory();
            }
            // The side, type and position selections are cleared only on this success path; a
            // rejected amount leaves them and the list as they were.
            activity.selectedSides.clear();
            activity.selectedTypes.clear();
            activity.selectedPositions.clear();
            activity.loadingDialog = LoadingDialog.showIndeterminateCancelable(
                    activity.context, "",
                    activity.getResources().getString(ResourceIds2.reducing_wait),
                    true, true);
            // The adapter redraws right after the selections are cleared, so the rows show the
            // empty selections.
            activity.adapter.notifyDataSetChanged();
        }
    }
}
