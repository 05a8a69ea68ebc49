/*
 * Decodes a service-info frame, starting at the frame's firstIndex byte (bit offset times 8). It
 * reads a 16-bit base date, skips 16 bits, then reads a 16-bit entry count. Each entry takes 48
 * bits: an 8-bit user type, a 16-bit info type, 16-bit days and an 8-bit flag byte. Only entries
 * of info type 31 are saved to preferences, so a later type-31 entry overwrites an earlier one.
 */
package com.quadetec.android.quadetec.data.client;

import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class ServiceInfoParser implements ResponseHandler {

	@Override
	public void handle(FrameInfo frame) {
		DecimalReader reader = new DecimalReader(frame.payload,
				frame.firstIndex * 8);
		int baseDate = reader.readBits(16);
		// These 16 bits are read only to move past them.
		reader.readBits(16);
		int entries = reader.readBits(16);

		for (int i = 0; i < entries; i++) {
			int userType = reader.readBits(8);
			int infoType = reader.readBits(16);
			int days = reader.readBits(16);
			// toBinaryString drops leading zeros, so the string has 8 chars only when the byte is
			// 128 or more; 0x80 gives "10000000", but 0x40 gives the 7-char "1000000".
			String feature = Integer.toBinaryString(reader.readBits(8));

			boolean chartTradeStatus = false;

			if (feature.length() < 8) {
				// Highest bit of the flag byte is not set.
			} else if (feature.startsWith("1")) {
				chartTradeStatus = true;
			}

			switch (infoType) {
			case 31:
				Client.getPreferences().setUserType(userType);

				Client.getPreferences().setInfoType(infoType);
				Client.getPreferences().setDays(days);
				Client.getPreferences().setChartTradeStatus(chartTradeStatus);

				ExpireState expireState = ExpireState.NORMAL;

				// An entry whose days value is below the base date is saved as EXPIRE; equal or
				// greater is NORMAL.
				if (days < baseDate) {
					expireState = ExpireState.EXPIRE;
				}

				Client.getPreferences().setExpireState(expireState);
				break;
			}
		}
	}
}
