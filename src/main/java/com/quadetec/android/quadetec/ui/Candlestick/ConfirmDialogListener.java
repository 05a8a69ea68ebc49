/*
 * Confirm-button handler that resets the candlestick entry at the given position to its defaults.
 * It clears the editor's static modified flags, resets five candlestick slots, clears the
 * trendline and saves 5 as the search range for three lines. It then mirrors those values into the
 * editor's line counts, seek bars, icon and five static default lines. Finally it deletes the
 * stored entry, clears its custom alert, schedules a scale update 50 ms later, removes its tracks
 * and cancels the dialog.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.DialogInterface;
import android.os.Handler;

import com.quadetec.android.quadetec.data.equationscreener.AlertStore;
import com.quadetec.android.quadetec.data.equationscreener.FunctionType;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	private final int position;
	final CandlestickAllEditerActivty activity;

	ConfirmDialogListener(CandlestickAllEditerActivty activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{																	
		int i = 0;
		
		CandlestickAllEditerActivty.patternModified = false;
		CandlestickAllEditerActivty.trendModified = false;
		
		for(int j=0; j<5; j++)
			activity.patternStore.resetCandlestick(position, j);
		
		activity.patternStore.getDatabase().updateTrendline(position, -1);
	
		activity.patternStore.saveSearchRange(position, 0, 5);
		activity.patternStore.saveSearchRange(position, 1, 5);
		activity.patternStore.saveSearchRange(position, 2, 5);
		// The type is read back after the ranges are saved so currentType reflects the stored
		// state, which the icon below is drawn from.
		activity.currentType = activity.patternStore.getSearchLimit(position);
		
		activity.setLineCount(0, 5);
		activity.setLineCount(1, 5);
		activity.setLineCount(2, 5);
		
		activity.upSeekBar.setProgress(0);
		activity.downSeekBar.setProgress(0);
		activity.midSeekBar.setProgress(0);
		
		activity.setPeriodIcon(activity.patternImage, activity.currentType);
		
		CandlestickAllEditerActivty.upLine = activity.patternStore.createDefaultItem(0);
		CandlestickAllEditerActivty.downLine = activity.patternStore.createDefaultItem(1);
		CandlestickAllEditerActivty.midLine = activity.patternStore.createDefaultItem(2);
		CandlestickAllEditerActivty.minLine = activity.patternStore.createDefaultItem(3);
		CandlestickAllEditerActivty.maxLine = activity.patternStore.createDefaultItem(4);
				
		activity.setPeriodIcon(activity.patternImage, activity.currentType);
		
		activity.patternStore.deleteCandlestick(position);
		
		// Positions from 100 up belong to the second group
		i = position;
		// For example, position 103 clears alert 3 of group 1, and position 7 clears alert 7 of
		// group 0.
		if(position < 100)
			AlertStore.clearCustomAlert(i, 0, FunctionType.PATTERN);
		else
			AlertStore.clearCustomAlert(i - 100, 1, FunctionType.PATTERN);

		(new Handler()).postDelayed(new DelayedDismissTask(this), 50L);
		activity.screenHelper.deleteTracksBySnType(position, 1);
									
		dialog.cancel();			
	}
}
