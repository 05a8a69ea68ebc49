/*
 * Confirm listener of a price-entry dialog: it reads the typed price into the submit activity's
 * orderPrice and writes it back to amountText in display format. Input that parses to 0, or input
 * that does not parse while orderPrice is 0, falls back to the number already in amountText.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.resources.ViewIds;

class PriceInputConfirmListener implements DialogInterface.OnClickListener {
    final Q98StockSubmitActivity activity;
    private final View dialogView;

    PriceInputConfirmListener(Q98StockSubmitActivity activity, View view) {
        this.activity = activity;
        this.dialogView = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        EditText usernameEdit = (EditText) this.dialogView.findViewById(ViewIds.username_edit);
        try {
            // When parsing fails the earlier orderPrice is kept unless it is 0; typing "abc" with
            // a stored 12.5 leaves 12.5.
            activity.orderPrice = Float.parseFloat(usernameEdit.getText().toString());
            if (activity.orderPrice == 0.0f) {
                activity.orderPrice = Float.parseFloat(activity.amountText.getText().toString());
            }
        } catch (Exception e) {
            if (activity.orderPrice == 0.0f) {
                activity.orderPrice = Float.parseFloat(activity.amountText.getText().toString());
            }
        }
        // The price is shown as formatPriceDouble gives it, whichever of the paths above set it.
        activity.amountText.setText(Formatter.formatPriceDouble((double) activity.orderPrice, false));
    }
}
