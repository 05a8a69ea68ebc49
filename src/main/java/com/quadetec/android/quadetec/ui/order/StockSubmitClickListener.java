/*
 * Handles the buttons of the Q98 stock order screen, picking the action by view id. Each of the
 * three choice buttons opens a single-choice dialog through choose; a pick stores the index in two
 * activity fields, shows the label on its button and closes the dialog, and picking price type 0
 * also opens dialog 2. The plus and minus buttons step the typed volume by one and keep it within
 * zero and maxOrderVolume. Submit reads the volume into orderUnit and checks, in this order,
 * login, stock, volume above zero, volume limit and a positive limit price; the first check that
 * fails shows its toast, and only when all of them pass is the confirm dialog 3 rebuilt and shown.
 */
package com.quadetec.android.quadetec.ui.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

/**
 * Buttons of the Q98 stock order screen: change stock, trade session, category, price type,
 * volume up/down, submit (checks, then the confirm dialog) and cancel.
 */
class StockSubmitClickListener implements View.OnClickListener {
    final Q98StockSubmitActivity activity;

    StockSubmitClickListener(Q98StockSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed in the chain below are ignored.
        int id = view.getId();
        if (id == ViewIds.btnChangeStock) {
            activity.searchStockFromInput();
        } else if (id == ViewIds.btnOrderType) {
            // The chosen position becomes both indexTypeIndex and tradeMode.
            choose(activity.indexTypes, activity.indexTypeIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.indexTypeIndex = which;
                    activity.tradeMode = which;
                    activity.orderTypeSpinner.setText(activity.indexTypes[which]);
                    dialog.dismiss();
                }
            });
        } else if (id == ViewIds.btnCategory) {
            // The chosen position becomes both orderTypeIndex and categoryIndex.
            choose(activity.orderTypes, activity.orderTypeIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.orderTypeIndex = which;
                    activity.categoryIndex = which;
                    activity.categorySpinner.setText(activity.orderTypes[which]);
                    dialog.dismiss();
                }
            });
        } else if (id == ViewIds.btnPriceType) {
            choose(activity.priceEditTypes, activity.priceEditIndex, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    activity.priceEditIndex = which;
                    activity.priceTypeSpinner.setText(activity.priceEditTypes[which]);
                    dialog.dismiss();
                    // The first entry is the limit price, which is typed in.
                    if (which == 0) {
                        activity.showDialog(2);
                    }
                }
            });
        } else if (id == ViewIds.ButtonPluse || id == ViewIds.ButtonMinus) {
            // Unparseable text reads as 0, so plus gives 1; minus on 0 gives -1, which is clamped
            // back to 0; a step past maxOrderVolume is held at maxOrderVolume.
            int volume = readVolume();
            volume += id == ViewIds.ButtonPluse ? 1 : -1;
            volume = Math.max(0, Math.min(volume, Q98StockSubmitActivity.maxOrderVolume));
            activity.volumeEdit.setText(String.valueOf(volume));
        } else if (id == ViewIds.OrderSubmit) {
            // orderUnit is stored before the checks run, so a rejected submit still leaves the
            // parsed volume in it.
            activity.orderUnit = readVolume();
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.unlogin));
            } else if (activity.stockCode.length() == 0) {
                ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.choise_stock_first));
            } else if (activity.orderUnit <= 0) {
                ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.volume_need_biggerthan_0));
            } else if (activity.orderUnit > Q98StockSubmitActivity.maxOrderVolume) {
                ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.Stock_biggerthan_499));
            } else if (activity.priceEditIndex == 0 && activity.orderPrice <= 0) {
                ToastHelper.showToast(activity, activity.getResources().getString(ResourceIds2.price_need_biggerthan_0));
            } else {
                // Android keeps a dialog per id once it has been created; removing it first makes
                // onCreateDialog build dialog 3 again from the current values.
                activity.removeDialog(3);
                activity.showDialog(3);
            }
        } else if (id == ViewIds.OrderCancel) {
            activity.closeActivity();
        }
    }

    /** An empty or non-numeric volume counts as 0. */
    private int readVolume() {
        try {
            // Trimming accepts surrounding spaces; a number too large for an int throws and
            // therefore reads as 0.
            return Integer.parseInt(activity.volumeEdit.getText().toString().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private void choose(String[] items, int checked, DialogInterface.OnClickListener listener) {
        // The cancel button has no listener, so it only closes the dialog and leaves the earlier
        // choice in place.
        new AlertDialog.Builder(activity).setTitle(ResourceIds2.select).setSingleChoiceItems(items, checked, listener)
                .setNegativeButton(ResourceIds2.cancal_btn, null).create().show();
    }
}
