/*
 * Opens the cloud-portfolio prompt when its preference is clicked. It builds a password field,
 * places it in a confirmation dialog, and hands the same field to the OK handler. That handler
 * reads the text later and starts the sync. Cancel is wired to a no-op handler.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;
import android.text.InputFilter;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class CloudPasswordPreferenceListener implements Preference.OnPreferenceClickListener {
   final SettingPreferences fragment;

   CloudPasswordPreferenceListener(SettingPreferences fragment) {
      this.fragment = fragment;
   }

   @Override
   public boolean onPreferenceClick(Preference preference) {
      // The field is created on the current activity rather than on the fragment. That activity
      // must be non-null when the click arrives.
      EditText edit = new EditText(Quadetec.getCurrentActivity());
      edit.setHint(fragment.getString(ResourceIds2
            .portfolio_aes_paswd_cloud));
      // LengthFilter(8) limits the field to 8 characters, so longer typed or pasted text is cut to
      // its first 8 characters.
      edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
      // The positive slot shows the cancel text and the negative slot shows OK. The EditText goes
      // to CloudPasswordOkListener so it can read the value when clicked.
      new AlertDialogBuilder(fragment)
      .setMessage(
            fragment.getString(ResourceIds2.get_portfolio_cloud) + "?")
            .setView(edit)
            .setPositiveButton(ResourceIds2.cancal_btn,
                  new CloudPasswordCancelListener(CloudPasswordPreferenceListener.this))
                  .setNegativeButton(
                        ResourceIds2.ok_btn,
                        new CloudPasswordOkListener(CloudPasswordPreferenceListener.this, edit))
                        .show();
      // Returning true marks the click as handled.
      return true;
   }
}
