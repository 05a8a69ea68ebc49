package com.quadetec.android.quadetec.data.tick;

/**
 * Listener for data updates.
 */
public interface Callback {

    /**
     * Called when the data has been updated.
     */
    void onUpdate();

}
