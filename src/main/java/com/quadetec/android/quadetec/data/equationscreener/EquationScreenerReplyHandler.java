/*
 * Decodes one screener reply frame starting at firstIndex, converted from bytes to bits. It reads
 * a 16-bit block length, then command, data count and day value, an optional equation string, then
 * a type and a list of 6-byte commodity codes with 16-bit costs added to the shared results list.
 * The listener is called only on a frame with step 0.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

public class EquationScreenerReplyHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo frame) {
		final DecimalReader reader = new DecimalReader(frame.payload, frame.firstIndex * 8);
		int byteLength = reader.readBits(16);
		int dataStartIndex = reader.position;
		reader.readBits(8);// command
		reader.readBits(16);// dataN
		int day_K = reader.readBits(16);
		
		String eqStr="";
		// The equation is read only when the block length exceeds the bytes already consumed since
		// dataStartIndex, which is 5 for command, count and day. Any remaining block bytes are
		// then skipped. Example: a block length of 5 equals the 5 bytes read, so no equation is
		// read.
		if (byteLength > (reader.position - dataStartIndex)/8 ) {
			eqStr = reader.readPrefixedUtf8();
			int readLength=(reader.position - dataStartIndex)/8;
			if(byteLength>readLength) reader.skipBits((byteLength-readLength)*8);//byte
		}
		
		reader.readBits(16);// token key
		int type = reader.readBits(8);
		int resultCount = reader.readBits(8);
		for(int i=0;i<resultCount;i++){
			ScreenerItem item = new ScreenerItem(); 
			String commodity = reader.readUtf8String(6);
			int cost = reader.readBits(16);
			item.setCommodity(commodity);
			item.setCost(cost);
			EquationScreenerRequest.results.add(item);
		}
		if (frame.step ==0 && EquationScreenerRequest.listener != null) {
			EquationScreenerRequest.listener.onResult(type,EquationScreenerRequest.results,day_K,eqStr);
		}

	}

}
