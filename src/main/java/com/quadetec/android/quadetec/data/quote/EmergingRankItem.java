package com.quadetec.android.quadetec.data.quote;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

/**
 * One row of a market-mover reply (MarketMoverParser): the commodity and the tagged values the
 * reply carries. Float tags: 0x02 price, 0x03 reference price, 0x04 high, 0x05 low, 0x06 volume,
 * 0x10 bid, 0x11 ask, 0x12 amount, 0x13 average volume, 0x14 inner volume, 0x15 outer volume,
 * 0x16 turnover, 0x2B bid volume, 0x2C ask volume, 0x2D reference volume, 0x2E volume base;
 * integer tags: 0x01 rank, 0x17 status (1 limit up, 2 limit down). Tags not sent stay 0.
 */
public class EmergingRankItem {
    CommodityData commodity;
    float tag2Value, tag3Value, tag4Value, tag5Value, tag6Value, tag16Value, tag17Value, tag18Value;
    float tag19Value, tag20Value, tag21Value, tag22Value, tag43Value, tag44Value, tag45Value, tag46Value;
    short tag1Value;
    byte tag23Value;

    /** Clears a reused slot before the next reply fills it. */
    void reset() {
        commodity = null;
        tag2Value = tag3Value = tag4Value = tag5Value = tag6Value = tag16Value = tag17Value = tag18Value = 0;
        tag19Value = tag20Value = tag21Value = tag22Value = tag43Value = tag44Value = tag45Value = tag46Value = 0;
        tag1Value = 0;
        tag23Value = 0;
    }

    public CommodityData getCommodity() { return commodity; }
    public CommodityData getSnapshot() { return commodity; }
    public float getPrice() { return tag2Value; }
    public float getLastPrice() { return tag2Value; }
    public float getReferencePrice() { return tag3Value; }
    public float getPrevClose() { return tag3Value; }
    public float getHighPrice() { return tag4Value; }
    public float getLowPrice() { return tag5Value; }
    public float getVolume() { return tag6Value; }
    public float getVolumeValue() { return tag6Value; }
    public float getBidPrice() { return tag16Value; }
    public float getAskPrice() { return tag17Value; }
    public float getAmount() { return tag18Value; }
    public float getAverageVolume() { return tag19Value; }
    public float getInnerVolume() { return tag20Value; }
    public float getOuterVolume() { return tag21Value; }
    public float getTurnover() { return tag22Value; }
    public float getBidVolume() { return tag43Value; }
    public float getAskVolume() { return tag44Value; }
    public float getReferenceVolume() { return tag45Value; }
    public float getVolumeBase() { return tag46Value; }
    public int getRank() { return tag1Value; }
    public int getStatus() { return tag23Value; }
    public float getTotalVolume() { return tag6Value; }
    /** Outer (at the ask) over inner (at the bid) volume. */
    public float getRatioNumerator() { return tag21Value; }
    public float getRatioDenominator() { return tag20Value; }
    /** Status tag 0x17: 1 limit up, 2 limit down. */
    public boolean isLimitUp() { return tag23Value == 1; }
    public boolean isLimitDown() { return tag23Value == 2; }
}
