/*
 * Base for series over the broker trade table whose value is each record's net figure. Its type is
 * signed volume, so BaseSeries draws it as signed bars and colors it by sign.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.cache.Candle;
import com.quadetec.android.quadetec.data.fundamentals.BrokerTrade;
import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.RecordBase;

abstract class ListIndicatorBase extends ScaledSeriesBase
{

    ListIndicatorBase(ConsultancySubChart consultancysubchart)
    {
        super(consultancysubchart);
        chart = consultancysubchart;
    }

    @Override
    DataTable[] getColumns()
    {
        return ConsultancySubChart.tradeTypes;
    }

    @Override
    SeriesValueType getSeriesType()
    {
        return SeriesValueType.SIGNED_VOLUME;
    }

    @Override
    double getValue(RecordBase recordbase, Candle candle)
    {
        // Records must be BrokerTrade, or the cast fails.
        return ((BrokerTrade)recordbase).getNet();
    }

    final ConsultancySubChart chart;
}
