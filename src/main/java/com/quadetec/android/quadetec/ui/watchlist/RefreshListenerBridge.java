/*
 * Acts as the SectorCallback for a RefreshCallbackTask. On completion it posts a RefreshRunnable
 * to the owner's stock activity, so the redraw runs on the UI thread.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.SectorCallback;

class RefreshListenerBridge implements SectorCallback
{
	final RefreshCallbackTask owner;

	RefreshListenerBridge(RefreshCallbackTask owner)
	{
		this.owner = owner;
	}

	// 底下程式必須包裝到runOnUiThread()內
	@Override
	public void onComplete()
	{
		owner.stock.runOnUiThread(new RefreshRunnable(this));
	}
}
