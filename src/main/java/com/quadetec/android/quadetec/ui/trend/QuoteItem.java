/*
 * Row model for the trend quote list: display name, security data, latest quote record and two
 * float figures. QuoteListAdapter reads the quote for the price columns. It shows volume and
 * turnover, price-formatted, in the last two columns.
 */
package com.quadetec.android.quadetec.ui.trend;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.tick.StockRecord;

public class QuoteItem {

    public QuoteItem(TrendListActivity trend) {
        this.trend = trend;
        // Both figures start at 0, so a row shows zero in those columns until they are set.
        volume = 0.0F;
        turnover = 0.0F;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CommodityData getStock() {
        return stock;
    }

    public void setStock(CommodityData stock) {
        this.stock = stock;
    }

    public StockRecord getQuote() {
        return quote;
    }

    public void setQuote(StockRecord quote) {
        this.quote = quote;
    }

    private String name;
    private CommodityData stock;
    private StockRecord quote;
    private float volume;
    private float turnover;

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getTurnover() {
		return turnover;
	}

	public void setTurnover(float turnover) {
		this.turnover = turnover;
	}

    final TrendListActivity trend;
}
