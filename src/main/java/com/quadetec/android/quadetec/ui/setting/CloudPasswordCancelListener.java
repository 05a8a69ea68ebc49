/*
 * Click handler for the cancel button of the cloud-password prompt. Its click does nothing, so no
 * sync task starts.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

class CloudPasswordCancelListener implements DialogInterface.OnClickListener {

   final CloudPasswordPreferenceListener owner;

   CloudPasswordCancelListener(CloudPasswordPreferenceListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
