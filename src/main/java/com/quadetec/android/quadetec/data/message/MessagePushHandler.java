/*
 * Handles a single message frame registered under MessageType.RT code 18. It checks the account
 * code, then reads the record fields in the same layout as MessageInsertHandler but decodes the
 * body as Big5. It trims the oldest stored message when needed, then inserts the row without
 * looking for an existing serial. Afterwards it reloads MessageManager's list and passes the
 * extracted title and account code to the registered MessageReceiver.
 */
package com.quadetec.android.quadetec.data.message;

import android.content.ContentValues;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.io.UnsupportedEncodingException;

class MessagePushHandler implements ResponseHandler {
	@Override
	public void handle(FrameInfo frameInfo) {
		byte[] payload = frameInfo.payload;
		// Each readBits call advances the bit position. Fields that are never used must still be
		// read, so the fields after them stay aligned.
		DecimalReader dr = new DecimalReader(payload, frameInfo.firstIndex * 8);
		int oc = dr.readBits(8);
		int ocID = dr.readBits(16);
		int accountID = 0;
		if (ocID == ProtocolParam.getCode(ProtocolParam.QuadeTec) || ocID == ProtocolParam.getCode(ProtocolParam.ConsultancyAsia)) {
			accountID = ocID;
		} else {
			return;
		}
		int machineCode = dr.readBits(8);
		int serialNumber = dr.readBits(16);
		int querydate = dr.readBits(16);
		int qmTime = dr.readBits(24);
		int cCode = dr.readBits(8);
		int version = dr.readBits(8);
		int idType = dr.readBits(8);
		int counter = dr.readBits(16);
		byte contentBytes[] = new byte[counter];
		
		for (int idx = 0; idx < contentBytes.length; idx++) {
			contentBytes[idx] = (byte) dr.readBits(8);
		}
		String content = "";
		try {
			content = new String(contentBytes, "Big5");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		MessageManager.trimOldMessages(accountID);
		
		String uniKey;
		// Uses the same key scheme as MessageInsertHandler: serial 7 on date 512 becomes 51207.
		if (serialNumber < 10) {
			uniKey = String.valueOf(querydate) + "0" + String.valueOf(serialNumber);
		} else {
			uniKey = String.valueOf(querydate) + String.valueOf(serialNumber);
		}
		ContentValues values = new ContentValues();
		values.put("unique_id", uniKey);
		values.put("serial", serialNumber);
		values.put("date", querydate);
		values.put("time", qmTime);
		values.put("content", content);
		values.put("deleted", 0);
		
		MessageDatabase db = MessageManager.openDatabase(accountID);
		// No check for an existing serial runs before this insert.
		db.insert("message", values);
		db.close();
		if (MessageManager.instance != null) {
			MessageManager.instance.loadMessages(accountID);
		}
		if (MessageManager.messageReceiver != null) {
			// extractTitle expects content to contain <TITLE> and </TITLE> in that order.
			MessageManager.messageReceiver.onMessage(MessageManager.extractTitle(content), accountID);
		}
	}
}
