/*
 * Callback that MessageManager.loadMessages fires after it rebuilds the message list from the
 * database.
 */
package com.quadetec.android.quadetec.data.message;

public interface MessageChangeListener {
	void onChanged();
}
