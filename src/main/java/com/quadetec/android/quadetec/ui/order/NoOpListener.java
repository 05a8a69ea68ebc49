/*
 * Dialog action for DownloadFailedTask that does nothing, so pressing it only closes the dialog.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {
    final DownloadFailedTask outer;
    
    NoOpListener(
        DownloadFailedTask outer
    ) {
        this.outer = outer;
    }

    
    @Override
    public void onClick(
        DialogInterface dialog,
        int which
    ) {
    }
}
