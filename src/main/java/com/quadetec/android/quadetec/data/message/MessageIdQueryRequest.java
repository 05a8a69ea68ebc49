/*
 * Builds the request for one day's messages that are not yet stored. While holding
 * MessageManager.lock, it counts the stored rows for MessageManager.queryDate and compares them
 * with MessageManager.totalCount. It then collects each serial from 1 to totalCount that no row
 * holds and writes that list into the packet. When nothing is missing it returns without writing
 * the packet. The header uses ConsultancyVIP code 2, the pair MessageInsertHandler is registered
 * for.
 */
package com.quadetec.android.quadetec.data.message;

import android.database.Cursor;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.format.BitOps;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

import java.util.Calendar;
import java.util.Date;

class MessageIdQueryRequest implements PacketWriter {
	@Override
	public void write(RawRecord record) {
		synchronized(MessageManager.lock) {
			byte[] data = record.data;
			Date currentDate = new Date();
			
			Calendar cal = Calendar.getInstance();
			final int queryDays = ProtocolParam.getCode(ProtocolParam.QueryDays);
			cal.add(Calendar.DATE, -queryDays + 1);
			MessageDatabase db = MessageManager.openDefaultDatabase();
			Cursor missingMsgCursor = db.queryByDate("message", MessageManager.queryDate);
			
			int queryResCount = missingMsgCursor.getCount();
			MessageManager.missingCount = 0;
			// missingCount is shared with MessageInsertHandler, which lowers it as records arrive.
			// For example, 12 expected and 9 stored gives 3.
			MessageManager.missingCount = MessageManager.totalCount - queryResCount;
			if (MessageManager.missingCount <= 0) {
				db.close();
				missingMsgCursor.close();
				return;
			}
			int counter = 0;
			int repeatC = 1;
			boolean isContained = false;
			int[] missingId = new int[MessageManager.missingCount];
			int queryI = 0;
			// Candidate serials run from 1 to totalCount. For each candidate the cursor is
			// rescanned from the start and column 1 (serial) is compared, so the work is
			// totalCount times the row count.
			for (queryI = 0; queryI < MessageManager.totalCount; queryI++) {
				missingMsgCursor.moveToFirst();
				isContained = false;
				while (!missingMsgCursor.isAfterLast()) {
					int id = missingMsgCursor.getInt(1);
					if(repeatC == id) {
						isContained = true;
					}
					missingMsgCursor.moveToNext();
				}
				if (!isContained) {
					missingId[counter] = repeatC;
					counter++;
				}
				repeatC++;
			}
			db.close();
			missingMsgCursor.close();
			// Layout after the 5-byte prefix: account code (2 bytes), item id (1), query date (2),
			// day count (1). Then, per day, a type byte, a count byte and 2 bytes per missing
			// serial.
			int offset = 5;
			
			int accountID = MessageManager.accountId;
			BitOps.writeBits(data, offset * 8, 16, accountID);
			offset += 2;
			BitOps.writeBits(data, (offset++) * 8, 8, ProtocolParam.getCode(ProtocolParam.PDAItemId));
			BitOps.writeBits(data, offset * 8, 16, MessageManager.queryDate);
			offset += 2;
			BitOps.writeBits(data, (offset++) * 8, 8, queryDays);
			int recordCounter = offset;
			// The same missing list is repeated for each of the queryDays days. With 2 days and 3
			// missing serials, 16 bytes follow offset 11, and buildHeader receives 27.
			for (int i = 0; i < queryDays; i++) {
				BitOps.writeBits(data, (recordCounter++) * 8, 8, ProtocolParam.getCode(ProtocolParam.QryMsgType));
				// The count field is one byte wide.
				BitOps.writeBits(data, (recordCounter++) * 8, 8, MessageManager.missingCount);
				for (int idx = 0; idx < MessageManager.missingCount; idx++) {
					BitOps.writeBits(data, recordCounter * 8, 16, missingId[idx]);
					recordCounter += 2;
				}
				
			}
			
			PacketSender.buildHeader(data, recordCounter, MessageType.ConsultancyVIP, 2);
			
		}
	}
}
