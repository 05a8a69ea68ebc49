/*
 * Supplies the option rows for a setting's choice dialog. It takes the row view built by the
 * superclass and centres the text of its text1 view.
 */
package com.quadetec.android.quadetec.ui.Candlestick;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Array adapter that centers the item text.
 * 
 */
class CenteredArrayAdapter extends ArrayAdapter<String> {
  final CandlestickSettingFragment owner;

  CenteredArrayAdapter(CandlestickSettingFragment owner, Context ctx, int resourceId, String[] items) {
    super(ctx, resourceId, items);
    this.owner = owner;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    // The row layout must hold a TextView with the id text1, as
    // android.R.layout.select_dialog_singlechoice does; otherwise the cast or the setGravity call
    // fails.
    TextView text = (TextView) view.findViewById(android.R.id.text1);
    text.setGravity(Gravity.CENTER);
    return view;
  }
}
