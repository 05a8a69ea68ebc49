/*
 * Runs on the UI thread once warrant data is ready and writes the implied volatility into the
 * fragment's fluctuation field as a percentage.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.util.Log;

class TargetPriceRefreshRunnable implements Runnable {

    final WarrantDataSuccessListener listener;

    TargetPriceRefreshRunnable(WarrantDataSuccessListener param) {
        listener = param;
    }

    public void run() {
        Log.d("testSC", "warrantSC onRunDataSuccess()");
        if (listener.fragment.canCalculateImpliedVolatility()) {
            // A -999 result clears the field. Any other result is scaled by 100 and shown with two
            // decimals, so 0.2345 becomes "23.45". When calculation is not possible the field is
            // cleared too.
            if (listener.fragment.calculateImpliedVolatility() == -999) {
                listener.fragment.fluctuationEdit.setText("");
            } else {
                listener.fragment.fluctuationEdit.setText(String.format("%.2f",
                        listener.fragment.calculateImpliedVolatility() * 100));
            }
        } else {
            listener.fragment.fluctuationEdit.setText("");
        }
    }
}
