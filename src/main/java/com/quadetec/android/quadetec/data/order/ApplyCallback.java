/*
 * Receives the 0xF3 application reply: its status byte, failure text and the shared application
 * list.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;

//出入金申請的Callback
public interface ApplyCallback {
    void onResult(int status, String message, ArrayList list);
}
