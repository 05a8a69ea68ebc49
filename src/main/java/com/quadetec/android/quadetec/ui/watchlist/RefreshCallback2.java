/*
 * Callback that the notify service calls so a registered screen can redraw.
 */
package com.quadetec.android.quadetec.ui.watchlist;

public interface RefreshCallback2 {
    public void refresh();
}
