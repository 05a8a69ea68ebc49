/*
 * Touch handler that switches the screen into search mode on first touch. It leaves the mode alone
 * in the us market or when search mode is already active.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener2 implements View.OnTouchListener {
    final ManagePortfolio_add_q98k screen;

    SearchTouchListener2(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (screen.market.equals(Market.us)) {

        } else if (screen.viewMode.equals(ViewMode.SEARCH)) {

        } else {
            screen.viewMode = ViewMode.SEARCH;
            screen.resetSearch();
        }
        // Returning false leaves the touch unconsumed, so the view's normal handling, such as
        // focusing and typing, still happens.
        return false;
    }
}
