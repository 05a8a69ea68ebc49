/*
 * Encodes one market info request and parses its reply into SubscriptionInfo records in the shared
 * OrderRequests2.queue. The constructor empties the queue, onPacket writes the request at a byte
 * offset, and onData appends records from each reply. onData passes that same queue to
 * OrderRequests2.listener only when flag is 0. onConnected calls OrderRequests2.notifyResult with
 * 15 and false, and only while a response handler is set.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

/**
 * Requests the market info list and fills OrderRequests2.queue from the reply.
 */
class MarketInfoRequest implements ConnectionListener{
	
	/**
	 * A new request drops records from earlier replies; later replies to this request keep adding
	 * to the list.
	 */
	MarketInfoRequest(){
		OrderRequests2.queue.clear();
	}

	@Override
    public int onPacket(byte[] buffer, int startPos) {
		// BitWriter positions count bits, so the byte offset is multiplied by 8.
		BitWriter bitWriter = new BitWriter(buffer, startPos*8);
		bitWriter.writeBits(8, 0xA3);
		bitWriter.writeBits(8,1);
		OrderDataWriter.writeOrderHeader(bitWriter, true, 0x1D);
		bitWriter.writeBits(8, 0);
		bitWriter.writeBits(8, 0);
		
		// Rounds the bit position up to whole bytes: a position of 75 gives (75+7)/8 = 10.
		return (bitWriter.position + 7)/8;
	}

	@Override
	public void onData(byte[] packet, int offset, int length, int flag) {
	    BitReader reader = new BitReader(packet, offset*8);
	    // Skips the 16-bit header, then reads and drops a prefixed string that comes before the
	    // status byte.
	    reader.skipBits(16);
	    reader.readPrefixedUtf8();
	    int ok = reader.readBits(8);
	    String message="";
	    
	    // Only status 1 carries records; any other status carries a prefixed message instead.
	    if(ok == 1){
	    	// The count is one byte, so a reply holds at most 255 records.
	    	int num = reader.readBits(8);

	    	for(int i=0; i < num; i++){
	    		SubscriptionInfo subInfo = new SubscriptionInfo();
	    		subInfo.stockId = reader.readPrefixedUtf8();
	    		subInfo.stockName = reader.readPrefixedString("Big5");
	    		subInfo.marketType = reader.readBits(8);
	    		subInfo.underwritingPrice = reader.readBits(24);
	    		subInfo.prePayPrice = reader.readBits(24);
	    		subInfo.state = reader.readBits(8);
	    		subInfo.flags = reader.readBits(8);
	    		subInfo.underwritingAmount = reader.readBits(24);
	    		subInfo.startDate = reader.readBits(16);
	    		subInfo.endDate = reader.readBits(16);
	    		subInfo.prePayDate = reader.readBits(16);
	    		subInfo.ballotDate = reader.readBits(16);
	    		subInfo.repaymentDate = reader.readBits(16);
	    		subInfo.securitiesDate = reader.readBits(16);
	    		subInfo.subscriptionAmount = reader.readBits(16);
	    		// Each record ends with a prefixed string that is read and dropped so the next
	    		// record starts in the right place.
	    		reader.readPrefixedUtf8();
	    		OrderRequests2.queue.add(subInfo);

	    	}
	    }else
	    	message = reader.readPrefixedString("");
	    
	    // Replies with a nonzero flag only fill the queue; no listener call is made for them.
	    if (flag==0 && OrderRequests2.listener!=null)
	    	OrderRequests2.listener.onResult(ok, message, OrderRequests2.queue);
	}


	@Override
	public void onConnected() {
		if(OrderRequests2.responseHandler!=null)
			OrderRequests2.notifyResult(15, false, "");
	}
}
