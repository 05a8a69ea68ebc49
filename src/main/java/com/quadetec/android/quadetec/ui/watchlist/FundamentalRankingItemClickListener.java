/*
 * Opens the detail screen for a tapped ranking row. It reads the clicked record, makes the current
 * ranking codes the filtered symbol list, and prepares and selects the record's full code. It then
 * starts FragmentTabActivity with the stock name and full code as extras.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quadetec.android.quadetec.data.parser.QuoteRecord;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;

class FundamentalRankingItemClickListener implements AdapterView.OnItemClickListener {

	final FundamentalRankingActivity activity;
    
    FundamentalRankingItemClickListener(final FundamentalRankingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final QuoteRecord record = (QuoteRecord) this.activity.rankingData.get(position);
        final Bundle bundle = new Bundle();
        // These three calls run before startActivity, so the shared manager already holds the
        // filtered list and the current symbol when the new screen starts.
        PortfolioManager.setFilteredList(this.activity.rankingCodes);
        PortfolioManager.prepareSymbol(record.getSnapshot().getFullCode());
        PortfolioManager.setCurrentSymbol(record.getSnapshot().getFullCode());
        bundle.putString("StockName", record.getSnapshot().getName().toString());
        bundle.putString("Id", record.getSnapshot().getFullCode());
        this.activity.hostActivity.startActivity(new Intent(this.activity.hostActivity, FragmentTabActivity.class).putExtras(bundle));
    }
}
