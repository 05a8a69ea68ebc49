/*
 * Handles OK on the cloud-password prompt. It reads the typed password and starts two sync tasks
 * bound to the settings fragment.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import com.quadetec.android.quadetec.data.portfolio.PortfolioSyncTask;

class CloudPasswordOkListener implements DialogInterface.OnClickListener {
   private final EditText edit;

   final CloudPasswordPreferenceListener owner;

   CloudPasswordOkListener(CloudPasswordPreferenceListener owner,
         EditText edit) {
      super();
      this.owner = owner;
      this.edit = edit;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // The text is read at click time, when the field holds what the user typed. The prompt's
      // length filter caps it at 8 characters.
      String passwordText = edit.getText().toString();
      // Two classes share the simple name PortfolioSyncTask. This one is fully qualified to select
      // the class in this package. The next line uses the imported data-layer class, which
      // receives the password.
      new com.quadetec.android.quadetec.ui.setting.PortfolioSyncTask(owner.fragment).execute();
      new PortfolioSyncTask(owner.fragment, passwordText).execute();
   }
}
