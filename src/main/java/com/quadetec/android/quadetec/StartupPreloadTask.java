/*
 * Delayed startup preload: it waits 4.5 seconds and caches the root asset listing in
 * DataPreload.assetNames if absent. It copies the seq file only when PreloadFileStore.itemList is
 * empty, then copies the modify-time file.
 */
package com.quadetec.android.quadetec;

import com.quadetec.android.quadetec.data.preload.DataPreload;
import com.quadetec.android.quadetec.data.preload.PreloadFileCopier;
import com.quadetec.android.quadetec.data.preload.PreloadFileStore;

import java.io.IOException;

class StartupPreloadTask implements Runnable
{
  final Quadetec app;

  StartupPreloadTask(Quadetec app)
  {
    this.app = app;
  }

  public void run()
  {
    try
    {
      try
      {
        // Blocks whichever thread runs this for 4500 ms; an interrupt is only printed, so the
        // preload still goes on.
        Thread.sleep(4500L);
      }
      catch (InterruptedException ie)
      {
        ie.printStackTrace();
      }
      // AlertStore.loadFromAssets fills the same cache, so whichever runs first does the listing,
      // and an IOException here skips both copies.
      if (DataPreload.assetNames == null)
        DataPreload.assetNames = Quadetec.getAppContext().getAssets().list("");
      if (PreloadFileStore.itemList.size() == 0)
        PreloadFileCopier.copySeqFile();
      PreloadFileCopier.copyModifyTimeFile();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
}
