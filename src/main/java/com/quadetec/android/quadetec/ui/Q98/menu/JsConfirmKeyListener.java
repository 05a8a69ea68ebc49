package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

/**
 * Answers a JavaScript confirm with false when the dialog is left with the back key.
 */
class JsConfirmKeyListener implements DialogInterface.OnKeyListener {
  private final JsResult result;
  final WebChromeAlertClient owner;
  
  JsConfirmKeyListener(WebChromeAlertClient paramWebChromeAlertClient, JsResult paramJsResult)
  {
    this.owner = paramWebChromeAlertClient;
    this.result = paramJsResult;
  }
  
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      this.result.cancel();
    }
    // Returning false leaves normal back handling to the dialog, so it still closes.
    return false;
  }
}
