/*
 * Reads a sector serial response, raises NewsCache2.latestDate when the frame's date is newer, and
 * writes each sector's latest serial and date to newsSN.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class NewsSectorReceiver implements ResponseHandler {

	@Override
	public void handle(FrameInfo response) {	
		DecimalReader reader = new DecimalReader(response.payload, response.firstIndex * 8);
		reader.readBits(16);
		
		int date = reader.readBits(16);
		int newsCount = reader.readBits(8);
		
		if (NewsCache2.latestDate < date) {
			NewsCache2.latestDate = date; 
		}
		
		for (int i = 0; i < newsCount; i++) {
			int sectorId = reader.readBits(16);
			int latestSerial = reader.readBits(16);
			
	        ContentValues values = new ContentValues();
	        values.put("sectorID", sectorId);
	        values.put("date", date);
	        values.put("latestSN", latestSerial);
	        // The update that follows writes the same values to rows with this sectorID, so a
	        // sector already stored is refreshed too.
	        NewsCache2.getDatabase().insert("newsSN", values);			
			NewsCache2.getDatabase().update2("newsSN",values,"sectorID="+sectorId,null);			
		}
		// Refresh listeners hear only about the step 0 frame.
		if (response.step == 0) 
			NewsCache2.notifyRefresh();
	}

	public NewsSectorReceiver() {		
	}
}
