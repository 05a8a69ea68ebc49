/*
 * Decodes a screening result frame made of two length-prefixed blocks. The first carries an
 * optional free id and name, selected by flag bits; the second carries progress, a header value
 * and entries. Each entry becomes an eq_paser.resultitem with its full code and value, added to
 * eq_paser.tempResults, which this handler never clears. Results are reported once progress
 * reaches eq_paser.maxResults, or for a frame whose step is 0.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.BitReader;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.List;

public class EquationResultHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo info) {
		DecimalReader reader = new DecimalReader(info.payload, 8 * info.firstIndex);
		// The length is in bytes; whatever the optional fields did not consume is skipped
		// afterward. Example: length 10 with 4 bytes read skips 48 bits.
		int declaLength = reader.readBits(16);
		int start = reader.position;
		
		String flags = eq_paser.readBits(reader);
		int freeId = -1;
		String name = "";
		if (eq_paser.bitAt(flags, 0)) {
			freeId = reader.readBits(16);
		}
		if (eq_paser.bitAt(flags, 1)) {
			 // Flag bit 1 marks a 16-bit field that is read and discarded.
			 reader.readBits(16);
		}
		if (eq_paser.bitAt(flags, 2)) {
			name = reader.readPrefixedUtf8();
		}
		
		// skip whatever is left of the declared header block
		int read = (reader.position - start) / 8;
		
		int remain = declaLength - read;
		if (remain > 0) {
			reader.skipBits(remain * 8);
		}
		
		declaLength = reader.readBits(16);
		int startBit = reader.position;
		
		int requestKey = reader.readBits(8);
		int handledleft = reader.readBits(16);
		
		eq_paser.progress = handledleft;
		
		if(eq_paser.progress==eq_paser.maxResults)
		{
			  eq_paser.notifyResult(requestKey, freeId, 0, eq_paser.progress, eq_paser.tempResults, name);
		}
		else
		{
			int header = reader.readBits(16);
			eq_paser.limit = reader.readBits(8);
			beginSession();
			for (int i = 0; i < eq_paser.limit; i++) {
				eq_paser.source = readEntry(reader);
				
				float value = reader.readFloatVariant();
				eq_paser.resultitem item = new  eq_paser.resultitem(eq_paser.source.getFullCode(), value);
				
				int valueCount = reader.readBits(8);
				// Only the pair whose id equals the fixed label sets the item's change rate; other
				// pairs are read and dropped.
				for (int j = 0; j < valueCount; j++) {
					String id = reader.readPrefixedUtf8();
					float value1 = reader.readFloatVariant();
					if(id.equals("成交量"))
					 item.setChangeRate(value1);
				}
			    // Entries beyond 100 are still read, so the reader stays aligned, but they are not
			    // kept.
			    if(eq_paser.tempResults.size()<100) 
                 eq_paser.tempResults.add(item);
			}
			
			endSession();
			// Keeps only the top bit of the 16-bit word, so rank is 0 or 1.
			int rank = (reader.readBits(16))>>15;
			int read1 = (reader.position - startBit)/8;
			int remain1 = declaLength - read1;
			if (remain1 > 0) {
				reader.skipBits(remain1 * 8);
			}
			
			if (info.step == 0) {
				// A rank of 1 is set on every accumulated result, including those added by earlier
				// frames.
				if(rank>0 && eq_paser.tempResults.size()>0)
				{
					for(eq_paser.resultitem resultitem:(List<eq_paser.resultitem>) eq_paser.tempResults)
					{
						resultitem.setRank(rank);
					}
				}
				
				eq_paser.notifyResult(requestKey, freeId, header, eq_paser.progress, eq_paser.tempResults, name);
			}
		}
	}

	private static CommodityData readEntry(BitReader reader) {
		return StockRecord.readCommodity(reader);
	}
	
	private static void beginSession() {
		StockRecord.beginCommodityInsert();
	}
	
	private static void endSession() {
		StockRecord.endCommodityInsert();
	}
	
}
