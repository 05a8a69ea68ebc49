package com.quadetec.android.quadetec.data.xmlschema;

import android.content.Context;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

/**
 * Receives the wizard's XML data in parts, writes them to the local file
 * and loads the file once the last part has arrived.
 */
class WizardResponseHandler implements ResponseHandler {
	@Override public void handle(FrameInfo f) {
		// Read from reader into local variables
		BitReader reader = new BitReader(f.payload, f.firstIndex * Byte.SIZE);
		// Each part starts with a 16-bit date, an 8-bit part number, an 8-bit part count and a
		// 16-bit byte length, followed by the data.
		int date = reader.readBits(16);
		int cur = reader.readBits(Byte.SIZE);
		int total = reader.readBits(Byte.SIZE);
		int length = reader.readBits(16);
		byte[] data = reader.readBytes(Byte.SIZE * length);
		
		// Write to file
		WizardDataLoader.saveFile(data, (cur == 1)? Context.MODE_PRIVATE : Context.MODE_APPEND);
		
		// The date is stamped on the file and the file is parsed only after the last part has
		// arrived.
		if (cur == total) {
			// Set the download date and load into memory
			WizardDataLoader.setModifiedDate(date);
			WizardDataLoader.loadFromFile();
		}
	}
}
