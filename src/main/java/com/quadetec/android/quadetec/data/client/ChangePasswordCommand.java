/*
 * Builds a password-change command: a 'c' marker at byte 5, the password bytes from byte 6, an 'h'
 * marker at byte 38, then a command header ending at 39.
 */
package com.quadetec.android.quadetec.data.client;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.format.RawRecord;

public class ChangePasswordCommand implements PacketWriter {
	@Override
	public void write(RawRecord rec) {
		byte[] replyBuffer = rec.data;
		byte[] passwordData = (byte[]) rec.values[0];

		replyBuffer[5] = (byte) 'c';
		System.arraycopy(passwordData, 0, replyBuffer, 6,
				passwordData.length);
		// The marker's offset is fixed whatever the password length, so bytes 6 to 37 form the
		// password field.
		int pos = 38;
		replyBuffer[pos] = 'h';
		PacketSender.buildHeader(replyBuffer, pos + 1, MessageType.Command, 3);
		Log.d("ChangePassword", "QueryOfChangePassword");		
	}
}
