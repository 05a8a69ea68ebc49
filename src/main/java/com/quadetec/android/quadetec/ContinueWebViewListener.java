/*
 * Dialog button listener that starts WebViewActivity with the payment URL under the "url" extra.
 * It launches from Quadetec.getCurrentActivity(), and the ServiceExpiredDialogTask handed to the
 * constructor is ignored.
 */
package com.quadetec.android.quadetec;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.q98.ui.webview.WebViewActivity;

class ContinueWebViewListener  
  implements DialogInterface.OnClickListener
{
  ContinueWebViewListener(ServiceExpiredDialogTask paramServiceExpiredDialogTask)
  {
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("url", WebViewActivity.getPaymentUrl());
    Quadetec.getCurrentActivity().startActivity(new Intent(Quadetec.getCurrentActivity(), WebViewActivity.class).putExtras(localBundle));
  }
}
