package com.quadetec.android.quadetec.data.backtest;

import java.util.HashMap;
import java.util.List;

/**
 * Callback interface
 *
 */
public interface BackTestingListener {
   /**
    * Called when back test success
    */
   public void onResult(HashMap map,List list);

   /**
    * Called when back test fail
    */
   public void onError(int errorCode);
}
