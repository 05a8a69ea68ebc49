/*
 * Feeds ListIndicatorBase, built on the given chart, with the broker list read from the database's
 * trade broker; every other behaviour is inherited from the base class.
 */
package com.quadetec.android.quadetec.ui.technicalanalysis;

import com.quadetec.android.quadetec.data.fundamentals.DatabaseManager;

import java.util.List;

class ValueListSubChart extends ListIndicatorBase {
  final ConsultancySubChart chart;

  ValueListSubChart(ConsultancySubChart senior) {
    super(senior);
    this.chart = senior;
  }

  @Override
  List getSeriesList(DatabaseManager database) {
    return database.getTradeBroker().getBrokers();
  }

}
