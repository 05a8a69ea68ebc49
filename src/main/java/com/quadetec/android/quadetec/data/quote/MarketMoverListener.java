/*
 * Callback the parser invokes once a step-0 frame has been stored.
 */
package com.quadetec.android.quadetec.data.quote;

public interface MarketMoverListener {
    void onUpdate();
}
