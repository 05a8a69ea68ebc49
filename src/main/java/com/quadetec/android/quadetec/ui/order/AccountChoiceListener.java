/*
 * Stores the tapped account position as accountIndex, shows that account's name in the label and
 * closes the picker.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class AccountChoiceListener implements DialogInterface.OnClickListener {
    AccountChoiceListener(FilterClickListener filterClickListener) {
        this.outer = filterClickListener;
    }

    public void onClick(DialogInterface dialog2, int which) {
        this.outer.activity.accountIndex = which;
        // Positions match accountNames, the array the picker was built from, so the third entry
        // gives which 2 and the label shows accountNames[2].
        this.outer.activity.accountView.setText(this.outer.activity.accountNames[this.outer.activity.accountIndex]);
        dialog2.dismiss();
    }

    final FilterClickListener outer;
}
