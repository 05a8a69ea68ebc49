/*
 * Click listener for a JavaScript dialog button that confirms the held JsResult on any click,
 * ignoring the button index, so the page sees the prompt as accepted.
 */
package com.quadetec.android.quadetec.ui.billing;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final BillingChromeClient owner;
    private final JsResult jsResult;

    ConfirmClickListener(BillingChromeClient owner, JsResult jsResult) {
        this.owner = owner;
        this.jsResult = jsResult;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        jsResult.confirm();
    }
}
