/*
 * Callback contract that takes a request type number, a success flag and error text.
 */
package com.quadetec.android.quadetec.data.order;

public interface OrderListener {
    void onResult(int requestType, boolean success, String errorMsg);
}
