/*
 * Sets Client.running whenever a ready frame arrives; the frame content is not read.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.FrameInfo;

class ReadyHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo frame) {
		Client.running = true;
	}

}
