/*
 * Preference click handler that changes no state and returns true, reporting the click to Android
 * as handled.
 */
package com.quadetec.android.quadetec.ui.order;

import android.preference.Preference;

class CaPreferenceClickListener5 implements Preference.OnPreferenceClickListener
{
	final OrderCAMgtActivity activity;

	CaPreferenceClickListener5(OrderCAMgtActivity orderCAMgtActivity)
	{
		activity = orderCAMgtActivity;
	}

	public boolean onPreferenceClick(Preference preference)
	{
		return true;
	}
}
