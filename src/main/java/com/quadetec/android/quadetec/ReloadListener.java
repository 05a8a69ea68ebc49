/*
 * Callback interface with one method, onReload, which takes no arguments.
 */
package com.quadetec.android.quadetec;

public interface ReloadListener
{
    public abstract void onReload();
}
