/*
 * Cancel action for the time-in-force dialog; it does nothing, so timeInForce and rodIndex keep
 * their values.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class CancelTrustConditionListener implements DialogInterface.OnClickListener {
    final ButtonClickListener3 outer;
    
    CancelTrustConditionListener(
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
