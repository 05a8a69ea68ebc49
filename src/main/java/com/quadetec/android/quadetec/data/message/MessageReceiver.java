/*
 * Callback that MessagePushHandler calls with a received message's title and its account code.
 */
package com.quadetec.android.quadetec.data.message;

public interface MessageReceiver {
	void onMessage(String title, int fs_or_as);
}
