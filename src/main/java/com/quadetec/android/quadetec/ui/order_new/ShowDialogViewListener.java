/*
 * Opens dialog 1 as a new application. requestType is set to 0 first, so CaSignClickListener and
 * CaReplyListener take the application path.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;

class ShowDialogViewListener implements View.OnClickListener {
    final CertificateActivity2 owner;

    ShowDialogViewListener(CertificateActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.requestType = 0;
        this.owner.showDialog(1);
    }
}
