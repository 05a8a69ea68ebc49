/*
 * Column tab handler: it stores its value as both selectedColumn and dataMode and moves the
 * highlight from the previously selected view to the tapped one. It then retitles the columns for
 * its category, sets firstLoad and requests data for that category.
 */
package com.quadetec.android.quadetec.ui.twstock;

import android.view.View;
import android.widget.TextView;

class TabClickListener implements android.view.View.OnClickListener {
	final TechnologyRankActivity activity;
	int value ;
	int category;

	public TabClickListener(TechnologyRankActivity bundle, int i, int j)	{

		activity = bundle;

		value = i;
		category = j;
	}

	@Override
	public void onClick(View view) { 
		TechnologyRankActivity.selectedColumn = value;
		TechnologyRankActivity.dataMode = value;		
		activity.switchSelection((TextView)view, activity.selectedView);
		activity.selectedView = (TextView)view; 
		activity.setColumnTitles(category);  
		activity.firstLoad = true;
		activity.requestData(category);


	}
}
