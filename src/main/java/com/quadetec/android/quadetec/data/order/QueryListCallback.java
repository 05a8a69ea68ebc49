/*
 * Receives the 0xF2 query reply status, failure text and shared list; it is invoked only when
 * retCode is 0.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;

//出入金查詢的Callback
public interface QueryListCallback {
    void onResult(int status, String message, ArrayList list);
}
