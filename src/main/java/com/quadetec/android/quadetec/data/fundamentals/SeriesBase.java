/*
 * Base for series whose Branch array is filled across several reply frames. ensureBranches resizes
 * the array to the target count and keeps earlier branches when it grows. setCount commits the
 * valid count and drops the cached list, and getBranchList builds a view of the first count
 * entries. Quote updates on a subscribed entry call refresh through the observer.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.tick.ItemReceivedListener;
import com.quadetec.android.quadetec.data.tick.StockRecord;

import java.util.Arrays;
import java.util.List;

abstract class SeriesBase
{
    int count;
    Branch[] branches = new Branch[0];

    private List branchList;
    private final ItemReceivedListener observer = new SeriesBaseObserver(this);

    abstract Branch createBranch();

    abstract void refresh();

    List getBranchList()
    {
        if (branchList == null) {
            branchList = Arrays.asList(branches);
            // When count is below the array length the view is cut: 20 slots with a count of 15
            // give the first 15.
            if (count < branches.length) {
                branchList = branchList.subList(0, count);
            }
        }
        return branchList;
    }

    /**
     * Always returns targetCount; an array of equal length is left untouched, branches included.
     */
    int ensureBranches(int targetCount)
    {
        if (branches.length < targetCount) {
            Branch[] newBranches;
            if (branches.length != 0) {
                // growing keeps the existing branches and appends fresh ones
                Branch[] oldBranches = branches.clone();
                newBranches = new Branch[targetCount];
                // Going from 10 to 15 slots, indices 0 to 9 keep their branches and indices 10 to
                // 14 are new.
                for (int i = 0; i < newBranches.length; i++) {
                    if (i < branches.length) {
                        newBranches[i] = oldBranches[i];
                    } else {
                        newBranches[i] = createBranch();
                    }
                }
            } else {
                // With an empty array, every slot gets a new branch.
                newBranches = new Branch[targetCount];
                for (int i = 0; i < targetCount; i++) {
                    newBranches[i] = createBranch();
                }
            }
            branches = newBranches;
        } else if (branches.length > targetCount) {
            // shrinking replaces every branch with a fresh one
            Branch[] newBranches = new Branch[targetCount];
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
        count = newCount;
        // Clearing the cached list makes the next getBranchList read the current array and count.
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
        // Returns null when the current symbol is not cached; subscribe skips null.
        return PortfolioManager.symbolCache.get(PortfolioManager.getCurrentSymbol());
    }
}
