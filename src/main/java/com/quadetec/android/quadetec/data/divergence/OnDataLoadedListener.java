/*
 * Callback that parseData runs after both lists are replaced, on the thread that did the parsing.
 */
package com.quadetec.android.quadetec.data.divergence;

public interface OnDataLoadedListener
{
    public abstract void onDataLoaded();
}
