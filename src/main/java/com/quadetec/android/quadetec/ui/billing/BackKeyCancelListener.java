/*
 * Dialog key listener that cancels the held JsResult when the back key arrives, then returns false
 * so the event is not consumed and the dialog still does its own back-key handling.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class BackKeyCancelListener implements DialogInterface.OnKeyListener {
    final BillingChromeClient owner;
    private final JsResult jsResult;

    BackKeyCancelListener(BillingChromeClient owner, JsResult jsResult) {
        this.owner = owner;
        this.jsResult = jsResult;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface, int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key code is tested, not the action, so both the down and the up event of one
        // press call cancel.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            jsResult.cancel();
        }
        return false;
    }
}
