package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.DataTable;
import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import java.util.List;

/**
 * 基础财务指标
 */
abstract class FieldSeriesBase extends ScaledSeriesBase {
    final ConsultancySubChart chart3;

    FieldSeriesBase(ConsultancySubChart chart) {
        super(chart);
        this.chart3 = chart;
    }

    @Override
    DataTable[] getColumns() {
        // Field series read the foreign institute table (two-value rows).
        return ConsultancySubChart.institutionTypes;
    }

    @Override
    List getSeriesList(DatabaseManager cfg) {
        // Records come from the foreign institute table of the database.
        return cfg.getInstituteForeign().getItems();
    }
}
