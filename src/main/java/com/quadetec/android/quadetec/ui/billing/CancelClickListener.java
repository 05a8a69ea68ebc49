/*
 * Click listener for a JavaScript dialog button that cancels the held JsResult on any click,
 * whatever button index is passed, so the page sees the prompt as declined.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.content.DialogInterface;
import android.webkit.JsResult;

class CancelClickListener implements DialogInterface.OnClickListener {
    final BillingChromeClient owner;
    private final JsResult jsResult;

    CancelClickListener(BillingChromeClient owner, JsResult jsResult) {
        this.owner = owner;
        this.jsResult = jsResult;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.cancel();

    }
}
