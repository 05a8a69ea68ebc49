/*
 * A notification with one method, onComplete, which takes no arguments; a receiver gets no data
 * with it and must read the results it needs itself.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public interface TradeRefreshCallback
{
   void onComplete();
}
