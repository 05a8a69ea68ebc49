/*
 * Shows a dialog for typing a manual price for the row at the captured position. The EditText from
 * the inflated layout accepts decimal numbers of at most seven characters. The cancel listener
 * does nothing, and the OK listener receives the EditText and the position so it can apply the
 * value.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quadetec.android.resources.LayoutIds;
import com.quadetec.android.resources.ResourceIds2;
import com.quadetec.android.resources.ViewIds;

class WatchListManualPriceClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListManualPriceClick(final ActionPlanAdapter2 adapter, final int position)
  {
	  this.adapter = adapter;
      this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    View rootView = LayoutInflater.from(adapter.actionPlan.activity).inflate(LayoutIds.edit_text_pwd_dialog, null);
    TextView textView = (TextView)rootView.findViewById(ViewIds.text_view_1);
    EditText editText = (EditText)rootView.findViewById(ViewIds.edit_text_1);
    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    // Seven characters allows "1234.56" but not "12345.67".
    editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
    DialogInterface.OnClickListener cancelListener = new WatchListManualPriceCancelListener(WatchListManualPriceClick.this);
    DialogInterface.OnClickListener okListener = new WatchListManualPriceOkListener(WatchListManualPriceClick.this, editText, position);
    // The cancel label is set on the positive button and the OK label on the negative button, so
    // the on-screen order follows that mapping.
    new AlertDialog.Builder(adapter.actionPlan.activity).setTitle(adapter.actionPlan.getResources().getString(ResourceIds2.Q98K_manual_price)).setView(rootView).setPositiveButton(adapter.actionPlan.getResources().getString(ResourceIds2.cancal_btn), cancelListener).setNegativeButton(adapter.actionPlan.getResources().getString(ResourceIds2.ok_btn), okListener).create().show();
  }
}
