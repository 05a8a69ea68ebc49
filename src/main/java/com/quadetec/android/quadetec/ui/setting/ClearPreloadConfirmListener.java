/*
 * Runs when the user confirms clearing preloaded data. It logs out an active client session, then
 * shows a loading dialog on the settings fragment. It then starts a ClearPreloadThread so the slow
 * cleanup runs off the UI thread.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.ui.util.LoadingDialog;
import com.quadetec.android.resources.ResourceIds2;

class ClearPreloadConfirmListener implements DialogInterface.OnClickListener {
   final ClearPreloadPreferenceListener owner;

   ClearPreloadConfirmListener(ClearPreloadPreferenceListener owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if (Client.isLoggedIn()) {
         Client.logout();
      }
      String title = owner.fragment.getString(ResourceIds2.clear_data_preload)
            + "...";
      String progressValue = owner.fragment
            .getString(ResourceIds2.clear_data_msg);
      // The dialog is stored on the fragment so ClearPreloadDismissRunnable, reaching the fragment
      // through the owner chain, can dismiss this same instance.
      owner.fragment.loadingDialog = LoadingDialog.showWithMessage(
            owner.fragment, title, progressValue);
      new ClearPreloadThread(this).start();
   }
}
