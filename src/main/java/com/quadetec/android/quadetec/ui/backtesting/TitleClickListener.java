/*
 * Click handler for the title-change button; it only opens the activity's rename dialog, which
 * does the editing.
 */
package com.quadetec.android.quadetec.ui.backtesting;

import android.view.View;

class TitleClickListener implements View.OnClickListener
{
	final BackTestingEditerActivity2 activity;

	TitleClickListener(final BackTestingEditerActivity2 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.showRenameDialog();
	}
}
