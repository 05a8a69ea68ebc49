package com.quadetec.android.quadetec.data.stocklist;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

/**
 * One row of a stock-list reply: the commodity and its eight values, in reply order high, low,
 * data value, average price, change, average volume, turnover and ratio.
 */
public class QuoteItem {
    CommodityData commodity;
    float value1, value2, value3, value4, value5, value6, value7, value8;

    public CommodityData getCommodity() { return commodity; }
    public float getHighPrice() { return value1; }
    public float getLowPrice() { return value2; }
    public float getDataValue() { return value3; }
    public float getAvgPrice() { return value4; }
    public float getChange() { return value5; }
    public float getAvgVolume() { return value6; }
    public float getTurnover() { return value7; }
    public float getRatio() { return value8; }
}
