/*
 * Negative-button listener for the price type chooser. Its empty body leaves priceTypeIndex,
 * priceModeIndex and the price field untouched.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class PriceTypeCancelListener3 implements DialogInterface.OnClickListener {
    PriceTypeCancelListener3(SubmitButtonClickListener parent) { this.parent = parent; }

    final SubmitButtonClickListener parent;

    public void onClick(DialogInterface dialog, int which) {}
}
