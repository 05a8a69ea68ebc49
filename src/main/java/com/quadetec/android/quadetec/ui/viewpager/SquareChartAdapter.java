/*
 * Supplies one trend-chart cell for each symbol in the static SquareChartList.symbols. Each cell's
 * views sit in a ChartPageHandler kept as the cell's tag; the handler being bound is also
 * published on owner.pageHandler, as the quote's holder is on owner.quoteSubscriber. Binding loads
 * chart data for the symbol, attaches a click listener carrying the position, then fills name,
 * price and change percentage from PortfolioManager.symbolCache.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioEntry;
import com.quadetec.android.quadetec.data.portfolio2.PortfolioManager;
import com.quadetec.android.quadetec.ui.chart.ChartData;
import com.quadetec.android.quadetec.ui.chart.ChartViewForTrend;
import com.quadetec.android.quadetec.ui.util.ColorPalette;
import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ViewIds;

public class SquareChartAdapter extends BaseAdapter {

    final SquareChartList owner;
    private LayoutInflater inflater;
    PortfolioEntry quote;
    Float lastPrice;
    Float openPrice;
    Float changeValue;
    Float changeRate;
    String priceText;
    String changeText;
    String percentText;

    public SquareChartAdapter(SquareChartList owner,Context context) {
        this.owner = owner;
        inflater = LayoutInflater.from(context);
        // Creating the adapter empties the owner's pendingSymbols and loadedQuotes, so the owner
        // starts with no pending or loaded entries.
        owner.pendingSymbols.clear();
        owner.loadedQuotes.clear();
    }

    public int getCount() {
        return SquareChartList.symbols.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(int position,View convertView,ViewGroup parent) {
        if (convertView == null) {
            // Only new cells get a fresh handler and ChartData; recycled cells reuse both from the
            // tag, so loadStock below runs on the ChartData that served an earlier symbol.
            owner.pageHandler = new ChartPageHandler(owner);

            convertView = inflater.inflate(LayoutIds.chartviewfortred, null);
            owner.pageHandler.nameView = (TextView)convertView.findViewById(ViewIds.stock_name);
            owner.pageHandler.percentView = (TextView)convertView.findViewById(ViewIds.stock_percent);
            owner.pageHandler.dealPriceView = (TextView)convertView.findViewById(ViewIds.stock_dealprice);
            // dealPriceAlt is looked up with the same id as dealPriceView, so both fields refer to
            // one view.
            owner.pageHandler.dealPriceAlt = (TextView)convertView.findViewById(ViewIds.stock_dealprice);
            owner.pageHandler.chartView = (ChartViewForTrend) convertView.findViewById(ViewIds.realtime_ChartView);
            owner.pageHandler.chartData = new ChartData();
        } else {
            owner.pageHandler = (ChartPageHandler)convertView.getTag();
        }
        owner.pageHandler.chartData.loadStock((String) SquareChartList.symbols.get(position));
        quote = PortfolioManager.symbolCache.get(SquareChartList.symbols.get(position));
        owner.pageHandler.chartView.setCommoRealtime(owner.pageHandler.chartData);
        // A new listener is attached on every bind, so a click carries the current position rather
        // than the one the cell was created for.
        owner.pageHandler.chartView.setOnClickListener(new OpenTabClickListener(this,position));
        if (quote == null) {
            owner.pageHandler.dealPriceView.setText("----");
            owner.pageHandler.percentView.setText("----");
            owner.pageHandler.nameView.setText("----");
        } else {
            owner.quoteSubscriber = quote.quoteHolder;
            // Entries whose code is exactly "US" show the exchange as their name; all others show
            // the display name.
            if (quote.getCode().compareTo("US") == 0) {
                owner.pageHandler.nameView.setText(quote.getExchange());
            } else {
                owner.pageHandler.nameView.setText(quote.getDisplayName().toString());
            }
            lastPrice = owner.quoteSubscriber.getClosePrice();
            openPrice = owner.quoteSubscriber.getRefClose();
            // A close of 10.5 against a reference of 10 gives a change of 0.5, a rate of 5.0 and
            // the price text "10.50". A zero reference close gives Infinity or NaN from the float
            // division, and NaN matches none of the colour branches.
            changeValue = lastPrice - openPrice;
            changeRate = (changeValue * 100) / openPrice;
            // A zero close shows dashes, but the colour below is still chosen from the rate.
            if (lastPrice == 0.0) {
                priceText = "----";
                changeText = "----";
                percentText = "----";
            } else {
                priceText = String.format("%1.2f", lastPrice);
                changeText = String.format("%1.1f", changeValue);
                percentText = Formatter.formatPercent(changeRate,true,true);
            }
            if (changeRate > 0.0) {
                owner.pageHandler.percentView.setTextColor(ColorPalette.riseColor);
            } else if (changeRate < 0.0) {
                owner.pageHandler.percentView.setTextColor(ColorPalette.fallColor);
            } else if (changeRate == 0.0) {
                owner.pageHandler.percentView.setTextColor(Color.BLUE);
            }
            owner.pageHandler.dealPriceView.setText(Formatter.formatTruncate(priceText,4));
            owner.pageHandler.percentView.setText(percentText);
        }
        convertView.setTag(owner.pageHandler);
        convertView.getHeight();
        // invalidate asks the chart view to redraw with the chart data bound above.
        owner.pageHandler.chartView.invalidate();
        return convertView;
    }

}
