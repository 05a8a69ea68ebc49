/*
 * Reacts to a new criteria string: if it differs from the activity's savedQuery, it stores it and
 * starts a forced search; an identical string does nothing.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.equationscreener.SelectionListener;

class SearchQueryListener implements SelectionListener
{

	final EodSearchActivity host;

	SearchQueryListener(EodSearchActivity activity)
	{
		host = activity;
	}

	@Override
	public void onSelectionChanged(String savedQuery)
	{
		if (!host.savedQuery.equals(savedQuery))
		{
			host.savedQuery = savedQuery;
			host.search(false);
		}
	}

}
