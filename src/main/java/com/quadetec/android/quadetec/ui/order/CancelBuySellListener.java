/*
 * Cancel action for the buy/sell dialog; it does nothing, so the dialog closes and the earlier
 * selection stays.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelBuySellListener implements DialogInterface.OnClickListener {
    final ButtonClickListener3 outer;
    
    CancelBuySellListener(
        ButtonClickListener3 outer
    ) {
        this.outer = outer;
    }

    
    /**
     * AlertDialog buttons dismiss the dialog on their own, so an empty body is enough.
     */
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
    }
}
