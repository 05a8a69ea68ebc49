/*
 * Handles a click on a settings preference by building a vertical dialog with an 8-character
 * password field above a text line showing the save_portfolio_path string. The shown dialog is
 * stored in settings.currentDialog so both button listeners can reach it through the settings
 * reference. The ok_btn button gets SavePortfolioPasswordListener, which keeps the EditText and
 * reads it on click; the cancal_btn button gets SavePortfolioConfirmListener.
 */
package com.quadetec.android.quadetec.ui.setting;

import android.preference.Preference;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.ui.util.AlertDialogBuilder;
import com.quadetec.android.resources.ResourceIds2;

class SavePortfolioClickListener implements Preference.OnPreferenceClickListener{

	/**
	 * Shared SettingPreferences reference; the button listeners reach currentDialog and the
	 * showing-flag methods through this field.
	 */
	final SettingPreferences settings;

	SavePortfolioClickListener(SettingPreferences ref) {
		this.settings = ref;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {


		//===============Create layout=============//
		LinearLayout layout = new LinearLayout(Quadetec.getCurrentActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView path=new TextView(Quadetec.getAppContext());
		path.setText(settings.getString(ResourceIds2.save_portfolio_path));

		final EditText editText = new EditText(Quadetec.getCurrentActivity());
		editText.setHint(settings.getString(ResourceIds2.portfolio_aes_paswd_cloud));
		// LengthFilter caps the text at 8 characters, truncating longer pasted input.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });

		path.setTextSize(16f);
		path.setGravity(Gravity.LEFT);
		path.setPadding(20, 0, 0, 0);
		layout.addView(editText);
		// The field is added first, so the path text sits below it.
		layout.addView(path);
		//===============end Create layout=============//

		settings.currentDialog = new AlertDialogBuilder(settings)
		.setTitleCompat(settings.getString(ResourceIds2.send_portfolio_sd))
		.setViewCompat(layout)
		.setPositiveButton(ResourceIds2.cancal_btn, new SavePortfolioConfirmListener(this))
		.setNegativeButton(ResourceIds2.ok_btn, new SavePortfolioPasswordListener(this,editText))
		.show();

		// Returning true marks the preference click as handled.
		return true;
	}
}
