/*
 * Holds a per-record summary of symbol, high and low price, volume and trade count; the numbers
 * stay zero and the symbol null until update sets all five at once.
 */
package com.quadetec.android.quadetec.data.tick;

public class QuoteSummary
{
    final StockRecord owner;

    String symbol;

    double highPrice;

    double lowPrice;

    int volume;

    int tradeCount;

    /**
     * The owning record is fixed here and never reassigned.
     */
    public QuoteSummary(StockRecord rec)
    {
        this.owner = rec;
        this.highPrice = 0;
        this.lowPrice = 0;
        this.volume = 0;
        this.tradeCount = 0;
    }

    public String getSymbol()
    {
        return symbol;
    }

    public double getHighPrice()
    {
        return highPrice;
    }

    public double getLowPrice()
    {
        return lowPrice;
    }

    public int getVolume()
    {
        return volume;
    }

    public int getTradeCount()
    {
        return tradeCount;
    }

    /**
     * Overwrites every field together, so changing one value means passing the current values of
     * the others back in.
     */
    public void update(String symbol, double highPrice, double lowPrice, int vol, int tradeCount)
    {
        this.symbol = symbol;
        this.highPrice = highPrice;
        this.lowPrice = lowPrice;
        this.volume = vol;
        this.tradeCount = tradeCount;
    }
}
