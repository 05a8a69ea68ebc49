/*
 * Dialog button handler that turns the checked items of ScreenerCriteria.dialog into a selection
 * string. The string is the '&'-joined indicator keys. It is stored in AppPreferences under the
 * given key, and ScreenerCriteria.listener is told about it, but only when it differs from the
 * selection the dialog opened with.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import android.content.Context;
import android.content.DialogInterface;

import com.quadetec.android.quadetec.data.format.AppPreferences;

import java.util.List;

class SaveOnClickListener implements DialogInterface.OnClickListener {

  /**
   * Selection string at dialog open time; it must not be null, because onClick calls equals on it.
   */
  private final String initialSelect;

  private final Context context;

  private final String preferenceKey;

  SaveOnClickListener(String select, Context ctx, String key) {
    initialSelect = select;
    context = ctx;
    preferenceKey = key;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {

    // Each element of the result is a boolean array for one group i, and index j picks an item in
    // that group.
    final List result = ScreenerCriteria.dialog.getResult();
    String sels = "";

    if (result != null) {
      for (int i = 0; i < result.size(); i++) {

        final boolean[] items = (boolean[]) result.get(i);
        for (int j = 0; j < items.length; j++) {
          String k;
          if (items[j]) {
            // The key comes from the alert package's ScreenerCriteria, not the same-package class
            // that owns the dialog. For result [[true,false],[false,true]] the string becomes
            // indicatorKey(0,0) + "&" + indicatorKey(1,1).
            k = com.quadetec.android.quadetec.data.alert.ScreenerCriteria.indicatorKey(i, j);
            // The separator is added only once something is already collected, so the string never
            // starts with '&'.
            if (sels.length() != 0) {
              k = sels + "&" + k;
            }

          } else {
            k = sels;
          }
          sels = k;

        }
      }
    }

    // A null result gives the empty string, which is compared like any other selection; an
    // unchanged selection skips both the preference write and the callback.
    if (!initialSelect.equals(sels)) {
      AppPreferences.getInstance(context)
      .setStringByKey(preferenceKey, sels);
      if (ScreenerCriteria.listener != null) {
        ScreenerCriteria.listener.onSelectionChanged(sels);
      }
    }
  }
}
