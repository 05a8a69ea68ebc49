/*
 * Dialog button handler for Q98FutureQueryActivity that cancels the dialog it is attached to;
 * onClick never reads the stored activity.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {
        
        DismissClickListener(final Q98FutureQueryActivity activity) {
            this._main = activity;
        }
        
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.cancel();
        }
        
        final Q98FutureQueryActivity _main;
}
