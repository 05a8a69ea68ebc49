/*
 * Dialog button handler for Q98FutureQueryActivity whose onClick returns at once, so the button
 * adds no action of its own.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.DialogInterface;

class NoopClickListener implements android.content.DialogInterface.OnClickListener {
        
        NoopClickListener(final Q98FutureQueryActivity activity) {
            this._main = activity;
        }
        
        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            return;
        }
        
        final Q98FutureQueryActivity _main;
}
