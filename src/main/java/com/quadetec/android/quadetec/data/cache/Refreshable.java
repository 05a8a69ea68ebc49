/*
 * Declares one callback that is handed a portfolio entry to refresh from.
 */
package com.quadetec.android.quadetec.data.cache;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;

public interface Refreshable
{
    void refresh(PortfolioEntry portfolio);
}
