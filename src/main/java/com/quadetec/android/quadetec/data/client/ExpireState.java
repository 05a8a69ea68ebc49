/*
 * Expiry state saved to preferences; ServiceInfoParser sets NORMAL or EXPIRE.
 */
package com.quadetec.android.quadetec.data.client;

public enum ExpireState {
	NEVER, NORMAL, EXPIRE
}
