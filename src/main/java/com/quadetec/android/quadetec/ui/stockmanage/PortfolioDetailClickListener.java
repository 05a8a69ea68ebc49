/*
 * Opens FragmentTabActivity on a daily technical chart for one symbol, with the symbol's stored
 * trades drawn as buy and sell marks. When the account's authority allows it, trades are read
 * through TradeManager and turned into TaMark entries. These are handed to TaMarkRenderer's static
 * state together with the symbol. Chart flags are then reset in shared preferences and TabFragment
 * statics before the activity starts. Without that authority a permission notice is shown instead.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.cache.Period;
import com.quadetec.android.quadetec.data.client.Client;
import com.quadetec.android.quadetec.data.format.AppPreferences;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.TradeAction;
import com.quadetec.android.quadetec.data.portfolio.TradeDetail;
import com.quadetec.android.quadetec.data.portfolio.TradeManager;
import com.quadetec.android.quadetec.ui.fragment.FragmentTabActivity;
import com.quadetec.android.quadetec.ui.fragment.TabFragment;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMark;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkRenderer;
import com.quadetec.android.quadetec.ui.technicalanalysis.TaMarkType;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the daily technical chart of a symbol with its trades marked.
 */
class PortfolioDetailClickListener implements View.OnClickListener {
    /**
     * Supplies the Context for database access, preferences and starting the activity.
     */
    final PortfolioAdapter2 adapter;
    private final String symbol;

    /**
     * @param portfolioAdapter PortfolioAdapter2
     * @param stockCode Stock Code
     */
    PortfolioDetailClickListener(PortfolioAdapter2 portfolioAdapter, String stockCode) {
        adapter = portfolioAdapter;
        symbol = stockCode;
    }

    /**
     * On click listener
     */
    @Override
    public void onClick(View v) {
        if (Client.getAccountManager().getAuthInfo().getAuthority().isPortRelateKline()) {
            TabFragment.performanceMode = false;
            // The account index from positionSide picks which account's trades TradeManager reads.
            int accountIndex = StockManage_portfolio_managementV2.positionSide
                    .getIndex();
            TradeManager mTrade = new TradeManager(adapter.context, "stockmanage_details", accountIndex);
            // The ? placeholder is bound to symbol through keyword rather than pasted into the
            // where text.
            String where = "symbol = ? ";
            String[] keyword = { symbol };
            List<TradeDetail> mresult = mTrade.getTrades(where, keyword);
            TaMarkRenderer.setPeriod(Period.DAILY);
            TaMarkRenderer.setDrawEnabled(true);
            TaMarkRenderer.setFlagSet(false);
            List<TaMark> markSet = new ArrayList<TaMark>();
            // Buy and Cover become buy marks and Sell and Short become sell marks, each built from
            // the trade's quantity; other actions add no mark. Example: Buy, Sell, Buy yields
            // three marks.
            for (int i = 0; i < mresult.size(); i++) {
                if (mresult.get(i).getAction() == TradeAction.Buy
                        || mresult.get(i).getAction() == TradeAction.Cover) {
                    markSet.add(new TaMark(mresult.get(i).getQuantity(),
                            TaMarkType.buy));
                } else if (mresult.get(i).getAction() == TradeAction.Sell
                        || mresult.get(i).getAction() == TradeAction.Short) {
                    markSet.add(new TaMark(mresult.get(i).getQuantity(),
                            TaMarkType.sell));
                }
            }
            TaMarkRenderer.setMarks(markSet);
            markSet.clear();
            TaMarkRenderer.setCommodityId(symbol);
            PortfolioManager.setCurrentSymbol(symbol);
            SharedPreferences spPreferences = adapter.context.getSharedPreferences(
                    "tabfragment", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = spPreferences.edit();
            editor.putBoolean("tred_compard_flag", false);
            // commit writes synchronously, so the flag is stored before startActivity below is
            // reached.
            editor.commit();

            Bundle bundle = new Bundle();
            bundle.putString("Location", "1:0");
            // These statics and the stored daily period are set before startActivity so they are
            // already in place when it runs.
            TabFragment.gainChartMode = true;
            TabFragment.tredCompardFlag = false;
            AppPreferences appPre = AppPreferences.getInstance(adapter.context);
            appPre.setTechPeriod(Period.DAILY.name());
            bundle.putBoolean("SpecialFunction", true);
            // action_isLandscape is only put when the current orientation is landscape; in
            // portrait the key is absent.
            if (adapter.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                bundle.putBoolean("action_isLandscape", true);
            }
            adapter.context.startActivity(new Intent(adapter.context,
                    FragmentTabActivity.class).putExtras(bundle));

        } else {
            // Reached when isPortRelateKline is false; no activity is started.
            Quadetec.showPermissionNotice(adapter.context);
        }

    }
}
