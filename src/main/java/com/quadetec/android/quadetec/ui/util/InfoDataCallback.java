package com.quadetec.android.quadetec.ui.util;

import android.util.Log;

import com.quadetec.android.quadetec.data.ta.CacheResultListener;

import java.util.HashMap;

class InfoDataCallback
  implements CacheResultListener
{
  final InfoMsg infoMsg;

  InfoDataCallback(InfoMsg paramInfoMsg)
  {
    this.infoMsg = paramInfoMsg;
  }

  /**
   * Only status 1 keeps the loaded map. Any other status clears the cache so stale data is not
   * used.
   */
  public void onDataLoaded(HashMap paramHashMap, int paramInt)
  {
    if (paramInt == 1)
    {
      Log.d("test", "KDUpdate");
      this.infoMsg.cache = paramHashMap;
    }
    else
    {
      this.infoMsg.cache = null;
    }
  }
}
