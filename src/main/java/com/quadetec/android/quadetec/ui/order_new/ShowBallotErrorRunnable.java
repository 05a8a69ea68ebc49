/*
 * Toasts the ballot query's failure message, which BallotDateQueryCallback stored in
 * selectedLabel, using the subscription activity's context.
 */
package com.quadetec.android.quadetec.ui.order_new;

import com.quadetec.android.quadetec.ui.util.ToastHelper;

class ShowBallotErrorRunnable implements Runnable {
    final BallotDateQueryCallback owner;

    ShowBallotErrorRunnable(final BallotDateQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // selectedLabel is read when the runnable runs, not when it is posted.
        ToastHelper.showToast(owner.owner.activity, owner.owner.selectedLabel);
    }
}
