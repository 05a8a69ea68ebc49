package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * Requests the market info list and fills OrderService.queue from the reply.
 */
class MarketInfoRequest implements ConnectionListener{
	
	MarketInfoRequest(){
		// Clears the shared queue so entries from an earlier request are not reported again.
		OrderService.queue.clear();
	}

	@Override
    public int onPacket(byte[] buffer, int startPos) {
		BitWriter bitWriter = new BitWriter(buffer, startPos*8);
		bitWriter.writeBits(8, 0xA3);
		bitWriter.writeBits(8,1);
		OrderInfoWriter.writeLoginInfo(bitWriter, true, 0x1D);
		bitWriter.writeBits(8, 0);
		bitWriter.writeBits(8, 0);
		
		return (bitWriter.bitPos + 7)/8;
	}

	@Override
	public void onData(byte[] packet, int offset, int length, int flag) {
	    BitReader reader = new BitReader(packet, offset*8);
	    reader.skipBits(16);
	    reader.readPrefixedUtf8();
	    int ok = reader.readBits(8);
	    String message="";
	    
	    if(ok == 1){
	    	// The count is one byte, so a reply holds at most 255 entries.
	    	int num = reader.readBits(8);

	    	for(int i=0; i < num; i++){
	    		SubscriptionInfo subInfo = new SubscriptionInfo();
	    		subInfo.code = reader.readPrefixedUtf8();
	    		subInfo.name = reader.readPrefixedString("Big5");
	    		subInfo.type = reader.readBits(8);
	    		subInfo.price = reader.readBits(24);
	    		subInfo.refPrice = reader.readBits(24);
	    		subInfo.status = reader.readBits(8);
	    		subInfo.flags = reader.readBits(8);
	    		subInfo.volume = reader.readBits(24);
	    		subInfo.buyQuota = reader.readBits(16);
	    		subInfo.sellQuota = reader.readBits(16);
	    		subInfo.buyUsed = reader.readBits(16);
	    		subInfo.sellUsed = reader.readBits(16);
	    		subInfo.marginQuota = reader.readBits(16);
	    		subInfo.shortQuota = reader.readBits(16);
	    		subInfo.unitSize = reader.readBits(16);
	    		// This trailing string of each entry is read only to keep the reader aligned with
	    		// the next entry.
	    		reader.readPrefixedUtf8();
	    		OrderService.queue.add(subInfo);

	    	}
	    }else
	    	message = reader.readPrefixedString("");
	    
	    // Only a reply with flag 0 reaches the listener, after all its entries are queued.
	    if (flag==0 && OrderService.listener!=null)
	    	OrderService.listener.onResult(ok, message, OrderService.queue);
	}


	@Override
	public void onConnected() {
		if(OrderService.responseHandler!=null)
			OrderService.notifyResult(15, false, "");
	}
}
