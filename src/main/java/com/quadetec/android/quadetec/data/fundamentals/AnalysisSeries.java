/*
 * Holds the analysis branches for one security and drives their loading. load or loadRange records
 * the request parameters and clears the branches when any of them changed. It then subscribes to
 * the current quote and sends a request through AnalysisRequester, and AnalysisResponseHandler,
 * registered in the constructor, fills the branches. period, the dates, market, symbol and
 * branchCount are static, so every instance and the handler share them.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.client.PacketSender;
import com.quadetec.android.quadetec.data.client.PacketWriter;
import com.quadetec.android.quadetec.data.client.ResponseRegistry;
import com.quadetec.android.quadetec.data.format.MessageType;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

import java.util.List;

public class AnalysisSeries
        extends SeriesBase
{
    /**
     * Static, so AnalysisRequester reads them directly when it writes the request packet.
     */
    static MinuteInterval period;
    static int startDate;
    static int endDate;
    PortfolioEntry security;
    /**
     * AnalysisRequester writes a request only when the current quote's count is greater than this
     * value.
     */
    short lastCount;
    private int mode;
    private final PacketWriter requestSender = new AnalysisRequester(this);

    public static int getStartDate()
    {
        return startDate;
    }

    public static int getEndDate()
    {
        return endDate;
    }

    AnalysisSeries()
    {
        ResponseRegistry.registerHandler(MessageType.bTA, 46, new AnalysisResponseHandler(this));
    }

    @Override
    Branch createBranch()
    {
        return new AnalysisBranch();
    }

    public List getBranches()
    {
        return getBranchList();
    }

    void clearBranches()
    {
        setCount(0);
    }

    static int currentBranchCount()
    {
        PortfolioEntry quote = SeriesBase.currentQuote();
        // Returns 0 when the current symbol has no cached entry.
        return quote != null ? quote.quoteHolder.getCount() : 0;
    }

    void load(PortfolioEntry security, MinuteInterval period, int mode)
    {
        // security must be non-null, since equals is called on it; period is compared by identity.
        if ((!security.equals(this.security)) || (period != AnalysisSeries.period) || (mode != this.mode)) {
            this.security = security;
            AnalysisSeries.period = period;
            this.mode = mode;
            clearBranches();
        }
        subscribe(currentQuote());
        refresh();
    }

    void loadRange(PortfolioEntry security, MinuteInterval period, int mode, int startDate, int endDate)
    {
        // A null security makes the call do nothing, unlike load.
        if (security != null) {
            if ((!security.equals(this.security)) || (period != AnalysisSeries.period) || (mode != this.mode) || (startDate != AnalysisSeries.startDate) || (endDate != AnalysisSeries.endDate))
            {
                this.security = security;
                AnalysisSeries.period = period;
                AnalysisSeries.startDate = startDate;
                AnalysisSeries.endDate = endDate;
                this.mode = mode;
                clearBranches();
            }
            subscribe(currentQuote());
            refresh();
        }
    }

    @Override
    void refresh()
    {
        PacketSender.send(requestSender, null);
    }

    static String market;
    static String symbol;
    /**
     * Running total across the frames of one reply; the handler resets it to 0 after the final
     * frame.
     */
    static int branchCount;
    static Object lock = new Object();

    public String getSymbol()
    {
        return symbol;
    }

    public String getMarket()
    {
        return market;
    }
}
