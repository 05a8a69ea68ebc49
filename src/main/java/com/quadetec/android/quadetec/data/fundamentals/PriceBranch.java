/*
 * An OhlcRecord preceded on the wire by a commodity record, read through PriceSeries.readResult
 * inside the handler's beginBatch and endBatch pair.
 */
package com.quadetec.android.quadetec.data.fundamentals;

import com.quadetec.android.quadetec.data.commodity.CommodityData;
import com.quadetec.android.quadetec.data.format.DecimalReader;

public class PriceBranch
        extends OhlcRecord
{
    private CommodityData result;

    public CommodityData getResult()
    {
        return result;
    }

    @Override
    void read(DecimalReader reader)
    {
        result = PriceSeries.readResult(reader);
        super.read(reader);
    }
}
