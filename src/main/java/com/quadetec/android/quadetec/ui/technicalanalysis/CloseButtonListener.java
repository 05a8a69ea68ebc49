/*
 * Dialog button handler whose click method is empty, so it changes no state.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.content.DialogInterface;

class CloseButtonListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
    }
}
