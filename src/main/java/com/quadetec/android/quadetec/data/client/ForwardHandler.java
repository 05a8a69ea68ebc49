/*
 * When the client is logged in, sends the frame's payload back out as a BytesCommand; otherwise
 * drops it.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.FrameInfo;

class ForwardHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo frame) {
		if (!Client.isLoggedIn()) {
			return;
		}

		PacketSender.send(new BytesCommand(), new Object[]{frame.payload});
	}

}
