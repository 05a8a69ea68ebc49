/*
 * Checks a futures order form when it is clicked and, if every check passes, shows managed dialog
 * 3 on the owning activity. It reads volume, price and the chosen commodity name from views and
 * writes the parsed volume into activity.volume. It then tests, in order, login, the commodity
 * selection, price for fixed-price mode, volume above zero, a per-commodity maximum volume and a
 * blocked-FOK flag. The first test that fails shows its toast, and no later test runs. Any
 * exception, such as an unparsable number, ends in the generic retry toast.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class FuturesOrderClickListener implements View.OnClickListener {
    final OrderSubmitActivity activity;

    FuturesOrderClickListener(OrderSubmitActivity activityInstance) {
        activity = activityInstance;
    }

    @Override
    public void onClick(View view) {
        try {
            EditText edtVolume = (EditText) activity.findViewById(ViewIds.EditTextVolume);
            EditText edtPrice = (EditText) activity.findViewById(ViewIds.EditTextPrice);
            TextView tvOptionName = (TextView) activity.findViewById(ViewIds.TextViewOptionName);
            // Parsing happens before the login test, so an empty or non-numeric volume throws and
            // the user sees the retry toast, not the login message.
            activity.volume = Integer.parseInt(edtVolume.getText().toString());
            if (!Client.isLoggedIn()) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                        ResourceIds2.unlogin));
            } else if (tvOptionName.getText().toString().equals("----")) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                        ResourceIds2.choise_futrue));
            } else if (activity.selectedSymbol.length() == 0) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                        ResourceIds2.choise_futrue));
            } else if (activity.priceMode == PriceMode.FIXING
                    && Float.parseFloat(edtPrice.getText().toString()) <= 0.0F) {
                ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                        ResourceIds2.price_need_biggerthan_0));
            } else {
                // The label lets each branch leave the block early; nothing follows the block, so
                // a break here ends the method.
                label0: {
                    if (activity.volume > 0) {
                        // commodities carrying code 18 allow a larger maximum volume
                        int maxVolume = 100;
                        // The limit starts at 100 and becomes 499 if any sector code is 18. For
                        // example, volume 200 passes for a commodity in sector 18 but fails
                        // otherwise with the message "<maximum_number> 100".
                        for (Integer cfiCode : (java.util.List<Integer>) CommodityData.securitiesStore.get(activity.selectedSymbol).getSectors()) {
                            if (cfiCode.intValue() == 18) {
                                maxVolume = 499;
                                break;
                            }
                        }

                        if (activity.volume > maxVolume) {
                            ToastHelper.showToast(activity, new StringBuilder(String.valueOf(
                                    Quadetec.getAppContext().getString(
                                            ResourceIds2.maximum_number))).append(" ").append(maxVolume)
                                    .toString());
                        } else {
                            // Both values are static on OrderSubmitActivity, so they are shared by
                            // every instance. When FOK is blocked, the retry text is shown with
                            // the enum name appended.
                            if (OrderSubmitActivity.fokBlocked && OrderSubmitActivity.timeInForce == TimeInForce.FOK) {
                                ToastHelper.showToast(activity,
                                        new StringBuilder(String.valueOf(Quadetec.getAppContext()
                                                .getString(ResourceIds2.Data_error_retry))).append(" ")
                                                .append(OrderSubmitActivity.timeInForce.name()).toString());
                                break label0;
                            }

                            // showDialog reuses a managed dialog once it has been created, so
                            // removing it first makes onCreateDialog rebuild it from the current
                            // form values.
                            activity.removeDialog(3);
                            activity.showDialog(3);
                            break label0;
                        }
                    } else {
                        ToastHelper.showToast(activity, Quadetec.getAppContext().getString(
                                ResourceIds2.volume_need_biggerthan_0));
                    }
                }
            }
        } catch (Exception exception) {
            // Catches every exception from the lookups and parsing above, so no failure escapes
            // the click handler.
            ToastHelper.showToast(activity,
                    Quadetec.getAppContext().getString(ResourceIds2.Data_error_retry));
        }
    }
}
