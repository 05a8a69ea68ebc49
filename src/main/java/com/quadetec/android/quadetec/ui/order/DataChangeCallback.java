/*
 * Forwards each data-change notification to the submit activity's UI thread by posting a
 * DataChangeRunnable, which then reloads the option list.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.chain.DataRefreshListener;

/**
 * 
 *           資料改變callback
 */
class DataChangeCallback implements DataRefreshListener
{
	DataChangeCallback(Q98OptionSubmitActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDataChanged()
	{
		this.activity.runOnUiThread(new DataChangeRunnable(this));
	}

	final Q98OptionSubmitActivity activity;
}
