/*
 * OK button after login, choosing where to go next. When the app is licensed, it just finishes the
 * activity. Otherwise, when FromOtherActivityTag is false, it opens the order menu with request
 * code 0. When the tag is true, it sets the LoginManager2 source to FromMainMenu, opens trade
 * management with LOGIN_FROM_TAG set to true and request code 1, and finishes itself.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.LoginManager2;

final class LoginDialogOkListener
  implements DialogInterface.OnClickListener
{
  final Q98MulitpleLoginActivity activity;

  LoginDialogOkListener(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (Quadetec.isLicensed())
    {
      this.activity.finish();
      return;
    }
    if (!this.activity.FromOtherActivityTag)
    {
      Intent menuIntent = new Intent();
      menuIntent.setClass(Q98MulitpleLoginActivity.currentActivity5, Q98OrderMenueActivity.class);
      this.activity.startActivityForResult(menuIntent, 0);
      return;
    }
    // This test is always true here, because the false case has already returned above.
    if (this.activity.FromOtherActivityTag)
    {
      LoginManager2.setSource("FromMainMenu");
      Bundle localBundle = new Bundle();
      localBundle.putBoolean("LOGIN_FROM_TAG", true);
      Intent localIntent = new Intent();
      localIntent.setClass(this.activity, TradeManagementActivity.class);
      // Reuses an existing trade
      // management screen instead of stacking a new one.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      localIntent.putExtras(localBundle);
      this.activity.startActivityForResult(localIntent, 1);
      this.activity.finish();
    }
  }
}
