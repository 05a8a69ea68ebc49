package com.quadetec.android.q98.ui.otc;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quadetec.android.quadetec.ui.Q98.util.BaseActivity;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

/**
 * Activity that hosts the emerging OTC calendar fragment.
 */
public class ActivityEmergingOtcCalendar extends BaseActivity {
	
	/**
	 * Places a fresh EmergingOtcCalendarFragment into fragment_space each time the activity is
	 * created. No saved fragment is restored: the lists are built by that fragment with its loader.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
		// The layout must contain fragment_space before the transaction below targets it.
		setContentView(LayoutIds.fragment_q98);
		
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		EmergingOtcCalendarFragment fragment = new EmergingOtcCalendarFragment();
		ft.replace(ViewIds.fragment_space, fragment);
		ft.commit();
		fm.executePendingTransactions();
	}

}
