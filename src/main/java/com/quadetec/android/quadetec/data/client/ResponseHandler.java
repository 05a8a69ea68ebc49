/*
 * Processes one decoded server response frame.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.FrameInfo;

public interface ResponseHandler {//對server解壓
	public void handle(FrameInfo f);
}
