/*
 * Requests the condition-order list and fills OrderRequests2.conditionOrders. It either copies
 * entries already held in OrderRequests2.cachedConditions or decodes records from the reply. The
 * result goes out as notifyResult code 4, but only when the connection's return code is 0;
 * onConnected reports code 15 with failure.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class ConditionListRequest implements ConnectionListener {

	@Override
	public void onData(byte[] data, int index, int length, int returnCode) {
		BitReader r = new BitReader(data, index * 8);
		boolean successfull = false;
		r.skipBits(16);
		r.readPrefixedUtf8();
		String message = "";
		
		int field = r.readBits(8);
		
		// When the cache is non-empty, the reply past the flag is not read at all. Each cached
		// TreeNode is copied field by field into a new NewsInfo, and the call counts as
		// successful.
		if(OrderRequests2.cachedConditions.size() > 0){
			for(Object o : OrderRequests2.cachedConditions){
				TreeNode tree = (TreeNode)o;
				NewsInfo news = new NewsInfo();
				news.month = tree.right;
				news.author = tree.key;
				news.hour = tree.kind;
				news.minute = tree.left;
				news.url = tree.value;
				news.tag = tree.label;
				news.note = tree.tag;
				news.count = tree.bottom;
				news.day = tree.top;
				
				OrderRequests2.conditionOrders.add(news);
			}
			successfull = true;
		}else{
			if (field == 1) {
				successfull = true;
				
				// The record count is one byte, so one reply carries at most 255 records.
				int field2 = r.readBits(8);
	
				for (int i = 0; i < field2; ++i) {
					NewsInfo news = new NewsInfo();
					news.source = r.readPrefixedString("Big5");
					news.url = r.readPrefixedString("Big5");
					news.author = r.readPrefixedString("Big5");
					news.hour = r.readBits(24);
					int temp = r.readBits(8);
					// The year is present only when its 8-bit flag is 1; otherwise no bits are
					// consumed and the year is 0.
					if(temp == 1){
						news.year = r.readBits(24);
					}else{
						news.year = 0;
					}
					news.minute = r.readBits(24);
					news.name = r.readPrefixedUtf8();
					news.code = r.readPrefixedUtf8();
					news.market = r.readPrefixedUtf8();
					news.title = r.readPrefixedUtf8();
					// These numeric fields arrive as text. Text that Integer.valueOf cannot parse
					// becomes 0 instead of ending the loop, so the reader stays aligned with the
					// next field.
					try{
						news.open = Integer.valueOf(r.readPrefixedUtf8());
					}catch(NumberFormatException e){
						news.open = 0;
					}
					try{
						news.price = Integer.valueOf(r.readPrefixedUtf8());
					}catch(NumberFormatException e){
						news.price = 0;
					}
					try{
						news.high = Integer.valueOf(r.readPrefixedUtf8());
					}catch(NumberFormatException e){
						news.high = 0;
					}
					r.readPrefixedUtf8();
					try{
						news.low = Integer.valueOf(r.readPrefixedUtf8());
					}catch(NumberFormatException e){
						news.low = 0;
					}
					news.type = r.readPrefixedUtf8();
					news.unit = r.readPrefixedUtf8();
					news.month = r.readBits(16);
					news.day = r.readBits(16);
					news.count = r.readBits(8);
					r.readPrefixedUtf8();
					
					OrderRequests2.conditionOrders.add(news);
				}
			} else {
				// On failure the message is a prefixed Big5 string, unlike the other listeners,
				// which read a one-byte length and then the text.
				message = r.readPrefixedString("Big5");
				successfull = false;
			}
		}
		
		
		if (returnCode == 0
				&& OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(4, successfull, message);
	}
	@Override
	public int onPacket(byte[] reuse, int pos) {
		BitWriter w = new BitWriter(reuse, pos * 8);
		w.writeBits(8, 161);
		w.writeBits(8, 1);
		// Clears the shared requesting flag at the moment the packet is built.
		OrderRequests2.requesting = false;
		OrderDataWriter.writeOrderHeader(w,true,29);
		w.writeBits(8, 0);
		w.writeBits(8, 0);
		return (w.position+7)/8;
	}
	@Override
	public void onConnected() {
		if (OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(15, false, "");
	}
}
