/*
 * Listener that the price and indicator reply handlers call after each reply they apply.
 */
package com.quadetec.android.quadetec.data.fundamentals;

public abstract interface UpdateCallback
{
    public abstract void onUpdate();
}
