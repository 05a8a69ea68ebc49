package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;
import java.util.List;

/**
 * 其他的数据
 */
class OtherSeriesSource extends ListIndicatorBase {
    final ConsultancySubChart chart7;

    OtherSeriesSource(ConsultancySubChart chart) {
        super(chart);
        this.chart7 = chart;
    }

    @Override
    List getSeriesList(DatabaseManager cfg) {
        // Records come from the database's fund trade table; the base class handles plotting.
        return cfg.getTradeFund().getBrokers();
    }
}
