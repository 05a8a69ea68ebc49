/*
 * Applies a time-range choice. It stores the chosen index on the trade, shows the matching
 * time_range string in timeRangeSpinner, saves the index under "Time_Range" in the private
 * "AlertTrade" preferences, and closes the dialog.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.quadetec.android.resources.ResourceIds;

class TimeRangeDialogListener implements DialogInterface.OnClickListener
{
	final TimeRangeClickListener parent;
	
	TimeRangeDialogListener(TimeRangeClickListener parent)
	{
		this.parent = parent;
	}
	
	public void onClick( DialogInterface dialog, int which )
	{
		parent.trade.timeRangeIndex = which;
		String[] items = parent.trade.context.getResources().getStringArray(
				ResourceIds.time_range );
		// which indexes the same array that filled the dialog, so the index stays in range.
		parent.trade.timeRangeSpinner.setText( items[parent.trade.timeRangeIndex] );

		SharedPreferences settings = parent.trade.context.getSharedPreferences( "AlertTrade",
				Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt( "Time_Range", which );
		// commit writes synchronously, so the choice is saved before the dialog closes.
		editor.commit();

		dialog.dismiss();
	}
}
