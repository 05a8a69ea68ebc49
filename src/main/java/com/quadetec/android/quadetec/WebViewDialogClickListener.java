package com.quadetec.android.quadetec;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.q98.ui.webview.WebViewActivity;

/**
 * Opens WebViewActivity with the payment URL and finishes the current activity.
 *
 */
class WebViewDialogClickListener implements DialogInterface.OnClickListener {

	/**
	 * Kept but unused; the activity is taken from Quadetec.getCurrentActivity() instead.
	 */
	final ImportantMessageTask parent;
	
	WebViewDialogClickListener(ImportantMessageTask parent) {
	     this.parent = parent;
	}
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putString("url", WebViewActivity.getPaymentUrl());
        Quadetec.getCurrentActivity().startActivity(
        		new Intent(Quadetec.getCurrentActivity(), WebViewActivity.class).putExtras(bundle));
        // The current activity is finished after the web view is launched, so back does not return
        // to it.
        Quadetec.getCurrentActivity().finish();
	}
}
