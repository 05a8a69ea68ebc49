/*
 * Reads a price reply into PriceSeries: a 16-bit version, a broker id check that drops replies for
 * another broker, then an 8-bit count and that many branches.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class PriceResponseHandler
        implements ResponseHandler
{
    final PriceSeries priceSeries;

    PriceResponseHandler(PriceSeries priceSeries)
    {
        this.priceSeries = priceSeries;
    }

    @Override
    public void handle(FrameInfo payload)
    {
        DecimalReader reader = new DecimalReader(payload.payload, payload.firstIndex * 8);
        int version = reader.readBits(16);
        int symbolKey = reader.readBits(16);
        // ignore replies for another broker
        if (symbolKey != priceSeries.symbolKey.getBrokerId()) {
            return;
        }
        // Stored as soon as the broker matches and before the branches are read; PriceRequester
        // asks again only once the quote count passes it.
        PriceSeries.version = (short) version;
        int branchCount = priceSeries.ensureBranches(reader.readBits(8));
        // Each PriceBranch reads a commodity record, so all the reads fall between beginBatch and
        // endBatch.
        PriceSeries.beginBatch();
        for (int i = 0; i < branchCount; i++) {
            priceSeries.branches[i].read(reader);
        }
        PriceSeries.endBatch();
        // setCount after reading commits the count and drops the old list view before the callback
        // runs.
        priceSeries.setCount(branchCount);
        if (SeriesRegistry.callback != null) {
            SeriesRegistry.callback.onUpdate();
        }
    }
}
