/*
 * Dialog button. When the app is licensed, it clears SetupConfig's static setupList and brings the
 * Quadetec activity back to the front. When unlicensed, it only finishes this activity.
 */
package com.quadetec.android.quadetec.ui.order_new;

import android.content.DialogInterface;
import android.content.Intent;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.order.SetupConfig;

final class RestartAppListener
  implements DialogInterface.OnClickListener
{
  final Q98MulitpleLoginActivity activity;

  RestartAppListener(Q98MulitpleLoginActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    if (Quadetec.isLicensed())
    {
      // After this clear, setupList stays empty until something fills it again.
      SetupConfig.setupList.clear();
      Intent localIntent = new Intent(this.activity, Quadetec.class);
      // Drops every activity above the existing root instance.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      this.activity.startActivity(localIntent);
      return;
    }
    this.activity.finish();
  }
}
