/*
 * Opens a single-choice dialog that lists the time_range string array with trade.timeRangeIndex
 * preselected. The choice is handled by TimeRangeDialogListener, which reaches the trade through
 * this listener.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.view.View;

import com.quadetec.android.quadetec.ui.util.DialogHelper;
import com.quadetec.android.resources.ResourceIds;

class TimeRangeClickListener implements View.OnClickListener
{
	final AlertTrade trade;
	
	TimeRangeClickListener(AlertTrade trade)
	{
		this.trade = trade;
	}
	
	public void onClick( View v )
	{
		DialogHelper dialog = new DialogHelper( trade.context );
		String[] items = trade.context.getResources().getStringArray(
				ResourceIds.time_range );
		int selectedIndex = trade.timeRangeIndex;
		String title = "時間範圍設定";

		DialogInterface.OnClickListener theme_listener = new TimeRangeDialogListener(this);

		dialog.showSingleChoiceStrings( items, selectedIndex, title, theme_listener );
	}
}
