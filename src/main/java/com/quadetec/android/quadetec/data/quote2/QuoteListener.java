/*
 * Called by QuoteParser once it finishes a frame whose step is 0.
 */
package com.quadetec.android.quadetec.data.quote2;

public interface QuoteListener
{
    void onUpdated();
}
