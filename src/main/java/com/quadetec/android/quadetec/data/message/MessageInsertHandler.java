/*
 * Handles the reply to the missing-id query. It reads a record count, then that many records,
 * decoding each body as UTF-8. Before each insert it trims the oldest stored message once the
 * account holds 100 or more. A record is inserted only if no row for its date already has the same
 * serial. After the loop, if missingCount has reached zero or below, the loaded list is refreshed
 * from the last record's account.
 */
package com.quadetec.android.quadetec.data.message;

import android.content.ContentValues;
import android.database.Cursor;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.io.UnsupportedEncodingException;

class MessageInsertHandler implements ResponseHandler {
	@Override
	public void handle(FrameInfo frameInfo) {
		byte[] payload = frameInfo.payload;
		DecimalReader dr = new DecimalReader(payload, frameInfo.firstIndex * 8);
		int dateCount = dr.readBits(8);
		// An empty reply returns before missingCount is changed.
		if (dateCount == 0) {
			return;
		}
		// The whole announced count is subtracted before any record is parsed, so an early return
		// below still leaves missingCount lowered.
		MessageManager.missingCount = MessageManager.missingCount - dateCount;
		String content = "";
		int accountID = 0;
		for (int i = 0; i < dateCount; i++) {
			int oc = dr.readBits(8);
			int ocID = dr.readBits(16);
			if (ocID == ProtocolParam.getCode(ProtocolParam.QuadeTec) || ocID == ProtocolParam.getCode(ProtocolParam.ConsultancyAsia)) {
				accountID = ocID;
			} else {
				// An unknown account code abandons the rest of the reply, including the list
				// refresh at the end.
				return;
			}
			// These fields are read only to advance the bit position, so the fields after them
			// stay aligned.
			int machineCode = dr.readBits(8);
			int serialNumber = dr.readBits(16);
			int querydate = dr.readBits(16);
			int qmTime = dr.readBits(24);
			int cCode = dr.readBits(8);
			int version = dr.readBits(8);
			int idType = dr.readBits(8);
			int counter = dr.readBits(16);
			// The 16-bit length limits one record's content to 65535 bytes.
			byte contentBytes[] = new byte[counter];
			
			for (int idx = 0; idx < contentBytes.length; idx++) {
				contentBytes[idx] = (byte) dr.readBits(8);
			}
			
			try {
				content = new String(contentBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			MessageManager.trimOldMessages(accountID);
			
			String uniKey;
			// Serials below 10 are padded to two digits. Date 512 with serial 7 gives key 51207,
			// and serial 12 gives 51212.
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
			Cursor lastMsg = db.queryByDate("message", querydate);
			boolean isInsert = false;
			int queryResCount = lastMsg.getCount();
			// The outer loop repeats the same full scan queryResCount times. isInsert ends true if
			// any stored row for this date has the same serial.
			for (int queryI = 0; queryI < queryResCount; queryI++) {
				lastMsg.moveToFirst();
				while (!lastMsg.isAfterLast()) {
					if (serialNumber == lastMsg.getInt(1)) {
						isInsert = true;
					}
					lastMsg.moveToNext();
				}
			}
			if (!isInsert) {
				db.insert("message", values);
			}
			lastMsg.close();
			db.close();
		}
		if (MessageManager.instance != null
				&& MessageManager.missingCount <= 0) {
			MessageManager.instance.loadMessages(accountID);
		}
	}
}
