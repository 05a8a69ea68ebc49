/*
 * Represents one tracked symbol. It holds a mutable volume and flag and builds per-entry quote,
 * chart and details holders in the constructor. getKey joins the exchange and code fields as
 * "exchange:code"; the same key is used to look up the display name in
 * CommodityData.securitiesStore and the protection status in PortfolioManager.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import com.quadetec.android.quadetec.Quadetec;
import com.quadetec.android.quadetec.data.tally.Tally;
import com.quadetec.android.quadetec.data.cache.DataCache;
import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import com.quadetec.android.quadetec.data.tick.StockRecord;

public class PortfolioEntry {
    private final String code;
    private Integer volume;
    private Integer flag;

    private final String exchange;

    public final StockRecord quoteHolder;
    public final DataCache chartHolder;
    public final DatabaseManager detailsHolder;
    /**
     * Assigned null in the constructor, so it is always null for every entry.
     */
    public final Tally alertHolder;

    public PortfolioEntry(String code, Integer volume, Integer flag, String exchange) {
        this.exchange = code;
        
        setVolume(volume);
        setFlag(flag);

        this.code = exchange;
        
        // getKey reads both the exchange and code fields, so both assignments must come before
        // this line.
        this.quoteHolder = new StockRecord(this.getKey());
        this.chartHolder = new DataCache(Quadetec.getAppContext(), this);
        
        this.detailsHolder = new DatabaseManager(Quadetec.getAppContext(), this);
        
        this.alertHolder = null;
    }

    public void setVolume(Integer value) {
        volume = value;
    }

    public Integer getVolume() {
        return volume;
    }

    public void setFlag(Integer value) {
        flag = value;
    }

    /**
     * Unboxes the stored Integer, so a null flag throws NullPointerException here.
     */
    public int getFlag() {
        return flag;
    }

    public String getCode() {
        return code;
    }

    public String getExchange() {
        return exchange;
    }

    public String getDisplayName() {
    	// A key with no record in the securities store yields an empty name instead of throwing.
    	if(CommodityData.securitiesStore.get(this.getKey()) == null)
    		return "";
        return CommodityData.securitiesStore.get(this.getKey()).getName();
    }

    public String getKey() {
        // String.valueOf turns a null exchange field into the text null; for example, fields "X"
        // and "123" give "X:123".
        return new StringBuilder(String.valueOf(exchange)).append(":").append(code).toString();
    }

    public boolean isWatched() {
        // Delegates to PortfolioManager.isProtected with this entry's key.
        return PortfolioManager.isProtected(getKey());
    }

}
