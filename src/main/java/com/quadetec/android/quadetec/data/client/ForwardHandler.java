package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.FrameInfo;

class ForwardHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo frame) {
		// Frames arriving before login are dropped rather than forwarded.
		if (!Client.isLoggedIn()) {
			return;
		}

		PacketSender.send(new BytesCommand(), new Object[]{box(frame.payload)});
	}

	private static Byte[] box(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		Byte[] boxed = new Byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			boxed[i] = bytes[i];
		}
		return boxed;
	}

}
