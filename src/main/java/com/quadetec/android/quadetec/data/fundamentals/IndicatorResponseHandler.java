/*
 * Reads an indicator reply into IndicatorSeries. A reply for another broker is dropped; otherwise
 * an 8-bit count gives the number of branches that follow, each is read in turn, setCount commits
 * them and the registry callback is told.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class IndicatorResponseHandler
        implements ResponseHandler
{
    final IndicatorSeries indicatorSeries;

    IndicatorResponseHandler(IndicatorSeries indicatorSeries)
    {
        this.indicatorSeries = indicatorSeries;
    }

    @Override
    public void handle(FrameInfo payload)
    {
        DecimalReader reader = new DecimalReader(payload.payload, payload.firstIndex * 8);
        // The first 16 bits are skipped unread.
        reader.skipBits(16);

        int symbolKey = reader.readBits(16);
        // ignore replies for another broker
        if (symbolKey != indicatorSeries.symbolKey.getBrokerId()) {
            return;
        }
        // The count is 8 bits, so at most 255; ensureBranches returns it unchanged even when the
        // array is longer, and only that many slots are read.
        int branchCount = indicatorSeries.ensureBranches(reader.readBits(8));
        for (int i = 0; i < branchCount; i++) {
            indicatorSeries.branches[i].read(reader);
        }
        indicatorSeries.setCount(branchCount);
        if (SeriesRegistry.callback != null) {
            SeriesRegistry.callback.onUpdate();
        }
    }
}
