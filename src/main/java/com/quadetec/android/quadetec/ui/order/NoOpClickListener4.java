/*
 * Dialog click handler for OrderCAMgtActivity whose onClick does nothing; it keeps the activity
 * reference but never reads it.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class NoOpClickListener4 implements DialogInterface.OnClickListener {
    final OrderCAMgtActivity activity;

    NoOpClickListener4(OrderCAMgtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
