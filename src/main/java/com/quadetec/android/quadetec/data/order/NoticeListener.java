/*
 * Callback for notice results; NoticeRequest passes its status value first.
 */
package com.quadetec.android.quadetec.data.order;

public interface NoticeListener {
	void onResult(int noticeId, String message, int length);
}
