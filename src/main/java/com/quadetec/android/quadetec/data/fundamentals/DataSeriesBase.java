/*
 * Base for series that keep OhlcRecord branches for a broker key. Subclasses supply createBranch
 * and refresh. ensureBranches sizes the array before a reply is read into it, setCount commits how
 * many branches are valid and drops the cached list view, and getBranchList rebuilds that view on
 * demand. The observer calls refresh whenever a subscribed entry reports an item.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.stock.BrokerRecord;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.Arrays;
import java.util.List;

abstract class DataSeriesBase
{
    /**
     * Byte copy of the count, read by IndicatorRequester; branchCount keeps the full value.
     */
    byte count;
    OhlcRecord[] branches = new OhlcRecord[0];
    BrokerRecord symbolKey;

    private List branchList;
    private int branchCount;
    private final ItemReceivedListener observer = new DataSeriesObserver(this);

    abstract OhlcRecord createBranch();

    abstract void refresh();

    List getBranchList()
    {
        if (branchList == null) {
            // Arrays.asList is a fixed-size view backed by the array, cached until setCount clears
            // it.
            branchList = Arrays.asList(branches);
            // Uses the full count, since the byte field wraps negative above 127.
            if (branchCount < branches.length) {
                branchList = branchList.subList(0, branchCount);
            }
        }
        return branchList;
    }

    int ensureBranches(int targetCount)
    {
        if (branches.length < targetCount) {
            OhlcRecord[] newBranches = new OhlcRecord[targetCount];
            // Growing replaces every branch with a new one, so earlier contents are lost. A
            // smaller target keeps the longer array, and targetCount is returned either way.
            for (int i = 0; i < targetCount; i++) {
                newBranches[i] = createBranch();
            }
            branches = newBranches;
            return targetCount;
        }
        return targetCount;
    }

    void setCount(int newCount)
    {
        count = (byte) newCount;
        branchCount = newCount;
        branchList = null;
    }

    void subscribe(PortfolioEntry entry)
    {
        if (entry != null) {
            StockRecord.subscribe(new PortfolioEntry[] { entry }, observer);
        }
    }

    static PortfolioEntry currentQuote()
    {
        // Returns null when the current symbol is not cached; subscribe then does nothing.
        return PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
    }
}
