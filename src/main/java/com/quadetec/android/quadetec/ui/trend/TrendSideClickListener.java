/*
 * Sets TrendActivity's side from the tapped button, treating any view other than longButton as
 * SHORT, and re-filters the grid only when the side changes.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

class TrendSideClickListener implements View.OnClickListener
{

	final TrendActivity host;

	TrendSideClickListener(TrendActivity activity)
	{
		host = activity;
	}

	@Override
	public void onClick(View view)
	{
		TrendSide newSide = view.getId() == host.longButton.getId() ? TrendSide.LONG : TrendSide.SHORT;
		if (!host.side.equals(newSide))
		{
			host.side = newSide;
			host.updateSideButtons();
			host.refreshFilteredItems();
		}
	}

}
