/*
 * Treats Back in a JavaScript confirm dialog as a refusal by cancelling the result. Returning
 * false leaves the key to the dialog's default handling, which can also dismiss it.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

class JsConfirmKeyListener implements DialogInterface.OnKeyListener {
  private final JsResult result;
  final WebChromeAlertClient owner;
  
  JsConfirmKeyListener(WebChromeAlertClient client, JsResult jsResult)
  {
    this.owner = client;
    this.result = jsResult;
  }
  
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      this.result.cancel();
    }
    return false;
  }
}
