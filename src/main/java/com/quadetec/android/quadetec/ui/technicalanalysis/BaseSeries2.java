package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.List;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

/**
 * Series backed by the margin table (margin, short and offset volume), reading its daily rows.
 */
abstract class BaseSeries2 extends ScaledSeriesBase
{

    BaseSeries2(ConsultancySubChart consultancysubchart)
    {
        super(consultancysubchart);
        chart = consultancysubchart;
    }

    @Override
    DataTable[] getColumns()
    {
        return ConsultancySubChart.marginTypes;
    }

    @Override
    List getSeriesList(DatabaseManager databasemanager)
    {
        return databasemanager.getMarginTrading().getMarginTrades();
    }

    final ConsultancySubChart chart;
}
