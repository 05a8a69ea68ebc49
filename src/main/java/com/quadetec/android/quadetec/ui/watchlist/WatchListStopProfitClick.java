/*
 * Opens a stop-profit dialog for the row at the captured position. It is prefilled with the alert
 * item's high text when isMoreDown() is true and its low text otherwise. Input is decimal and at
 * most six characters long. Cancel does nothing, and OK passes the position and field to
 * WatchListStopProfitOkListener. Nothing is shown when the watch list is empty.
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

class WatchListStopProfitClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListStopProfitClick(final ActionPlanAdapter2 adapter, final int position)
  {
	  this.adapter = adapter;
      this.position = position;
  }
  
  @Override
  public void onClick(View view)
  {
    View rootView = LayoutInflater.from(adapter.actionPlan.activity).inflate(LayoutIds.edit_text_action_dialog, null);
    TextView textView = (TextView)rootView.findViewById(ViewIds.text_view_1);
    EditText editText = (EditText)rootView.findViewById(ViewIds.edit_text_1);
    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    // Only emptiness is checked; the position and the alertItems entry for the stock are assumed
    // to exist.
    if (adapter.actionPlan.watchedIds.size() != 0)
    {
      String stockId = (String)adapter.actionPlan.watchedIds.get(position);
      AlertItem alertItem = WiselyNotifySetting.alertItems.get(stockId);
      editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
      editText.setText(adapter.actionPlan.isMoreDown() ? alertItem.getHighText() : alertItem.getLowText());
      // The cursor goes to the end of the text, capped at 6 to match the filter. A stored
      // "12.34567" is cut to six characters and the cursor lands at 6.
      int selection;
      if (adapter.actionPlan.isMoreDown()) { 
          selection = alertItem.getHighText().length() >= 6 ? 6 : alertItem.getHighText().length();
      } else { 
          selection = alertItem.getLowText().length() >= 6 ? 6 : alertItem.getLowText().length();
      } 
      editText.setSelection(selection);
      DialogInterface.OnClickListener cancelListener = new WatchListStopProfitCancelListener(this);
      DialogInterface.OnClickListener okListener = new WatchListStopProfitOkListener(this, position, editText);

      // The cancel label sits on the positive button and OK on the negative button.
      new AlertDialog.Builder(adapter.actionPlan.activity).setTitle(adapter.actionPlan.getResources().getString(ResourceIds2.Q98K_stopAtProfit)).setView(rootView).setPositiveButton(adapter.actionPlan.getResources().getString(ResourceIds2.cancal_btn), cancelListener).setNegativeButton(adapter.actionPlan.getResources().getString(ResourceIds2.ok_btn), okListener).create().show();
    }
  }
}
