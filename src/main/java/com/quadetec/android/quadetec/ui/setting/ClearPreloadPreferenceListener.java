/*
 * Starts the clear-preload flow when its preference is clicked, by asking for confirmation first.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;

import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class ClearPreloadPreferenceListener implements Preference.OnPreferenceClickListener {

   final SettingPreferences fragment;

   ClearPreloadPreferenceListener(SettingPreferences fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      // Label and handler go together per slot. The positive button shows the cancel text with a
      // no-op handler, and the negative button shows OK with the handler that starts clearing.
      new AlertDialogBuilder(fragment)
      .setMessage(
            fragment.getString(ResourceIds2.Ask_clear_data_preload)
            + "?")
            .setPositiveButton(ResourceIds2.cancal_btn,
                  new ClearPreloadCancelListener(this))
                  .setNegativeButton(ResourceIds2.ok_btn,
                        new ClearPreloadConfirmListener(this)).show();
      // Returning true tells the preference framework the click was consumed.
      return true;
   }

}
