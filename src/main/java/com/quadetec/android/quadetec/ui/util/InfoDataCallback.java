/*
 * Stores loaded cache data on InfoMsg: status 1 keeps the map in infoMsg.cache, and any other
 * status clears it to null.
 */
package com.quadetec.android.quadetec.ui.util;

import android.util.Log;

import com.quadetec.android.quadetec.data.ta.CacheResultListener;

import java.util.HashMap;

class InfoDataCallback
  implements CacheResultListener
{
  final InfoMsg infoMsg;

  InfoDataCallback(InfoMsg infoMsg)
  {
    this.infoMsg = infoMsg;
  }

  public void onDataLoaded(HashMap data, int status)
  {
    if (status == 1)
    {
      Log.d("test", "KDUpdate");
      this.infoMsg.cache = data;
    }
    else
    {
      this.infoMsg.cache = null;
    }
  }
}
