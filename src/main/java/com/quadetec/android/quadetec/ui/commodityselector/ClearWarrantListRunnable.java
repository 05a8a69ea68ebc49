/*
 * Empties the view's warrant code list in place and hands the now-empty list to the update
 * listener, if one is registered; a failed download posts it through a handler.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

class ClearWarrantListRunnable implements Runnable
{
    ClearWarrantListRunnable(final WarrantPortfolioView owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.warrantCodes.clear();

        if (owner.updateListener != null)
            owner.updateListener.onListChanged(owner.warrantCodes);
    }

    private final WarrantPortfolioView owner;
}
