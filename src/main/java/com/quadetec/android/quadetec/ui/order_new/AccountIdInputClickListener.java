/*
 * Opens a single-choice dialog over the activity's identityIds, preselecting the saved identity;
 * the owner's cancelListener receives the picked index.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;

class AccountIdInputClickListener implements View.OnClickListener {
    final SubscriptionActivity owner;

    AccountIdInputClickListener(final SubscriptionActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A fresh DialogHelper is created on every click.
        DialogHelper dialogHelper = new DialogHelper(owner);
        dialogHelper.showSingleChoiceStrings(owner.identityIds,
                owner.getSavedIdentity(), "身分字號", owner.cancelListener);
    }
}
