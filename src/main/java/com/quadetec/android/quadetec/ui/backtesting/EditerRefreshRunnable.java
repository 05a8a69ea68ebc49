/*
 * Delayed task posted by onResume that has the activity's editor fragment redraw through
 * refreshView.
 */
package com.quadetec.android.quadetec.ui.backtesting;

class EditerRefreshRunnable implements Runnable
{
	final BackTestingEditerActivity2 activity;

	EditerRefreshRunnable(final BackTestingEditerActivity2 activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.editorFragment.refreshView();
	}
}
