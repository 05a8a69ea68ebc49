/*
 * Handles a tap on an account row. It records the position and the list shown at that moment, then
 * rebuilds password dialog 100 and resizes it. SavePasswordListener later reads
 * pendingLoginAccounts at selectedIndex, so both are set before the dialog appears.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.view.View;
import android.widget.AdapterView;

class LoginItemClickListener implements AdapterView.OnItemClickListener {
    final Q98MulitpleLoginActivity owner;

    LoginItemClickListener(Q98MulitpleLoginActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.owner.selectedIndex = position;
        this.owner.pendingLoginAccounts = this.owner.displayAccounts;
        this.owner.removeDialog(100);
        this.owner.showDialog(100);
        this.owner.resizeDialog(this.owner.passwordDialog);
    }
}
