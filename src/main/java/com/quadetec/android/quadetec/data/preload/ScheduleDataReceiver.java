/*
 * Handles the server's schedule reply. It reads a 6-byte header and a body from the payload and
 * writes the body to ta_schedule.ini. Once the file is complete, it stamps the file's date and
 * reloads it.
 */
package com.quadetec.android.quadetec.data.preload;

import android.content.Context;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class ScheduleDataReceiver implements ResponseHandler {
	@Override
	public void handle(FrameInfo frame) {
		if (frame.payload == null || frame.firstIndex < 0 || frame.firstIndex + 6 > frame.payload.length) {
			return;
		}
    	BitReader reader = new BitReader(frame.payload, frame.firstIndex * 8);
    	int scheduleDate = reader.readBits(16);
    	int modifyTime = reader.readBits(8);
    	int checkTime = reader.readBits(8);
		int size = reader.readBits(16);
		if (frame.payload == null || frame.firstIndex < 0 || frame.firstIndex + 6 + size > frame.payload.length) {
			return;
		}
		// A modifyTime of 1 replaces the file and other values append to it. When modifyTime
		// equals checkTime, for example the third of three pieces, the date is stamped and the
		// schedule reloaded.
		TaSchedule.writeScheduleFile(reader.readBytes(size * 8), (modifyTime == 1) ? Context.MODE_PRIVATE : Context.MODE_APPEND);
		if (modifyTime == checkTime) {
			TaSchedule.setScheduleDate(scheduleDate);
			TaSchedule.loadScheduleFile();
		}
	}
}
