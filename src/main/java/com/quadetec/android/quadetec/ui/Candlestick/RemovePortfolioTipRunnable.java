/*
 * Shows a toast made from the track_tip_removeportfolio text, with the display name of
 * activity.lastSymbol filled in by formatSymbolText.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.ResourceIds2;

class RemovePortfolioTipRunnable implements Runnable {
    final ResultDataListener owner;

    RemovePortfolioTipRunnable(ResultDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastHelper.showToast(owner.activity.context, owner.activity.formatSymbolText(owner.activity.getResources().getString(ResourceIds2.track_tip_removeportfolio), owner.activity.getSymbolDisplayName(owner.activity.lastSymbol)));
    }
}
