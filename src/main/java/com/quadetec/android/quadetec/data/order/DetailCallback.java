/*
 * Receives the 0xF0 detail reply: the status byte, the failure text and the shared detail list.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;

//出入金明細查詢的Callback
public interface DetailCallback {
    void onResult(int status, String message, ArrayList list);
}
