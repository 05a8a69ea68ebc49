/*
 * Encodes one notice query and parses the reply into the shared NoticeManager.notices list. It
 * reports through whichever callback the manager holds at that moment. onPacket writes a 32-bit
 * type, a fixed width-10 symbol field, the user id, a level byte and a message. onData reads an
 * echoed symbol, a Big5 message, a status and, on status 1, a counted list of notices. onConnected
 * reports status 0 with a last argument of 0, and onData passes 1 in that position.
 */
package com.quadetec.android.quadetec.data.order;

import android.util.Log;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class NoticeRequest implements ConnectionListener{
	
	final NoticeManager manager;
	private final int type;
	private final String symbol;
	private final String userId;
	/**
	 * Holds the constructor's flag argument, sent as the single byte after the user id.
	 */
	private final int level;
	private final String message;
	
	NoticeRequest(NoticeManager notice, int type, String symbol, String userId, int flag, String message) {
		this.manager = notice;
		this.type = type;
		this.symbol = symbol;
		this.userId = userId;
		this.level = flag;
		this.message = message;
	}

	@Override
    public int onPacket(byte[] buffer, int startPos) {
		BitWriter bitWriter = new BitWriter(buffer, startPos*8);
		bitWriter.writeBits(8, 0x8C);
		bitWriter.writeBits(8, 1);
		bitWriter.writeBits(32, type);
		bitWriter.writeString(symbol, 10);
		bitWriter.writePrefixedString(userId);
		bitWriter.writeBits(8, level);
		bitWriter.writePrefixedString(message);
		return (bitWriter.position + 7)/8;
	}

	@Override
	public void onData(byte[] packet, int offset, int length, int flag) {
	    BitReader reader = new BitReader(packet, offset*8);
	    // Skips the 16-bit header and the width-10 symbol echo to reach the message.
	    reader.skipBits(16);
	    reader.readUtf8String(10);
	    String ss_message = reader.readPrefixedString("Big5");
	    Log.d("test", "ss_message:" + ss_message);
	    int ok = reader.readBits(8);
	    // The list is cleared on every reply, so a reply whose status is not 1 leaves it empty.
	    NoticeManager.notices.clear();
	    if(ok == 1){
	    	// The count is one byte, so a reply holds at most 255 notices.
	    	int num = reader.readBits(8);
	    	for(int i=0; i < num; i++){
	    		NoticeItem notice = new NoticeItem();
	    		// The kind is a fixed one-character field; the prefixed string read after the link
	    		// is dropped only to stay in step with the next item.
	    		String noticeKind = reader.readUtf8String(1);
	    		String noticeDate = reader.readPrefixedUtf8();
	    		String noticeTitle = reader.readPrefixedString("Big5");
	    		String noticeSummary = reader.readPrefixedUtf8();
	    		String noticeLink = reader.readPrefixedUtf8();
	    		reader.readPrefixedUtf8();
	    		notice.kind = noticeKind;
	    		notice.date = noticeDate;
	    		notice.title = noticeTitle;
	    		notice.summary = noticeSummary;
	    		notice.link = noticeLink;
	    		NoticeManager.notices.add(notice);
	    	}
	    }

	    if (manager.callback!=null)
	    	manager.callback.onResult(ok, ss_message, 1);
	}
	
	@Override
	public void onConnected() {
		if(manager.callback!=null)
			manager.callback.onResult(0, "", 0);
	}
}
