/*
 * Opens the owning WarrantTActivity's broker menu on click; the clicked view itself is ignored.
 */
package com.quadetec.android.quadetec.ui.warrant;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final WarrantTActivity activity;

    RefreshClickListener2(WarrantTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBrokerMenu();
    }
}
