/*
 * Switches EodSearchActivity between Long and Short when the matching button is tapped, and
 * re-filters only when the side actually changes.
 */
package com.quadetec.android.quadetec.ui.trend;

import android.view.View;

class SideClickListener implements View.OnClickListener
{

	final EodSearchActivity host;

	SideClickListener(EodSearchActivity activity)
	{
		host = activity;
	}

	@Override
	public void onClick(View view)
	{
		// A view that is neither button leaves newSide null and changes nothing.
		PositionSide newSide = null;
		if (view.getId() == host.longButton.getId())
		{
			newSide = PositionSide.Long;
		}
		else if (view.getId() == host.shortButton.getId())
		{
			newSide = PositionSide.Short;
		}
		if (newSide != null && !newSide.equals(host.side))
		{
			host.side = newSide;
			host.refresh();
		}
	}

}
