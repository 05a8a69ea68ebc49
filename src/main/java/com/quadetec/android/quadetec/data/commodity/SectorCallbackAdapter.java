/*
 * Bridges an asynchronous commodity fetch to a SectorCallback: stores the fetched list as the
 * selected codes, then notifies.
 */
package com.quadetec.android.quadetec.data.commodity;

import java.util.List;

class SectorCallbackAdapter implements ResultListener
{
	private final SectorCallback callback;
	
	SectorCallbackAdapter(SectorCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void onResult(List list)
	{
		Sector.selectedCodes = list;
		this.callback.onComplete();
	}
}
