/*
 * Opens the screener criteria dialog for the "eodsearchadv" key, the same preference key that
 * EodSearchActivity reads savedQuery from.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

import com.quadetec.android.quadetec.data.equationscreener.ScreenerCriteria;

public class SearchButtonListener implements android.view.View.OnClickListener
{

	final EodSearchActivity host;

	public SearchButtonListener(EodSearchActivity activity)
	{
		host = activity;
	}

	@Override
	public void onClick(View view)
	{
		ScreenerCriteria.showCriteriaDialog(host.context, "eodsearchadv");
	}
}
