/*
 * Callback handed the warrant code list each time WarrantPortfolioView rebuilds or clears it.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.List;

public interface WarrantListListener
    {
        void onListChanged(final List selectedSecurities);
    }
