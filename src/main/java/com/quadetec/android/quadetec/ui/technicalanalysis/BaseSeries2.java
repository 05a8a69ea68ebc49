package com.quadetec.android.quadetec.ui.technicalanalysis;

import java.util.List;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

/**
 * Series backed by the absolute columns, reading from the database's series list.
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
        return ConsultancySubChart.institutionTypes;
    }

    @Override
    List getSeriesList(DatabaseManager databasemanager)
    {
        return databasemanager.getSeries().getList();
    }

    final ConsultancySubChart chart;
}
