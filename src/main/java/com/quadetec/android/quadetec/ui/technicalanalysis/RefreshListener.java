/*
 * Callback that, when the trade refresh completes, runs RefreshUiTask on the current activity's UI
 * thread.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.TradeRefreshCallback;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;

class RefreshListener implements TradeRefreshCallback {

    @Override
    public void onComplete() {
        ActionMenuActivity.getCurrentActivity().runOnUiThread(new RefreshUiTask(this));
    }
}
