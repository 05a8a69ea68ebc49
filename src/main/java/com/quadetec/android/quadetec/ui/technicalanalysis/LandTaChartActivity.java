/*
 * Landscape chart screen that puts a KlineFlags fragment in FrameLayout1 after setting static tab
 * flags, with tagging disabled. It passes the activity's resume and pause on to the fragment.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import android.os.Bundle;

import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class LandTaChartActivity extends ActionMenuActivity {
	KlineFlags fragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.landtachartactivity);
		FragmentTabActivity.taggingDisabled = true;
		TabFragment.mainTab = 1;
        android.app.FragmentManager manager = getFragmentManager();
        android.app.FragmentTransaction transaction = manager.beginTransaction();
        fragment = new KlineFlags();
        transaction.replace(ViewIds.FrameLayout1, fragment);
        transaction.commit();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// fragment is assigned in onCreate, which runs before onResume, so it is non-null here.
		fragment.onResume();
	}


	@Override
	protected void onPause() {
		super.onPause();
		fragment.onPause();
	}
	
	
	
}
