/*
 * Preference click handler that takes no action but returns true, which tells Android the click
 * was handled.
 */
package com.quadetec.android.quadetec.ui.order;

import android.preference.Preference;

class CaPreferenceClickListener implements Preference.OnPreferenceClickListener
{
	final OrderCAMgtActivity activity;

	CaPreferenceClickListener(OrderCAMgtActivity orderCAMgtActivity)
	{
		activity = orderCAMgtActivity;
	}

	public boolean onPreferenceClick(Preference preference)
	{
		return true;
	}
}
