/*
 * Handles the server's reply to the pattern request. It cancels the pending timeout, then decodes
 * a length-prefixed protobuf message from the frame. If the reply has a key, its UTF-8 text is
 * used as the file URL: a new URL or a missing cache starts a download, and otherwise the cached
 * file is reused. A reply with no key, or a malformed message, is reported to the listener.
 */
package com.quadetec.android.quadetec.data.pattern;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.divergence.DivergenceResponse;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.resources.ResourceIds2;

import com.google.protobuf.InvalidProtocolBufferException;

class PatternResponseHandler implements ResponseHandler {
	PatternResponseHandler() {
	}

	@Override
	public void handle(FrameInfo info) {
		String tipsUrl;
		if (PatternManager.handler != null) {
			// Cancelling the timeout first keeps TimeoutTask from reporting an error after a reply
			// has arrived.
			PatternManager.handler.removeCallbacks(PatternManager.timeoutTask);
		}
		BitReader buffer = new BitReader(info.payload, 80);
		int len = buffer.readBits(16);
		byte[] payload = buffer.readBytes(len * 8);
		try {
			DivergenceResponse response = DivergenceResponse.parseFrom(payload);
			if (response.hasKey()) {
				tipsUrl = response.getKey().toStringUtf8();
				// reuse the cached file when the server still points at the same URL
				if (!tipsUrl.equals(PatternManager.settings.getPatternsTips()) || !PatternManager.hasCache(PatternManager.context)) {
					PatternManager.downloadAsync(tipsUrl);
				} else {
					PatternManager.handleStream(PatternManager.openCache(PatternManager.context), false);
				}
			} else if (PatternManager.listener != null) {
				PatternManager.listener.onError(-3, PatternManager.context.getResources().getString(ResourceIds2.server_respond_error));
			}
		} catch (InvalidProtocolBufferException e) {
			e.printStackTrace();
			if (PatternManager.listener != null) {
				PatternManager.listener.onError(-1, e.toString());
			}
		}
	}
}
