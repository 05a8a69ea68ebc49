/*
 * Runs on the UI thread after quote updates: reloads the quotes, clears isVisible and redraws the
 * state adapter. It shows a no-stock toast when quoteList is left empty.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.ui.util.ToastHelper;
import com.quadetec.android.resources.R;

class SpecialStataRefreshTask implements Runnable {
    final SpecialStataActivity activity;

    SpecialStataRefreshTask(SpecialStataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadQuotes();
        activity.isVisible = false;
        activity.stateAdapter.notifyDataSetChanged();
        if (activity.quoteList.size() == 0) ToastHelper.showToast(activity.activity, activity.getResources().getString(R.string.no_stock));
    }
}
