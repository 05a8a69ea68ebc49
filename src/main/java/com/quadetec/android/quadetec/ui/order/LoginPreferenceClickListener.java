/*
 * Handles a preference click by starting OrderLoginActivity, with the Order instance as the
 * launching Context.
 */
package com.quadetec.android.quadetec.ui.order;

import android.content.Intent;
import android.preference.Preference;

class LoginPreferenceClickListener implements Preference.OnPreferenceClickListener 
{
	LoginPreferenceClickListener(final Order order) 
	{
		this.order = order;
	}
	final Order order;
	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent_i = new Intent();
		intent_i.setClass(order,OrderLoginActivity.class);
		order.startActivity(intent_i);		
		// Returning true tells the preference framework that the click was handled.
		return true;
	}
	
}
