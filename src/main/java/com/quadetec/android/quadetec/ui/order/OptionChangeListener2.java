/*
 * Receives option chain events and, when one concerns what Q98ProOptionSubmitActivity shows, posts
 * a refresh task so the view work happens on the UI thread. Contracts and rows are matched by
 * reference, not by equals. Row updates and contract status changes are ignored.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.chain.ChainListener;
import com.quadetec.android.quadetec.data.chain.OptionContract;
import com.quadetec.android.quadetec.data.chain.OptionType;
import com.quadetec.android.quadetec.data.chain.QuoteRow;

class OptionChangeListener2
implements ChainListener {

    final Q98ProOptionSubmitActivity activity;

    OptionChangeListener2(
            Q98ProOptionSubmitActivity q98ProOptionSubmitActivity) {
        activity = q98ProOptionSubmitActivity;
    }

    @Override
    public void onListUpdated(
            OptionContract oc, OptionType type) {
        // Only the near or far contract triggers a refresh. The strike list is rebuilt for the leg
        // named by updatingFar, not for the contract in the event.
        if (oc == activity.nearContract
                || oc == activity.farContract) {
            activity.runOnUiThread(
                new RefreshOptionsRunnable(this));
        }
    }

    @Override
    public void onQuoteUpdated(
            OptionContract oc) {
        // A quote change for the contract on the info view refreshes that view, and also rebuilds
        // the strikes if a selection index holds the reset marker.
        if (activity.optionInfoView
                .getOption() == oc) {
            activity.runOnUiThread(
                new ResetSelectionRunnable(this));
        }
    }

    @Override
    public void onRowStatusChanged(
            OptionContract oc,
            OptionType type, QuoteRow item) {
        // Compared with the row on display, so a status change on any other row is dropped.
        if (activity.optionInfoView
                .getOptionItem() == item) {
            activity.runOnUiThread(
                new RefreshOptionRunnable2(this));
        }
    }

    @Override
    public void onRowUpdated(
            OptionContract oc,
            OptionType type, QuoteRow item) {
        // empty
    }

    @Override
    public void onContractStatusChanged(
            OptionContract oc) {
        // empty
    }
}
