/*
 * Dialog button handler that cancels the dialog it is attached to, for whatever button index is
 * passed.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

final DiyTrendActivity host;

CancelDialogListener(DiyTrendActivity trenddiy) {
    host = trenddiy;
}

@Override
public void onClick(DialogInterface dlg, int which) {
    dlg.cancel();
}
}
