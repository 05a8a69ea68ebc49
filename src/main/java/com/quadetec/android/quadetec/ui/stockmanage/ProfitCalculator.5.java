package com.quadetec.android.quadetec.ui.stockmanage;

import android.app.Activity;
import android.content.Context;

import com.quadetec.android.quadetec.data.portfolio.AccountType;
import com.quadetec.android.quadetec.data.portfolio.ActionKind;
import com.quadetec.android.quadetec.data.portfolio.PortfolioManager;
import com.quadetec.android.quadetec.data.portfolio.PositionInfoBean;
import com.quadetec.android.quadetec.data.portfolio.PositionSummary;
import com.quadetec.android.quadetec.data.portfolio.QuoteData;
import com.quadetec.android.quadetec.data.portfolio.TradeSource;
import com.quadetec.android.quadetec.data.portfolio.PositionInfo;
import com.quadetec.android.quadetec.data.quote.QuoteCache;
import com.quadetec.android.quadetec.data.tick.StockRecord;
import com.quadetec.android.quadetec.ui.Q98.util.ActionMenuActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class StockManageMainActivity extends ActionMenuActivity
{
    static Context context;
    public static String stockCode = "";
    StockRecord quote;
    Activity activity;
    float discount = 0;
    double baseValue = 90;


    private int sumTransactions(final int type, final String symbol0)
    {
        final String symbol = symbol0;
        final String transactionID = "stockmanage_settings_transactionV3";
        final ActionKind stockPortfolioInstance = getTradeType(type);
        final PortfolioManager portfolioManager = new PortfolioManager(
                StockManageMainActivity.context, transactionID, stockPortfolioInstance);
        double stockTotal = 0;
        List<QuoteData> stockData = new ArrayList<QuoteData>();
        stockData = portfolioManager.loadByKind(TradeSource.SPOT_SHARE, symbol);
        for (QuoteData data : stockData)
        {
            String pattern = data.getPattern();
            // Patterns outside AA to AF leave the total unchanged; a null pattern throws
            // NullPointerException.
            if (pattern.equals("AA"))
            {
                // Volume and days are scaled by 1000, while AE and AF counts are applied unscaled.
                stockTotal += (data.getVolume() * 1000);
            }
            else if (pattern.equals("AB"))
            {
                stockTotal -= (data.getDays() * 1000);
            }
            else if (pattern.equals("AC"))
            {
                double cost = data.getCost();
                double cashPrice = stockTotal;
                // Adds cost/10 of the running total, e.g. cost 2 on 5000 gives 5000 + 0.2*5000 =
                // 6000; it depends on the entries before it, so record order matters.
                stockTotal = stockTotal + (cost / 10.0 * cashPrice);
            }
            else if (pattern.equals("AD"))
            {
                double cashPrice = stockTotal;
                double cost = data.getCost();
                stockTotal += (cost / 10.0 * cashPrice);
            }
            else if (pattern.equals("AE"))
            {
                stockTotal += data.getCount();
            }
            else if (pattern.equals("AF"))
            {
                stockTotal -= data.getQuantity();
            }
        }
        // 只取整數部分
        String totalText = String.valueOf(stockTotal);
        // The integer part is taken by cutting the decimal text at the first '.', so fractions are
        // dropped toward zero, e.g. 1234.9 gives 1234 and -12.5 gives -12.
        int dotIndex = totalText.indexOf(".");
        // Integer.valueOf throws NumberFormatException if the total prints in exponent form (e.g.
        // 1.0E7 from 10,000,000 upward) or exceeds the int range.
        return Integer.valueOf(dotIndex != -1 ? totalText.substring(0, dotIndex) : totalText);
    }

    /**
     * 計算持股總損益,再交由 UI 執行緒處理
     */
    final void updateTotalProfit()
    {
        // The total is rebuilt from zero on every call, so repeated calls do not accumulate.
        discount = 0;
        List<PositionInfoBean> positionInfos = new ArrayList<PositionInfoBean>();

        positionInfos = getItems();
        new PositionSummary();
        PositionInfoBean positionInfoBean;
        for (int i = 0; i < positionInfos.size(); ++i)
        {
            float a = 0 ;
            float b = 0 ;
            float c = 0 ;
            positionInfoBean = positionInfos.get(i);
            getTradeType(
                    Integer.parseInt(positionInfoBean.getSymbol())).toString();
            String type = positionInfoBean.getMarket();
            // AccountType.valueOf throws IllegalArgumentException for a market name with no
            // matching constant.
            int buildType = AccountType.valueOf(type).getDirection();
            PositionInfo positionInfoInstance = (PositionInfo) QuoteCache.symbolCache
                    .get(positionInfoBean.getName());
            if (positionInfoInstance != null)
            {
                quote = positionInfoInstance.quoteHolder;
                c = quote.getClosePrice();
                b = quote.getRefClose();
            }
            if (buildType == 1)
            {
                int amount = positionInfoBean.getRank();
                int profit = positionInfoBean.getSequence();
                // When the close price is 0 the reference close is used instead, and if no cached
                // position exists both stay 0, so the value is 0.
                a = (c != 0) ? (positionInfoBean.getCount()) * c : b
                        * positionInfoBean.getCount();
                // Direction 1 subtracts rank and sequence from the market value.
                a = a - amount - profit;
                discount = a + discount;
            } else if (buildType == 2)
            {
                float amount = positionInfoBean.getRank();
                a = (c != 0) ? (positionInfoBean.getCount()) * c : b
                        * positionInfoBean.getCount();
                // Direction 2 takes rank minus market value, so the sign is the reverse of
                // direction 1.
                amount = amount - a;
                discount = amount + discount;
            } else
            {
                a = (c != 0) ? (positionInfoBean.getCount()) * c : b
                        * positionInfoBean.getCount();
                discount = a + discount;
            }
        }
        // The runnable is posted to the UI thread, and the total is computed before posting.
        activity.runOnUiThread (new RefreshTotalsRunnable (this));
    }

    public String formatNumber(Object number) {
        NumberFormat formatter = null;
        formatter = NumberFormat.getNumberInstance();
        return formatter.format(number);
    }
}
