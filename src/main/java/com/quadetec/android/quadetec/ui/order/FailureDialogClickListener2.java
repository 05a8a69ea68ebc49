/*
 * OK action for the order-failed alert: it sets the query screen's reload flag and closes the
 * order screen.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class FailureDialogClickListener2 implements DialogInterface.OnClickListener {
    final SubmitFailureRunnable outer;
    
    FailureDialogClickListener2(
        SubmitFailureRunnable outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
        // Set before finish so that Q98ProFutureQueryActivity sees the flag when it comes back.
        Q98ProFutureQueryActivity.needReload = true;
        this.outer.outer.activity.finish();
    }
}
