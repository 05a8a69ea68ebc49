/*
 * Runnable that shows a fixed failure toast on the static AirUpdatedActivity.sActivityContext; its
 * TimeoutTask owner is not read.
 */
package com.quadetec.android.quadetec.ui.setting;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowUpgradeFailToast implements Runnable {
    final TimeoutTask owner;

    ShowUpgradeFailToast(TimeoutTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.showToast(AirUpdatedActivity.sActivityContext, "無法連線至空中升級!");
    }
}
