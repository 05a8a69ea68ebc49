package com.quadetec.android.quadetec;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.q98.ui.webview.WebViewActivity;

/**
 * Opens WebViewActivity on the payment URL from Quadetec.currentActivity2. The dialog task passed
 * in is not kept.
 */
class ContractWebViewListener implements DialogInterface.OnClickListener
{
  ContractWebViewListener(ContractDialogTask paramContractDialogTask)
  {
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("url", WebViewActivity.getPaymentUrl());
    Quadetec.currentActivity2.startActivity(new Intent(Quadetec.currentActivity2, WebViewActivity.class).putExtras(localBundle));
  }
}
