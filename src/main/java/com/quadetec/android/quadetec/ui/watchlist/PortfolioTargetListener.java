/*
 * Item-state callback registered with StockRecord in onResume. Each change is logged, then the
 * activity is asked to start a background portfolio load with refreshCount and the current sort
 * column, and then a refresh is queued.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.util.Log;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.tick.ItemChangedListener;

class PortfolioTargetListener
  implements ItemChangedListener
{
  final WarrantPortfolioActivity owner;

  PortfolioTargetListener(WarrantPortfolioActivity activity)
  {
    owner = activity;
  }

  @Override
  public void onItemChanged(PortfolioEntry entry)
  {
    Log.d("testWA", "mTargetListener" + this.owner.refreshCount);

	// This has no effect while a load is already running, because startDataLoad checks isLoading.
	WarrantPortfolioActivity.triggerDataLoad(this.owner, this.owner.refreshCount ,this.owner.sortColumn);

	this.owner.refreshView();
  }
}
