/*
 * Runs on the UI thread: reloads the submit activity's option list, then refreshes the selected
 * options only when QuoteManager holds at least one contract.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.chain.QuoteManager;

/**
 * 
 *           資料改變顯示
 */
class DataChangeRunnable implements Runnable
{
	final DataChangeCallback parent;

	DataChangeRunnable(DataChangeCallback parent)
	{
		this.parent = parent;
	}

	@Override
	public void run()
	{
		this.parent.activity.reloadOptionList();

		if (QuoteManager.getContracts().size() != 0)
			this.parent.activity.refreshSelectedOptions();
	}
}
