/*
 * Hosts a single StockWizardFragment in the content area and keeps static references to itself and
 * that fragment, so other code can reach the fragment through getFragment. onCreate loads the
 * layout preferences before anything else, and each resume reapplies the orientation. The help on
 * and off menu items either reset the help tags or refresh the condition list.
 */
package com.quadetec.android.quadetec.ui.stockwizard;

import android.os.Bundle;
import android.view.MenuItem;

import com.quadetec.android.quadetec.BaseResumePauseFragment;
import com.quadetec.android.quadetec.ui.util.OrientationController;
import com.quadetec.android.resources.ResourceIds2;

public class StockWizardActivity extends BaseResumePauseFragment{
	/**
	 * Both branches of onCreate assign it, so it points at the fragment of the most recently
	 * created activity.
	 */
	private static StockWizardFragment fragment;
	private static String APP_NAME="Quadetec";
	private static StockWizardActivity instance=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WizardLayoutPrefs.load(this);
		
		instance=this;
	    // After a recreate, the framework restores the fragment itself. This static field is
	    // then pointed at the restored fragment.
	    if (savedInstanceState==null) {
			fragment=new StockWizardFragment();      
			getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
	        fragment.setHasOptionsMenu(true);
	    } else {
			fragment=(StockWizardFragment)getFragmentManager().findFragmentById(android.R.id.content);
	    }
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	public static StockWizardFragment getFragment(){
		return fragment;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		//線上說明ON/OFF的功能
		if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_on))) {	//當為線上說明ON
			resetFragment();
		}else if (item.getTitle().equals(getResources().getString(ResourceIds2.online_helper_off))) {	//當為線上說明OFF
			// Only refreshes the condition list's adapter, which requires
			// StockWizardFragment.conditionView to be set already.
			StockWizardFragment.conditionView.adapter.notifyDataSetChanged();
		}
		return false;
	}
	
	private void resetFragment(){
		StockWizardFragment.setHelpTags();
	}

	public void refresh() {
		new OrientationController(this).applyOrientation();
	}

}
