/*
 * Callback interface with one no-argument notification method, onRefresh.
 */
package com.quadetec.android.quadetec.data.warrant;

public interface RefreshListener
{

    public abstract void onRefresh();
}
