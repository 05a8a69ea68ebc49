/*
 * Decodes analysis reply frames into the shared AnalysisSeries state while holding
 * AnalysisSeries.lock. Each frame repeats the market, symbol and dates and carries a batch of
 * branches, which is appended after the branches read from earlier frames of the same reply. The
 * final frame commits the total with setCount and notifies FundamentalsFacade's refresh callback
 * if one is set.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import android.util.Log;

import com.quadetec.android.quadetec.data.client.ResponseHandler;
import com.quadetec.android.quadetec.data.format.DecimalReader;
import com.quadetec.android.quadetec.data.format.FrameInfo;

class AnalysisResponseHandler
        implements ResponseHandler
{
    final AnalysisSeries analysisSeries;

    AnalysisResponseHandler(AnalysisSeries analysisSeries)
    {
        this.analysisSeries = analysisSeries;
    }

    @Override
    public void handle(FrameInfo payload)
    {
        synchronized (AnalysisSeries.lock)
        {
            // The reader counts in bits, so the frame's firstIndex is scaled by 8.
            DecimalReader reader = new DecimalReader(payload.payload, payload.firstIndex * 8);
            AnalysisSeries.market = reader.readUtf8String(2);
            AnalysisSeries.symbol = reader.readPrefixedUtf8();
            AnalysisSeries.startDate = reader.readBits(16);
            AnalysisSeries.endDate = reader.readBits(16);
            int branches = reader.readBits(16);
            // branches arrive over several frames and are accumulated until the last one
            AnalysisSeries.branchCount = AnalysisSeries.branchCount + branches;
            // Growing keeps the branches read from earlier frames. A longer array left from a
            // previous request is shrunk to fresh branches.
            this.analysisSeries.ensureBranches(AnalysisSeries.branchCount);

            Log.d("ss", "analysis branch count = " + AnalysisSeries.branchCount + "  symbol = " + AnalysisSeries.symbol + "   startDate = " + AnalysisSeries.startDate + "   endDate = " + AnalysisSeries.endDate + "    length = " + this.analysisSeries.branches.length);
            // Only the new slots are read: with 10 branches held and 5 in this frame, branchCount
            // becomes 15 and indices 10 to 14 are filled.
            for (int i = AnalysisSeries.branchCount - branches; i < AnalysisSeries.branchCount; i++) {
                this.analysisSeries.branches[i].readValue(reader);
            }
            // step 0 marks the final frame. There branchCount is committed and reset for the
            // next request, whether or not a listener is registered.
            if (payload.step == 0) {
                this.analysisSeries.setCount(AnalysisSeries.branchCount);
                AnalysisSeries.branchCount = 0;
                if (FundamentalsFacade.refreshCallback != null) {
                    FundamentalsFacade.refreshCallback.onComplete();
                }
            }
        }
    }
}
