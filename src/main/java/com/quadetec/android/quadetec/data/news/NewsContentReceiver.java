/*
 * Assembles a news body from one or more response frames and stores it. Each frame header gives
 * the update type, followed by either a 32-bit commodity news serial (type 0) or a date, sector id
 * and serial (type 1). Blocks follow, and the text after each block's first blank line is appended
 * to NewsCache2.pendingData. The step 0 frame turns the collected bytes into text, writes it with
 * hadRead 1 to the matching row, and reloads that row through NewsCache2.loadNewsRows.
 */
package com.quadetec.android.quadetec.data.news;

import android.content.ContentValues;
import android.database.Cursor;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

import java.util.ArrayList;
import java.util.List;

class NewsContentReceiver implements ResponseHandler {

	public NewsContentReceiver() {
	}

	@Override
	public void handle(FrameInfo response) {
		// Reading starts at the frame's first payload byte, converted to a bit offset.
		DecimalReader reader = new DecimalReader(response.payload,
				response.firstIndex * 8);
		String body = "";
		int updateType = reader.readBits(8);
		int createDate = 0;
		int mainSN = 0;
		int tinyId = 0;
		int count;
		int blockLength;
		int primarySerialNO = 0;

		if (updateType == 0) {
			primarySerialNO = reader.readBits(32);
		} else if (updateType == 1) {
			createDate = reader.readBits(16);
			tinyId = reader.readBits(16);
			mainSN = reader.readBits(16);
		}

		// Count blocks of blockLength bytes each follow one after another.
		count = reader.readBits(8);
		blockLength = reader.readBits(16);
		
		// pendingData persists across frames until a step 0 frame consumes it.
		if (NewsCache2.pendingData == null) {
			NewsCache2.pendingData = new ArrayList();
		}
		
		List<Byte> bytes = new ArrayList<Byte>();

		for (int i = 0; i < count; i++) {
			bytes.clear();
			for (int j = 0; j < blockLength; j++) {
				byte data = (byte) reader.readBits(8);
				bytes.add(data);
			}
		
			// the body starts after the first CRLF CRLF
			for (int j = 0; j + 3 < bytes.size(); j++) {
				if (bytes.get(j) == 0x0D && 
					bytes.get(j + 1) == 0x0A && 
					bytes.get(j + 2) == 0x0D && 
					bytes.get(j + 3) == 0x0A ) {
					// A block without CRLF CRLF adds nothing; block bodies are appended in arrival
					// order.
					NewsCache2.pendingData.addAll(bytes.subList(j + 4, bytes.size()));
					break;
				}
			}			
		}
		
		// Frames with step 1 only accumulate; step 0 completes the body.
		if (response.step != 1) {
			if (response.step == 0) {
				byte[] d = new byte[NewsCache2.pendingData.size()];
				for (int i = 0; i < NewsCache2.pendingData.size(); i++) {
					d[i] = (Byte) NewsCache2.pendingData.get(i);	
				}
				NewsCache2.pendingData = null;
				try {
					// Bytes are decoded with the platform default charset.
					body = new String(d);
				} catch (Exception e) {
					e.printStackTrace();
				}
				boolean isEmpty = (body.equals("\n")) ? true : false;
				// An empty body or a lone newline becomes the fixed placeholder text; otherwise
				// newlines become <br>.
				body = (body.length() == 0|isEmpty) ? "無內文" : body.replaceAll("\n","<br>");
			}
			
			boolean bContentFound = false;
			if (updateType == 0 && response.step == 0) { //商品新聞個別更新
				// When an item listener is set and an in-memory item already has this serial, that
				// item gets the body and is reported, skipping the database and the row reload.
				if(NewsCache2.itemListener!=null){
					for(int i = 0; i < NewsCache.getItems().size(); i++) {
						if (((NewsItem) NewsCache.getItems().get(i)).getSerialNo() == primarySerialNO) {
							((NewsItem) NewsCache.getItems().get(i)).setContent(body);
							NewsCache2.notifyItem(((NewsItem) NewsCache.getItems().get(i)));
							return;
						}
					}
				}
				Cursor c = NewsCache2.getDatabase().queryAll("commodityNews");
				c.moveToFirst();
				while(!c.isAfterLast()){
					if(c.getInt(0) == primarySerialNO){
						ContentValues values = new ContentValues();
						values.put("content", body);
						values.put("hadRead", 1);					
						NewsCache2.getDatabase().update2("commodityNews", values, "serialNO="+primarySerialNO, null);
						bContentFound = true;					
						break;
					}
					c.moveToNext();
				}
				c.close();
			} else if (updateType == 1 && response.step == 0) {
				Cursor c = NewsCache2.getDatabase().queryAll("news");	
								
				c.moveToFirst();
				while(!c.isAfterLast()){
					// Type 1 rows are matched on columns 4, 3 and 1 against the serial, sector id
					// and date from the header.
					if(c.getInt(4) == mainSN && c.getInt(3) == tinyId && c.getInt(1) == createDate){														
						ContentValues values = new ContentValues();
						values.put("content", body);
						values.put("hadRead", 1);					
						NewsCache2.getDatabase().update2("news", values, "serialNO="+c.getInt(0), null);	
						bContentFound = true;
						break;				
					}
					c.moveToNext();
				}				
				c.close();		
			}
			
			if (bContentFound == true && response.step == 0) {
				if (updateType == 0) { 
					NewsCache2.loadNewsRows("commodityNews", NewsCache2.currentCommodityId,0, primarySerialNO);
				} else if (updateType == 1) { 
					// Reloads NewsCache2.selectedSerial, so the row chosen in markNewsRead is the
					// one redisplayed.
					NewsCache2.loadNewsRows("news", Integer.valueOf(tinyId).toString(),1, NewsCache2.selectedSerial);
				}
			}
		}
	}
}
