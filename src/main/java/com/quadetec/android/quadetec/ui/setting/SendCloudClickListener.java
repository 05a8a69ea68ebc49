/*
 * Shows a confirmation dialog titled with the send_portfolio_cloud string followed by "?", holding
 * only a password field limited to 8 characters. Unlike the portfolio dialogs, the result is not
 * stored in settings.currentDialog. The ok_btn button gets SendCloudConfirmListener, which keeps
 * the EditText and reads it when clicked.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;
import android.text.InputFilter;
import android.widget.EditText;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class SendCloudClickListener implements Preference.OnPreferenceClickListener{

	final SettingPreferences settings;

	SendCloudClickListener(SettingPreferences ref) {
		this.settings = ref;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {

		//===============Create layout=============//
		final EditText editText = new EditText(Quadetec.getCurrentActivity());
		editText.setHint(settings.getString(ResourceIds2.portfolio_aes_paswd_cloud));
		// LengthFilter truncates input beyond 8 characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
		//===============end Create layout=============//

		new AlertDialogBuilder(settings)
		.setTitleCompat(new StringBuilder(String.valueOf(settings.getString(ResourceIds2.send_portfolio_cloud)))
		.append("?").toString())
		.setViewCompat(editText)
		.setPositiveButton(ResourceIds2.cancal_btn, new SendCloudCancelListener(this))
		.setNegativeButton(ResourceIds2.ok_btn,new SendCloudConfirmListener(this,editText))
		.show();

		// true tells the preference framework the click was consumed.
		return true;
	}



}
