/*
 * Opens settings from the menu. The premium menu in Taiwan goes to SettingGridActivity. Other
 * cases go to the login screen when no email is stored, or to account setup when one is.
 */
package com.quadetec.android.quadetec.ui.Q98.menu;

import android.content.Intent;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.ui.multiaccount.MultiAccountLoginActivity;
import com.quadetec.android.quadetec.ui.multiaccount.MultiAccountSetupActivity;
import com.quadetec.android.quadetec.ui.setting.SettingGridActivity;

class SettingClickListener implements View.OnClickListener {

	final MenuView2 menuView;

	SettingClickListener(MenuView2 menuView2) {
		this.menuView = menuView2;
	}

	@Override
	public void onClick(View view) {
		if(Quadetec.isPremiumMenu() && Quadetec.isTaiwanRegion()){
			// CLEAR_TOP with SINGLE_TOP reuses an existing instance in the stack and finishes the
			// activities above it.
			menuView.context.startActivity(new Intent(
					menuView.context, SettingGridActivity.class).setFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TOP|
							Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}else {
			// Only an empty email selects login. A null email would throw at equals.
			menuView.context.startActivity(new Intent(
				menuView.context, AppPreferences.getInstance(menuView.context).getEmail().equals("") ? MultiAccountLoginActivity.class : MultiAccountSetupActivity.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP|
						Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
	}

}
