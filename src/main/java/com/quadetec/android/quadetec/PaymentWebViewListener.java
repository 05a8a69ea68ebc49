/*
 * Opens WebViewActivity for payment from the context given at construction. It passes the payment
 * URL with handleBack and payment_flag set to true, then cancels the dialog whose button was
 * clicked.
 */
package com.quadetec.android.quadetec;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.q98.ui.webview.WebViewActivity;

class PaymentWebViewListener implements DialogInterface.OnClickListener
{

	  private final Context context;
	  
	  PaymentWebViewListener(Context context)
	  {
	    this.context = context;
	  }
	  
	public void onClick(DialogInterface paramDialogInterface, int paramInt) 
	{
	Bundle localBundle = new Bundle();
	localBundle.putString("url", WebViewActivity.getPaymentUrl());
	Intent paymentIntent = new Intent(context, WebViewActivity.class);
	localBundle.putBoolean("handleBack", true);
	localBundle.putBoolean("payment_flag", true);
	// Both flags are put into the bundle before putExtras copies its entries into the intent, so
	// they reach the started activity.
	paymentIntent.putExtras(localBundle);
	context.startActivity(paymentIntent);
	paramDialogInterface.cancel();
	}
}
