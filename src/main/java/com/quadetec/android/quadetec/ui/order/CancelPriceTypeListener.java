/*
 * Cancel action for the price-type dialog; the empty body leaves priceMode and the visibility of
 * the price field as they were.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelPriceTypeListener implements DialogInterface.OnClickListener {
    final ButtonClickListener3 outer;
    
    CancelPriceTypeListener(
        ButtonClickListener3 outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
    }
}
