/*
 * Switches the static reservation flag on or off when the order-type button is pressed, and
 * reshapes the order form to match. Turning it on may lock the price spinner for a close, then
 * adjusts controls by Order.resumeCount: for 2 it forces a single order with only the first price
 * choice, and for 1 it swaps the trade-condition list. Turning it off unlocks the price spinner
 * and puts back the adapters held on the activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.OrderCategory;
import com.quadetec.android.quadetec.data.order.PriceMode;
import com.quadetec.android.quadetec.data.order.TimeInForce;
import com.quadetec.android.resources.ResourceIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class ReservationToggleListener implements View.OnClickListener {

    final OrderSubmitActivity activity;

    ReservationToggleListener(OrderSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button orderType = (Button) activity.findViewById(ViewIds.Ordertype);
        if (!OrderSubmitActivity.reservation) {
            // This mirrors PositionModeListener: reservation together with CLOSE_POSITION means
            // FIXING price mode, with the spinner pinned at index 0 and disabled.
            if (activity.orderCategory == OrderCategory.CLOSE_POSITION) {
                activity.priceMode = PriceMode.FIXING;
                activity.priceSpinner.setSelection(0);
                activity.priceSpinner.setEnabled(false);
            } else {
                activity.priceSpinner.setEnabled(true);
            }
            OrderSubmitActivity.reservation = true;
            orderType.setText(Quadetec.getAppContext().getString(ResourceIds2.inReservation));
            Button buySell2Button = (Button) activity.findViewById(ViewIds.ButtonBuySell2);
            Button putCall2Button = (Button) activity.findViewById(ViewIds.ButtonPutCall2);
            Button price2Button = (Button) activity.findViewById(ViewIds.ButtonPrice2);
            Button isSingleButton = (Button) activity.findViewById(ViewIds.ButtonIsSingle);
            TextView textViewMonth2 = (TextView) activity.findViewById(ViewIds.TextViewMonth2);
            TextView textView05 = (TextView) activity.findViewById(ViewIds.TextView05);
            if (Order.resumeCount == 2) {
                // A FOK setting is replaced by IOC and the ButtonFOK label follows, while ROD and
                // IOC are left as they are.
                if (OrderSubmitActivity.timeInForce == TimeInForce.FOK) {
                    Button buttonFOK = (Button) activity.findViewById(ViewIds.ButtonFOK);
                    OrderSubmitActivity.timeInForce = TimeInForce.IOC;
                    buttonFOK.setText("IOC");
                }
                // A new one-item adapter, built from the first entry of activity.priceAdapter,
                // replaces the spinner's list, so the full list stays in priceAdapter for the
                // switch back.
                CharSequence[] string = new CharSequence[1];
                string[0] = (CharSequence) activity.priceAdapter.getItem(0);
                final ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_spinner_item, string);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.priceSpinner.setAdapter(arrayAdapter);
                activity.priceSpinner.setSelection(0);
                // The order is forced to a single leg. The second leg's side, put/call, price and
                // month controls and the price panel are hidden before updateSingleLayout(false)
                // is called.
                isSingleButton.setText(Quadetec.getAppContext().getString(ResourceIds2.single));
                activity.isSingleOrder = true;
                putCall2Button.setVisibility(View.GONE);
                buySell2Button.setVisibility(View.GONE);
                price2Button.setVisibility(View.GONE);
                textViewMonth2.setVisibility(View.GONE);
                textView05.setVisibility(View.GONE);
                activity.pricePanel.setVisibility(View.GONE);
                activity.updateSingleLayout(false);
            } else if (Order.resumeCount == 1) {
                // With resumeCount 1, the trade-condition spinner gets the RODIOC list for FIXING
                // and the IOC list for any other price mode, starting at entry 0.
                if (activity.priceMode == PriceMode.FIXING) {
                    final ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_spinner_item, Quadetec.getAppContext().getResources().getStringArray(ResourceIds.RODIOC));
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.tradeConditionSpinner.setAdapter(arrayAdapter);
                } else {
                    final ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_spinner_item, Quadetec.getAppContext().getResources().getStringArray(ResourceIds.IOC));
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.tradeConditionSpinner.setAdapter(arrayAdapter);
                }
                activity.tradeConditionSpinner.setSelection(0);
            }
        } else {
            // The spinner is unlocked whatever the order category, so a close that was pinned to
            // FIXING becomes editable again.
            activity.priceSpinner.setEnabled(true);
            OrderSubmitActivity.reservation = false;
            orderType.setText(Quadetec.getAppContext().getString(ResourceIds2.instock));
            // For resumeCount 1, FIXING returns to the activity's fixingAdapter at entry 0, and
            // other modes get a fresh FOK list with entry 1 selected. Any other resumeCount puts
            // back the full priceAdapter, but this method does not undo the single-order flag or
            // the hidden views.
            if (Order.resumeCount == 1) {
                if (activity.priceMode == PriceMode.FIXING) {
                    activity.tradeConditionSpinner.setAdapter(activity.fixingAdapter);
                    activity.tradeConditionSpinner.setSelection(0);
                } else {
                    final ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(activity, android.R.layout.simple_spinner_item, Quadetec.getAppContext().getResources().getStringArray(ResourceIds.FOK));
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    activity.tradeConditionSpinner.setAdapter(arrayAdapter);
                    activity.tradeConditionSpinner.setSelection(1);
                }
            } else
                activity.priceSpinner.setAdapter(activity.priceAdapter);
        }
    }

}
