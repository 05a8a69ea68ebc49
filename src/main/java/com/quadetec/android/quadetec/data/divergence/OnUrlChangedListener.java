/*
 * Callback that ServerUrlHandler runs when the server reports a location different from the saved
 * address.
 */
package com.quadetec.android.quadetec.data.divergence;

public interface OnUrlChangedListener
{
    public abstract void onUrlChanged();
}
