/*
 * Callback interface with one method, onRefresh, which takes no arguments.
 */
package com.quadetec.android.quadetec;

public interface RefreshListener
{
    public abstract void onRefresh();
}
