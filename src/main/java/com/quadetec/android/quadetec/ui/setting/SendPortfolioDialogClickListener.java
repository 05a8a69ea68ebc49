/*
 * Handles a click on a settings preference by building a vertical dialog with an 8-character
 * password field, hinted with portfolio_enter_aes_paswd_cloud, above a text line showing
 * save_portfolio_path. The dialog is titled with get_portfolio_sd and stored in
 * settings.currentDialog so its listeners can reach it. The ok_btn button gets
 * SendPortfolioPasswordListener, which holds the EditText and reads it on click; cancal_btn gets
 * SendPortfolioCancelListener.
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

class SendPortfolioDialogClickListener implements Preference.OnPreferenceClickListener {

	/**
	 * Shared SettingPreferences reference read by both button listeners.
	 */
	final SettingPreferences settings;

	SendPortfolioDialogClickListener(SettingPreferences ref) {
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
		editText.setHint(settings.getString(ResourceIds2.portfolio_enter_aes_paswd_cloud));
		// LengthFilter truncates typed or pasted input to 8 characters.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });

		path.setTextSize(16f);
		path.setGravity(Gravity.LEFT);
		path.setPadding(20, 0, 0, 0);
		// The field goes in first, so the path text appears below it.
		layout.addView(editText);
		layout.addView(path);
		//===============end Create layout=============//

		settings.currentDialog = new AlertDialogBuilder(settings)
		.setTitleCompat(settings.getString(ResourceIds2.get_portfolio_sd))
		.setViewCompat(layout)
		.setPositiveButton(ResourceIds2.cancal_btn, new SendPortfolioCancelListener(this))
		.setNegativeButton(ResourceIds2.ok_btn, new SendPortfolioPasswordListener(this,editText))
		.show();

		// Returning true marks the preference click as handled.
		return true;

	}
}
