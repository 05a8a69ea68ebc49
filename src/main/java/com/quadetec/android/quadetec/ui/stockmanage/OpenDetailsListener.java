/*
 * Opens the technical-analysis chart for one portfolio symbol, with this account's trades drawn as
 * buy and sell marks. The account must have the port-to-kline authority, or only a no-permission
 * message appears. Trades for the symbol are loaded from the "stockmanage_details" store of the
 * account chosen in StockManage_portfolio_managementV2. They are turned into marks and handed to
 * TaMarkRenderer's static state, together with the daily period and the symbol. TabFragment flags
 * and a saved preference are then set, so FragmentTabActivity opens in gain-chart mode.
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
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.data.format.AppPreferences;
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

class OpenDetailsListener
  implements View.OnClickListener
{
  final PortfolioAdapter2 host;
  private final String symbol;

  OpenDetailsListener(PortfolioAdapter2 host, String symbol)
  {
    this.host = host;
    this.symbol = symbol;
  }

  @Override
  public void onClick(View v)
  {
    if (Boolean.valueOf(Client.getAccountManager().getAuthInfo().getAuthority().isPortRelateKline()).booleanValue()) {
      TabFragment.refreshOnResume = false;
      // The account comes from static selection state, not from this adapter.
      int accountId = StockManage_portfolio_managementV2.positionSide.getIndex();
      // The symbol is bound as a query argument, so only trades of this symbol come back.
      List trades = new TradeManager(this.host.context, "stockmanage_details", accountId).getTrades("symbol = ? ", new String[] { this.symbol });
      TaMarkRenderer.setPeriod(Period.DAILY);
      TaMarkRenderer.setFlagSet(Boolean.valueOf(true));
      TaMarkRenderer.setDrawEnabled(false);
      List marks = new ArrayList();
      // Buy and cover trades become buy marks, sell and short trades become sell marks
      for (int i = 0; i < trades.size(); i++) {
        // Any action other than these four adds no mark. Each mark takes the trade's quantity.
        if ((((TradeDetail)trades.get(i)).getAction() == TradeAction.Buy) || (((TradeDetail)trades.get(i)).getAction() == TradeAction.Cover))
          marks.add(new TaMark(((TradeDetail)trades.get(i)).getQuantity(), TaMarkType.buy));
        else if ((((TradeDetail)trades.get(i)).getAction() == TradeAction.Sell) || (((TradeDetail)trades.get(i)).getAction() == TradeAction.Short))
          marks.add(new TaMark(((TradeDetail)trades.get(i)).getQuantity(), TaMarkType.sell));
      }
      TaMarkRenderer.setMarks(marks);
      marks.clear();
      TaMarkRenderer.setCommodityId(this.symbol);
      PortfolioManager.setCurrentSymbol(this.symbol);
      TabFragment.gainChartMode = true;
      TabFragment.tredCompardFlag = false;
      // commit writes synchronously, so the flag is stored before the next activity starts and
      // reads it.
      SharedPreferences.Editor editor = this.host.context.getSharedPreferences("tabfragment", Context.MODE_PRIVATE).edit();
      editor.putBoolean("tred_compard_flag", false);
      editor.commit();
      // Saved as daily to match the period just given to the renderer.
      AppPreferences.getInstance(this.host.context).setTechPeriod(Period.DAILY.name());
      Bundle extras = new Bundle();
      extras.putString("Location", "1:0");
      extras.putBoolean("SpecialFunction", true);
      // The flag is added only in landscape and is otherwise absent, not false.
      if (this.host.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        extras.putBoolean("action_isLandscape", true);
      Intent intent = new Intent(this.host.context, FragmentTabActivity.class);
      this.host.context.startActivity(intent.putExtras(extras));
      return;
    }
    Quadetec.showNoPermission(this.host.context);
  }
}
