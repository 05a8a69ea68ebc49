/*
 * Handles the message-count reply. It reads an account count, then checks each entry's account
 * code against the two platform codes from ProtocolParam. For each accepted entry it stores the
 * query date and total count in MessageManager's shared fields and sends a MessageIdQueryRequest
 * that reads them.
 */
package com.quadetec.android.quadetec.data.message;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class MessageCountHandler implements ResponseHandler {
	
	@Override
	public void handle(FrameInfo frameInfo) {
		byte[] payload = frameInfo.payload;
		// firstIndex is a byte offset, so it is multiplied by 8 to give the starting bit position.
		DecimalReader dr = new DecimalReader(payload, frameInfo.firstIndex * 8);
		int accountCount = dr.readBits(8);
		for (int j = 0; j < accountCount; j++) {
			synchronized(MessageManager.lock) {
				int accountId = dr.readBits(16);
				if (accountId == ProtocolParam.getCode(ProtocolParam.QuadeTec) 
						|| accountId == ProtocolParam.getCode(ProtocolParam.ConsultancyAsia)) {
				} else {
					// An unknown account code ends the whole loop, so any later entries are never
					// read.
					break;
				}
				int itemId = dr.readBits(8);
				// These shared fields are written while holding MessageManager.lock, which
				// MessageIdQueryRequest.write also takes before it reads them.
				MessageManager.queryDate = dr.readBits(16);
				MessageManager.totalCount = dr.readBits(16);
				PacketSender.send(new MessageIdQueryRequest(), null);
			}
		}
	}
}
