/*
 * Applies an update to the "emerging" table: type 0 writes count rows as a batch, type 1 deletes
 * count rows by 16-bit id, and any other type changes no rows.
 */
package com.quadetec.android.quadetec.data.tick;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.Evaluator;
import com.quadetec.android.quadetec.data.format.EventListener;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class EmergingUpdateHandler implements ResponseHandler {

	private static final Evaluator countReader = new ShortReader();
	private static final EventListener skipper = new PairSkipper();

	@Override
	public void handle(FrameInfo fi) {
		DecimalReader dr = new DecimalReader(fi.payload, fi.firstIndex * 8);
		int sequenceNumber = dr.readBits(16);
		int type = dr.readBits(8);
		int count = dr.readBits(8);
		// A zero count leaves the stored sequence, the reload flag and the callback untouched.
		if (count == 0) {
			return;
		}
		switch (type) {
		case 0:
			EmergingStocks.database.writeBatch("emerging", dr, count, countReader, skipper);
			break;
		case 1:
			for (int i = 0; i < count; ++i) {
				int seq = dr.readBits(16);
				EmergingStocks.database.deleteById("emerging", seq);
			}
			break;
		}
		// The sequence is stored even for unknown types, so the next EmergingRequestBuilder
		// request carries it.
		EmergingStocks.database.putDate("emerging", sequenceNumber);
		EmergingStocks.needsReload = true;
		if (EmergingStocks.callback != null) {
			EmergingStocks.callback.onUpdate();
		}
	}

}
