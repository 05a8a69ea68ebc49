/*
 * Requests the stock list and decodes each record of the reply into a StockInfo2 appended to
 * OrderRequests2.stockInfos. It reports notifyResult code 3 only when the return code is 0;
 * onConnected reports code 15 with failure.
 */
package com.quadetec.android.quadetec.data.order;

import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.BitWriter;

class StockQueryRequest implements ConnectionListener {

	/**
	 * Set from the constructor; requestStockQuery passes '2'.
	 */
	private final char charValue;

	StockQueryRequest(char charValue2) {
		charValue = charValue2;
	}

	@Override
	public void onData(byte[] data, int index, int length, int returnCode) {
		BitReader r = new BitReader(data, index * 8);
		boolean successfull = true;
		String message = "";
		r.skipBits(16);
		r.readPrefixedUtf8();
		int field = r.readBits(8);
		System.out.println("retCode "+returnCode);
		
		if (field == 1) {
			// The count is one byte, so a reply lists at most 255 stocks.
			int field2 = r.readBits(8);
			
			for (int i = 0; i < field2; ++i) {
				StockInfo2 stockInfo = new StockInfo2();
				stockInfo.code = r.readPrefixedString("Big5");
				stockInfo.shortName = stockInfo.code;
				stockInfo.fullName = r.readPrefixedUtf8();
				stockInfo.englishName = r.readPrefixedUtf8();
				stockInfo.industry = r.readPrefixedString("Big5");
				int field3 = r.readBits(8);
				stockInfo.sector = r.readString(field3, "Big5");
				stockInfo.categoryInfo = Side.fromValue(r.readBits(8));
				stockInfo.marketInfo = AccountType.fromValue(r.readBits(8));
				stockInfo.exchangeInfo = PriceLimitType.fromValue(r.readBits(8));
				stockInfo.lotSize = r.readBits(24);
				stockInfo.sequence = r.readBits(24);
				stockInfo.tickSize = r.readBits(16);
				stockInfo.pricePrecision = r.readBits(16);
				stockInfo.volumeUnit = r.readBits(16);
				stockInfo.decimals = r.readBits(8);
				stockInfo.detailInfo = OrderStatus.fromValue(r.readBits(8));
				stockInfo.flagA = r.readBits(16);
				stockInfo.flagC = r.readBits(16);
				stockInfo.flagD = r.readBits(8);
				stockInfo.flagB = r.readBits(16);
				// A zero flagB falls back to the value of flagA.
				if(stockInfo.flagB == 0){
					stockInfo.flagB = stockInfo.flagA;
				}
				int field4 = r.readBits(8);
				// A non-empty remark marks the whole reply as failed. Because message is
				// overwritten for each record, the reported message is the last record's remark,
				// or empty if that record had none.
				if(field4 >0){
					message  = r.readString(field4, "Big5");
					successfull = false;
				}else{
					message = "";
				}
				stockInfo.remark = message;
				stockInfo.sectorCode = r.readPrefixedUtf8();
				
				OrderRequests2.stockInfos.add(stockInfo);
			}
		} else {
			// On failure the body is a one-byte length followed by a Big5 message of that length.
			field = r.readBits(8);
			message = r.readString(field, "Big5");
			successfull = false;
		}
		
		if (returnCode == 0 && OrderRequests2.responseHandler != null)
			OrderRequests2.notifyResult(3, successfull, message);
	}
	@Override
	public int onPacket(byte[] reuse, int pos) {
		BitWriter w = new BitWriter(reuse, pos * 8);
		System.out.println("query");
		
		// The leading byte 160 is followed by the byte 1. The condition and position requests
		// share the rest of this layout and differ only in their first byte, 161 and 162.
		w.writeBits(8, 160);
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
