/*
 * One row of warrant quote data that WarrantParser writes in place, field by field, from tagged
 * wire values. Entries live in a shared array and are reused, so reset clears them before each new
 * section fills them. Fields are package-private, so only code in this package writes them, and
 * other callers read them through the getters.
 */
package com.quadetec.android.quadetec.data.warrant;

import com.quadetec.android.quadetec.data.commodity.CommodityData;

public class WarrantEntry
{

	/**
	 * Commodity quote read by StockRecord for this row; the parser also sets its 32-bit key.
	 */
	CommodityData quote;
    int volume;
    float tradeValue;
    float bidPrice;
    float askPrice;
    float premium;
    float lastPrice;
    float change;
    float changeRate;
    float strikeRatio;
    /**
     * Packed 16-bit word from integer tag 15; getOptionKind reads the bits from 12 up.
     */
    int flags;
    float delta;
    float gamma;
    float theta;
    String name;
    String code;

    public float getChangeRate()
    {
        return changeRate;
    }

    public int getFlags()
    {
        return flags;
    }

    public float getBidPrice()
    {
        return bidPrice;
    }

    public float getAskPrice()
    {
        return askPrice;
    }

    public float getLastPrice()
    {
        return lastPrice;
    }

    public float getStrikeRatio()
    {
        return strikeRatio;
    }

    public float getPremium()
    {
        return premium;
    }

    public float getChange()
    {
        return change;
    }

    public float getTheta()
    {
        return theta;
    }

    
    public int getVolume()
    {
        return volume;
    }

    public String getName()
    {
        return name;
    }

    public String getCode()
    {
        return code;
    }

    public float getDelta()
    {
        return delta;
    }

    public float getGamma()
    {
        return gamma;
    }

    public float getTradeValue()
    {
        return tradeValue;
    }

    public CommodityData getQuote()
    {
        return quote;
    }

    /**
     * Shifts flags right by 12: 1 gives CALL and 2 gives PUT, so 0x1000 is CALL and 0x2000 is PUT.
     * Any other value, including the 0 left by reset, returns null, so callers must handle null.
     */
    public OptionKind getOptionKind()
    {
        switch(flags >> 12)
        {
        case 1: // '\001'
            return OptionKind.CALL;

        case 2: // '\002'
            return OptionKind.PUT;
        }
        return null;
    }
    
    /**
     * Sets the quote to null, the numbers to zero and name and code to empty strings, so a reused
     * slot does not show those values from an earlier parse when the new section omits a tag.
     */
    final void reset()
    {
        quote = null;
        bidPrice = 0.0F;
        askPrice = 0.0F;
        lastPrice = 0.0F;
        volume = 0;
        changeRate = 0.0F;
        flags = 0;
        strikeRatio = 0.0F;
        name = "";
        code = "";
        delta = 0.0F;
        gamma = 0.0F;
        change = 0.0F;
        theta = 0.0F;
        tradeValue = 0.0F;
    }
    
}
