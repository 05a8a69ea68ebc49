package com.quadetec.android.quadetec.data.order;

/**
 * The message may be empty or null; SetupCallback passes null on success.
 */
public interface ResultCallback3 {

    /**
     * Invoked with the outcome of the request and a message, if any.
     */
    void onResult(boolean success, String message);

}
