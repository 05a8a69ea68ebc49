/*
 * Dialog handler that, for any choice, starts WarrantActivity, finishes the current activity and
 * closes the dialog.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.ui.warrant.WarrantActivity;

class WarrantNavigationListener implements DialogInterface.OnClickListener {
    final Commodityselector_q98 activity;

    WarrantNavigationListener(Commodityselector_q98 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivity(new Intent(this.activity, WarrantActivity.class));
        // finish removes this screen from the back stack, so Back from the warrant screen does not
        // return here.
        this.activity.finish();
        dialog.cancel();
    }
}
