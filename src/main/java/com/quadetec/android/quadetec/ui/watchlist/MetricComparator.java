/*
 * Orders KpiItems for sortItems by the column fixed at construction: by commodity name for 0, and
 * otherwise by the metric matching the condition id, with larger values first.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.kpi.KpiItem;

import java.util.Comparator;

class MetricComparator
  implements Comparator
{
  final KpiResultsPanel panel;
  /**
   * Uses sortKey's encoding: -1 for total, 0 for name, and otherwise a condition id.
   */
  private final int column;

  MetricComparator(KpiResultsPanel panel, int column)
  {
    this.panel = panel;
    this.column = column;
  }

  @Override
  public int compare(Object o1, Object o2)
  {
    return compareMetric((KpiItem)o1, (KpiItem)o2);
  }

  /**
   * Worked example: for column 9, if the two items have getMetric9 values 7 and 3, the result is
   * -1, so the item with 7 sorts first; equal values return 0. Column -1, and any id without a
   * case, leaves both values at 0, so every pair compares equal.
   */
  public int compareMetric(KpiItem data1, KpiItem data2) {
    int value1 = 0;
    int value2 = 0;

    switch (this.column) {
    case -1:
      value1 = 0;
      value2 = 0;
      break;
    case 0:
      // String.compareTo compares UTF-16 code units, so this order is ascending and
      // case-sensitive: "Zeta" sorts before "alpha".
      return data1.getCommodity().getName().compareTo(data2.getCommodity().getName());
    case 1:
      value1 = data1.getMetric1();
      value2 = data2.getMetric1();
      break;
    case 2:
      value1 = data1.getMetric2();
      value2 = data2.getMetric2();
      break;
    case 3:
      value1 = data1.getMetric3();
      value2 = data2.getMetric3();
      break;
    case 4:
      value1 = data1.getMetric4();
      value2 = data2.getMetric4();
      break;
    case 5:
      value1 = data1.getMetric5();
      value2 = data2.getMetric5();
      break;
    case 7:
      value1 = data1.getMetric7();
      value2 = data2.getMetric7();
      break;
    case 8:
      value1 = data1.getMetric8();
      value2 = data2.getMetric8();
      break;
    case 9:
      value1 = data1.getMetric9();
      value2 = data2.getMetric9();
      break;
    case 10:
      value1 = data1.getMetric10();
      value2 = data2.getMetric10();
      break;
    case 12:
      value1 = data1.getMetric12();
      value2 = data2.getMetric12();
      break;
    case 13:
      value1 = data1.getMetric13();
      value2 = data2.getMetric13();
      break;
    case 16:
      value1 = data1.getMetric16();
      value2 = data2.getMetric16();
      break;
    case 17:
      value1 = data1.getMetric17();
      value2 = data2.getMetric17();
      break;
    case 18:
      value1 = data1.getMetric18();
      value2 = data2.getMetric18();
      break;
    case 19:
      value1 = data1.getMetric19();
      value2 = data2.getMetric19();
      break;
    case 20:
      value1 = data1.getMetric20();
      value2 = data2.getMetric20();
      break;
    case 21:
      value1 = data1.getMetric21();
      value2 = data2.getMetric21();
      break;
    case 22:
      value1 = data1.getMetric22();
      value2 = data2.getMetric22();
      break;
    case 23:
      value1 = data1.getMetric23();
      value2 = data2.getMetric23();
      break;
    case 24:
      value1 = data1.getMetric24();
      value2 = data2.getMetric24();
    }
    // Larger values sort first
    return value1 < value2 ? 1 : value1 > value2 ? -1 : 0;
  }
}
