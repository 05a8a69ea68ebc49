package com.quadetec.android.quadetec.data.portfolio2;

/**
 * Single-result callback that receives a string.
 */
public interface StringCallback {
    void onResult(String result);
}
