/*
 * Reads a 16-bit count of warrant entries, each made of a warrant symbol, an underlying symbol,
 * then price, a 16-bit value, weight, an 8-bit type and ratio, and stores them on the warrant's
 * StockRecord. Symbols pass through reverseSymbol before lookup. After all entries, stateCallback
 * is told with null that items changed.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;
import com.quadetec.android.quadetec.data.format.ProductType;
import com.quadetec.android.resources.ResourceIds2;

/**
 * When an entry's key is invalid, the rest of that entry is read and discarded, so later entries
 * stay aligned.
 */
class WarrantListHandler implements ResponseHandler {

	@Override
	public void handle(FrameInfo fi) {
		DecimalReader dr = new DecimalReader(fi.payload, fi.firstIndex * 8);
		int totalCount = dr.readBits(16);
		for (int i = 0; i < totalCount; ++i) {
			String rp = StockRecord.reverseSymbol(dr.readPrefixedUtf8());
			PortfolioEntry p = rp == null ? null : PortfolioManager.symbolCache.get(rp);
			if (p == null) {
				// An unknown warrant still has its underlying symbol and five fields to pass.
				dr.readPrefixedUtf8();
				skipFields(dr);
				continue;
			}
			StockRecord ahrd = p.quoteHolder;
			ahrd.setTypeData(ProductType.Warrant);
			WarrantInfo wi = (WarrantInfo) ahrd.dataObjectB;
			WarrantLeg wl = wi.legs[0];
			wi.sB = 1;
			rp = StockRecord.reverseSymbol(dr.readPrefixedUtf8());
			// With no valid underlying the leg is cleared, but price, type and ratio keep their
			// earlier values.
			if (rp == null) {
				wl.underlying = null;
				wl.code = null;
				skipFields(dr);
				continue;
			}
			wl.underlying = CommodityData.securitiesStore.get(rp);
			wl.code = rp;
			wi.P0 = dr.readFloatVariant();
			wi.sA = (short) dr.readBits(16);
			wl.weight = dr.readFloatVariant();
			int j = dr.readBits(8);
			// 1 is CALL and 2 is PUT, while 0 leaves the type unchanged; other values show a
			// server error and reading continues.
			if (j > 0 && j < 3) {
				wi.type = OptionType.values()[j - 1];
			} else if(j != 0){
				Quadetec.showError(ResourceIds2.server_error);
            }
			wi.ratio = dr.readFloatVariant();
		}
		if (StockRecord.stateCallback != null) {
			StockRecord.stateCallback.onItemChanged(null);
		}
	}

	/**
	 * Must match the read order and widths used for a known entry: float, 16 bits, float, 8 bits,
	 * float.
	 */
	private static void skipFields(DecimalReader dr) {
		dr.readFloatVariant();
		dr.readBits(16);
		dr.readFloatVariant();
		dr.readBits(8);
		dr.readFloatVariant();
	}

}
