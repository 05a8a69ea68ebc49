/*
 * Shared singleton that opens a secure socket and sends one notice request. Parsed notices go into
 * the static notices list, which all callers share.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.ArrayList;

public class NoticeManager {
	
	static final NoticeManager instance = new NoticeManager();
	
	public static NoticeManager getInstance() {
		return instance;
	}
	
	public static ArrayList<NoticeItem> notices = new ArrayList<NoticeItem>();
	
	NoticeListener callback;
	
	public void fetch(int noticeId, String symbol, String userId, int flag, String message, NoticeListener noticeListener, int port){
		// NoticeRequest reads this field when a reply arrives, so a later fetch redirects replies
		// meant for an earlier one.
		callback = noticeListener;
		SecureConnection.openSocket();
		NoticeRequest request = new NoticeRequest(this, noticeId, symbol, userId, flag, message);
		SecureConnection.connect(request, symbol, port);	
	}
}
