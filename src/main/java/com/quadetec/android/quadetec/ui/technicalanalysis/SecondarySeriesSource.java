package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import java.util.List;

/**
 * 其他指标连动
 */
class SecondarySeriesSource extends ListIndicatorBase {
    final ConsultancySubChart chart4;

    SecondarySeriesSource(ConsultancySubChart chart) {
        super(chart);
        this.chart4 = chart;
    }

    @Override
    List getSeriesList(DatabaseManager cfg) {
        // Records come from the database's foreign trade table; ListIndicatorBase does the rest of the
        // work.
        return cfg.getTradeForeign().getBrokers();
    }
}
