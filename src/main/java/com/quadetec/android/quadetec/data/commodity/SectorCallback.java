/*
 * Single callback run once a sector selection has finished loading.
 */
package com.quadetec.android.quadetec.data.commodity;

public abstract interface SectorCallback
{
	public abstract void onComplete();
}
