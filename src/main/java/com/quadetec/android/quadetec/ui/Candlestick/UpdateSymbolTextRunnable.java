/*
 * It touches views, so it must run on the UI thread, and pos must be a valid index into
 * PortfolioManager.portfolios when it runs.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;

// Shows the selected portfolio's name and refreshes the portfolio grid
class UpdateSymbolTextRunnable implements Runnable {
    final Candlestick_Result_Activity activity;
    private final int pos;

    UpdateSymbolTextRunnable(Candlestick_Result_Activity activity, int pos) {
        this.activity = activity;
        this.pos = pos;
    }

    @Override
    public void run() {
        this.activity.groupButton.setText(PortfolioManager.portfolios.get(this.pos).getPortfolioName());
        this.activity.portfolioAdapter.notifyDataSetChanged();
    }
}
