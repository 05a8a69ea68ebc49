/*
 * Orders ActionItems by the position of their code in activity.sortKeys.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import java.util.Comparator;

class IndexComparator implements Comparator {

  final Eod_Action_Activity activity;

  IndexComparator(Eod_Action_Activity activity) {
    this.activity = activity;
  }

    @Override
    public int compare(Object o1, Object o2) {
        ActionItem item1 = (ActionItem) o1;
        ActionItem item2 = (ActionItem) o2;
        return compareItems(item1, item2);
    }

    public int compareItems(ActionItem item1, ActionItem item2) {
        if (item1 == null || item2 == null) {
            return 0;
        }
        // A code missing from sortKeys gets -1 and sorts ahead of every listed one; with keys [A,
        // B, C], codes C and A give 2 - 0 = 2, so A comes first.
        int index1 = activity.sortKeys.indexOf(item1.getCode());
        int index2 = activity.sortKeys.indexOf(item2.getCode());
        return index1 - index2;
    }
}
