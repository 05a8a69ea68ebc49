/*
 * Handles a dialog button by opening CandlestickAllEditerActivty for the activity's current item,
 * then cancels the dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class EditerStartListener implements DialogInterface.OnClickListener {
    final CandlestickToolsActivity activity;

    EditerStartListener(CandlestickToolsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle mBundleLocal = new Bundle();
        // The item id goes in the extras under the case-sensitive key "Id".
        mBundleLocal.putInt("Id", activity.itemId);
        Intent mToEditer = new Intent();
        mToEditer.putExtras(mBundleLocal);
        mToEditer.setClass(activity.activityContext,
                CandlestickAllEditerActivty.class);
        activity.activityContext.startActivity(mToEditer);
        dialog.cancel();
    }
}
