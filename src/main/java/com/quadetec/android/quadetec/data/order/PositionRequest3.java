/*
 * Requests the position list and fills OrderRequests2.positions, which onPacket empties before
 * each request. A reply is either replaced by copies from OrderRequests2.cachedPositions or
 * decoded record by record. Each record has three groups of optional signed 24-bit values, and
 * open records which group holds a positive value. A record with positive values in more than one
 * group is split into one entry per group. The result goes out as notifyResult code 5 only when
 * the return code is 0.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class PositionRequest3 implements ConnectionListener{

	/**
	 * status holds one 0/1 marker per group. For each marked group, a new entry copies the name,
	 * the code and that group's fields only, and sets open to the group index 0, 1 or 2. For
	 * example, status {1,0,1} adds two entries, one with open 0 and one with open 2.
	 */
	private void splitPosition(QuoteInfo2 position, int[] status){
		if(status[0] == 1){
			QuoteInfo2 position1 = new QuoteInfo2();
			position1.name = position.name;
			position1.code = position.code;
			position1.high = position.high;
			position1.isSuspended = position.isSuspended;
			position1.close = 0;
			position1.low = position.low;
			position1.isDelisted = position.isDelisted;
			position1.priceLimit = position.priceLimit;
			position1.hasWarrant = position.hasWarrant;
			position1.warrantCount = 0;
			position1.tradeUnit = 0;
			position1.volume = 0;
			position1.lotSize = 0;
			position1.spread = 0;
			position1.open = 0;
			OrderRequests2.positions.add(position1);
		}
		if(status[1] == 1){
			QuoteInfo2 position1 = new QuoteInfo2();
			position1.name = position.name;
			position1.code = position.code;
			position1.high = 0;
			position1.low = 0;
			position1.priceLimit = 0;
			position1.close = position.close;
			position1.isMargin = position.isMargin;
			position1.warrantCount = position.warrantCount;
			position1.isNew = position.isNew;
			position1.tradeUnit = position.tradeUnit;
			position1.isIndex = position.isIndex;
			position1.volume = 0;
			position1.volume = 0;
			position1.volume = 0;
			position1.open = 1;
			OrderRequests2.positions.add(position1);
		}
		if(status[2] == 1){
			QuoteInfo2 position1 = new QuoteInfo2();
			position1.name = position.name;
			position1.code = position.code;
			position1.high = 0;
			position1.low = 0;
			position1.priceLimit = 0;
			position1.close = 0;
			position1.warrantCount = 0;
			position1.tradeUnit = 0;
			position1.volume = position.volume;
			position1.isShort = position.isShort;
			position1.lotSize = position.lotSize;
			position1.isEtf = position.isEtf;
			position1.spread = position.spread;
			position1.isHalt = position.isHalt;
			position1.open = 2;
			OrderRequests2.positions.add(position1);
		}
	}
	@Override
	public void onData(byte[] data, int i, int length, int code) {
		BitReader r = new BitReader(data, i * 8);
		boolean suc = false;
		String message = "";
		r.skipBits(16);
		
		r.readPrefixedUtf8();
		
		int field = r.readBits(8);
		
		// With a non-empty cache the reply is not decoded. Each PriceRecord is mapped into a
		// QuoteInfo2, and the call counts as successful even when the server flag was not 1.
		if(OrderRequests2.cachedPositions.size() > 0){
			for(Object o : OrderRequests2.cachedPositions){
				PriceRecord record = (PriceRecord)o;
				QuoteInfo2 position = new QuoteInfo2();
				position.name = record.symbol;
				position.code = record.name;
				position.high = record.price;
				position.low = record.volume;
				position.close = record.high;
				position.volume = record.low;
				OrderRequests2.positions.add(position);
			}
			suc = true;
		}else{
			if (field == 1) {
				suc = true;
				
				int field2 = r.readBits(8);
				for (int j = 0; j < field2; ++j) {
					QuoteInfo2 position = new QuoteInfo2();
					int[] status = new int[3];
					String symbol = r.readPrefixedUtf8();
					// An entry whose symbol is exactly "ZZZZZZZ" reads nothing more and adds
					// nothing, so the next entry starts right after that string.
					if(!symbol.equals("ZZZZZZZ")){
						position.name = symbol.trim();
						position.code = r.readPrefixedString("Big5");
						
						int temp = r.readBits(8);
						
						// Each value is preceded by an 8-bit flag. Only flag 1 reads the 24 bits;
						// any other flag leaves the value at 0 and consumes nothing more. The
						// flags must therefore be read in exactly this order to keep the reader
						// aligned.
						if (temp == 1) {
							position.isSuspended = true;
							position.high = OrderRequests2.readSignedInt24(r);
						} else {
							position.isSuspended = false;
							position.high = 0;
						}
						temp = r.readBits(8);
						if (temp == 1) {
							position.isDelisted = true;
							position.low = OrderRequests2.readSignedInt24(r);
						} else {
							position.isDelisted = false;
							position.low = 0;
						}
						temp = r.readBits(8);
						if (temp == 1) {
							position.hasWarrant = true;
							position.priceLimit = OrderRequests2.readSignedInt24(r);
						} else {
							position.hasWarrant = false;
							position.priceLimit = 0;
						}
						// A group counts only when one of its values is positive, so negative
						// values alone leave the marker at 0. Each later group that qualifies
						// overwrites open, so open ends at the last such group.
						if(position.high > 0 || position.low > 0 || position.priceLimit > 0){
							position.open = 0;
							status[0] = 1;
						}
						temp = r.readBits(8);
						if (temp == 1) {
							position.close = OrderRequests2.readSignedInt24(r);
							position.isMargin = true;
						} else {
							position.close = 0;
							position.isMargin = false;
						}
						temp = r.readBits(8);
						if (temp == 1) {
							position.warrantCount = OrderRequests2.readSignedInt24(r);
							position.isNew = true;
						} else {
							position.isNew = false;
							position.warrantCount = 0;
						}
						temp = r.readBits(8);
						if (temp == 1) {
							position.isIndex = true;
							position.tradeUnit = OrderRequests2.readSignedInt24(r);
						} else {
							position.isIndex = false;
							position.tradeUnit = 0;
						}
						if(position.close > 0 || position.warrantCount > 0 || position.tradeUnit > 0){
							position.open = 1;
							status[1] = 1;
						}
						
						temp = r.readBits(8);
						if (temp == 1) {
							position.isShort = true;
							position.volume = OrderRequests2.readSignedInt24(r);
						} else {
							position.isShort = false;
							position.volume = 0;
						}
						temp = r.readBits(8);
						if (temp == 1) {
							position.isEtf = true;
							position.lotSize = OrderRequests2.readSignedInt24(r);
						} else {
							position.isEtf = false;
							position.lotSize = 0;
						}
						temp = r.readBits(8);
						if (temp == 1) {
							position.isHalt = true;
							position.spread = OrderRequests2.readSignedInt24(r);
						} else {
							position.isHalt = false;
							position.spread = 0;
						}
						if(position.volume > 0 || position.lotSize > 0 || position.spread > 0){
							position.open = 2;
							status[2] = 1;
						}
						
						// With zero or one group marked, the record is added as it is. For
						// example, high 5 and volume 3 mark groups 0 and 2, so splitPosition adds
						// two entries instead.
						if(status[0] + status[1] + status[2] > 1){
							splitPosition(position,status);
						}else{
							OrderRequests2.positions.add(position);
						}
						
						// One trailing byte per record is skipped.
						r.readBits(8);
					}
				}
			} else {
				field = r.readBits(8);
				message = r.readString(field, "Big5");
			}
		}
		
		if (OrderRequests2.responseHandler != null && 
				code == 0)
			OrderRequests2.notifyResult(5, suc, message);
	}

	@Override
	public int onPacket(byte[] reuse, int pos) {
		// Clearing here, when the packet is built, removes an earlier reply's entries before the
		// new reply is parsed.
		if(OrderRequests2.positions != null){
			OrderRequests2.positions.clear();
		}
		BitWriter w = new BitWriter(reuse, pos * 8);
		w.writeBits(8, 162);
		w.writeBits(8, 1);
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
