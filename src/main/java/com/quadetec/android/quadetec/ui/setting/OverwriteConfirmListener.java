/*
 * On click, opens a second dialog asking, with a fixed literal message, whether an already
 * existing file should be downloaded again. Confirm hands the stored file path to
 * SettingPageDeleteListener, and cancel does nothing. The dialog is built on AirUpdatedActivity's
 * static context, not on the activity field.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quadetec.android.resources.ResourceIds2;

class OverwriteConfirmListener implements DialogInterface.OnClickListener {
   private final String filePath;

   final AirUpdatedActivity activity;

   OverwriteConfirmListener(AirUpdatedActivity activity, String filePath) {
      super();
      this.activity = activity;
      this.filePath = filePath;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      new AlertDialog.Builder(AirUpdatedActivity.sActivityContext)
      .setTitle(ResourceIds2.q98_menu1_1_3)
      .setMessage("檔案已存在,是否重新下載!")
      .setPositiveButton(ResourceIds2.cancal_btn, new OverwriteCancelListener(this))
      .setNegativeButton(ResourceIds2.confirm, new SettingPageDeleteListener(this, filePath))
      .show();
   }
}
