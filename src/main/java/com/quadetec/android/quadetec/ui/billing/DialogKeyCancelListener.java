/*
 * Dialog key listener that cancels the held JsResult on the back key and returns false, leaving
 * the event unconsumed so the dialog still handles it as usual.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class DialogKeyCancelListener implements DialogInterface.OnKeyListener {
    final BillingChromeClient owner;
    private final JsResult jsResult;

    DialogKeyCancelListener(BillingChromeClient owner, JsResult jsResult) {
        this.owner = owner;
        this.jsResult = jsResult;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Matches on the key code alone, so both the press and the release of back reach cancel.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            jsResult.cancel();
        }
        
        return false;
    }
}
