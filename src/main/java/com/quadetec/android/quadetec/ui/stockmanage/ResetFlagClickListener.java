package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.DialogInterface;

/**
 * ResetFlag button on click listener
 */
class ResetFlagClickListener implements DialogInterface.OnClickListener {
    final CalendarPickerClickListener parent;

    /**
     * @param listener Calendar picker listener
     */
    ResetFlagClickListener(CalendarPickerClickListener listener) {
        parent = listener;
    }

    /**
     * clear loading flag
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.owner.isLoading = false;
    }
}
