/*
 * Supplies one Button per entry of the activity's level1Spinner to a grid. Each button shows the
 * first two characters of its entry and carries a ButtonClickListener2 bound to the adapter and
 * its position, so a click reaches the activity through this adapter's activity field.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.quadetec.android.resources.LayoutIds;

public class ButtonGridAdapter extends BaseAdapter {
  final StockListActivity activity;
  Context context;

  public ButtonGridAdapter(final StockListActivity activity,
      Context context) {
    this.activity = activity;
    this.context = context;
  }

  public int getCount() {
    // The count follows the spinner, so the grid has exactly one button per level1Spinner entry.
    return activity.level1Spinner.getCount();
  }

  public Object getItem(int position) {
    // getItem always returns null and every id is 0, so callers read the data from the spinner
    // rather than through this adapter.
    return null;
  }

  public long getItemId(int position) {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // Each render resets level2Label to the first spinner entry. A later tap overwrites it with
    // the tapped entry.
    this.activity.level2Label = ((String) this.activity.level1Spinner
        .getItem(0));
    Button button = new Button(this.context);
    // substring(0, 2) needs every entry to be at least two characters long. A shorter entry throws
    // StringIndexOutOfBoundsException.
    button.setText(((String) this.activity.level1Spinner.getItem(position))
        .substring(0, 2));
    button.setBackgroundDrawable(this.context.getResources().getDrawable(
        LayoutIds.grid_selector_background_squre));
    button.setTextSize(20.0F);
    button.setTextColor(Color.BLACK);
    button.setOnClickListener(new ButtonClickListener2(this, position));
    return button;
  }
}
