/*
 * Click handler that starts the search on MyDivergenceActivity2, whichever view was clicked.
 */
package com.quadetec.android.quadetec.ui.mydivergence;

import android.view.View;

class ScreenClickListener implements View.OnClickListener {
	final MyDivergenceActivity2 activity;

	ScreenClickListener(MyDivergenceActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startSearch();
	}
	
}
