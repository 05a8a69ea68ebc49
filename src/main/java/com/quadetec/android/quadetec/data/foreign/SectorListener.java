/*
 * Callback run by SnapshotDownloader after the download for ForeignFileStore.sectorId has been
 * parsed.
 */
package com.quadetec.android.quadetec.data.foreign;

public abstract interface SectorListener
{
  public abstract void onSectorChanged(String sectorId);
}
