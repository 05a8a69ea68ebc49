/*
 * Opens a stop-loss dialog for the row at the captured position. It is prefilled from the stock's
 * alert item: the stop text when isMoreDown() is true, the rate text otherwise. The field takes
 * decimals of up to six characters. Cancel uses a no-op listener, and OK hands the position and
 * field to CostEntryConfirmListener. No dialog is shown when the watch list is empty.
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

class WatchListStopLossClick implements View.OnClickListener
{
  private final int position;
  final ActionPlanAdapter2 adapter;
  
  WatchListStopLossClick(final ActionPlanAdapter2 adapter, final int position)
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
    // Only emptiness is checked. The position must still index watchedIds and alertItems must hold
    // the stock id, or the lookups below fail.
    if (adapter.actionPlan.watchedIds.size() != 0)
    {
      String stockId = (String)adapter.actionPlan.watchedIds.get(position);
      AlertItem alertItem = WiselyNotifySetting.alertItems.get(stockId);
      // The filter is set before setText, so a stored "12.3456" is cut to "12.345".
      editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
      String stopLossString = adapter.actionPlan.isMoreDown() ? alertItem.getStopText() : alertItem.getRateText();
      editText.setText(stopLossString);
      // the length filter may have shortened the text, so select by what was kept
      editText.setSelection(editText.getText().length());
      
      DialogInterface.OnClickListener watchlistDialogListener = new WatchlistNoopDialogListener(this);
      
      DialogInterface.OnClickListener okListener = new CostEntryConfirmListener(this, position, editText);

      new AlertDialog.Builder(adapter.actionPlan.activity)
    	  .setTitle(adapter.actionPlan.getResources().getString(ResourceIds2.Q98K_stopAtLoss))
    	  .setView(rootView)
    	  .setPositiveButton(adapter.actionPlan.getResources().getString(ResourceIds2.cancal_btn), watchlistDialogListener)
    	  .setNegativeButton(adapter.actionPlan.getResources().getString(ResourceIds2.ok_btn), okListener)
    	  .create().show();
    }
  }
}
