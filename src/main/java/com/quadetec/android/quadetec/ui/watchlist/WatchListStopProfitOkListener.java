/*
 * Applies a typed stop-profit percentage to the watched stock at the captured position. It marks
 * the stock pending, normalises the text and reloads conditions for the current side. It then
 * derives a take-profit price by raising a base by the percentage. The base is the unrealized cost
 * if non-zero, else a positive entry price, else the stored manual price. The price and percentage
 * are written into the alert item, then it saves, reloads and refreshes the list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Locale;

class WatchListStopProfitOkListener implements DialogInterface.OnClickListener
{
  private final EditText editText;
  private final int position;
  final WatchListStopProfitClick owner;
  
  WatchListStopProfitOkListener(final WatchListStopProfitClick owner, final int position, final EditText editText)
  {
    this.owner = owner;
    this.position = position;
    this.editText = editText;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (owner.adapter.actionPlan.watchedIds.size() == 0) {//如果watchlist为空
      return;
    }
    String stockId = (String)owner.adapter.actionPlan.watchedIds.get(position);
    if (!owner.adapter.actionPlan.pendingIds.contains(stockId)) {
    	owner.adapter.actionPlan.pendingIds.add(stockId);
    }
    String str1 = editText.getText().toString();
    if ((str1.length() > 0) && (str1.charAt(0) == '.'))
    {
      str1 = "0" + str1;
      editText.setText(str1);
    }
    if ((str1.length() > 0) && (str1.charAt(str1.length() - 1) == '.')) {      
        // A trailing dot is replaced by the stored atProfit in two decimals with Locale.US. This
        // reads conditions loaded before this call, since the reload happens below.
        editText.setText(String.format(Locale.US, "%.2f", new Object[] { Float.valueOf(owner.adapter.actionPlan.notifyDb5.getConditions().get(stockId).atProfit) }));
    }
    if (!editText.getText().toString().equals(""))
	  {
      // Values below 0.001 get four decimals; others take Float's string form, so "007" becomes
      // "7.0". A zero value is then cleared.
      if (Float.valueOf(editText.getText().toString()).floatValue() < 0.001D) {
          editText.setText(String.format("%1.4f", new Object[] { Float.valueOf(editText.getText().toString()) }));
      } else {
          editText.setText(Float.valueOf(editText.getText().toString()) + "");
      }
    }
    if ((editText.getText().length() > 0) && (Float.valueOf(editText.getText().toString()) == 0.0F))
    {
      editText.setText("");
    }
    float cross_10 = 0.0F;
    owner.adapter.actionPlan.notifyDb5.loadConditions(owner.adapter.actionPlan.isMoreDown() ? 1 : 2);
    float entryPrice = owner.adapter.actionPlan.notifyDb5.getConditions().get(stockId).targetIn;
    float referencePrice = owner.adapter.actionPlan.notifyDb5.getConditions().get(stockId).manual;
    double cost = owner.adapter.actionPlan.stockSumDb.getUnrealizedCost(stockId);
    String percentText;
    if (editText.getText().toString().equals("")) {
    	percentText = "0";
    } else {
    	percentText = editText.getText().toString();
    }
    String parseText;
    float percent;
    if (editText.getText().toString().equals("")) {
    	parseText = "0";
    } else {
    	parseText = editText.getText().toString();
    }
    percent = Float.parseFloat(parseText);
    // With percent 10 and cost 50 the price is 55; with cost 0 and entry price 20 it is 22. A zero
    // or empty percent leaves it 0.
    if (percent != 0.0D)
	  {
      if (cost != 0.0D) {
          cross_10 = (percent / 100.0F + 1.0F) * (float)cost;
      } else if (entryPrice > 0.0F) {
		  cross_10 = (percent / 100.0F + 1.0F) * entryPrice;
      } else {
		  cross_10 = (percent / 100.0F + 1.0F) * referencePrice;
      }
    }
    if ((stockId != null) && (WiselyNotifySetting.alertItems.containsKey(stockId))) {
      if (owner.adapter.actionPlan.isMoreDown())
      {
        // The derived price is always written. When cost or entry price is non-zero, the entry
        // price is also stored in two decimals.
        WiselyNotifySetting.alertItems.get(stockId).setSellCondition("" + String.format("%.2f", new Object[] { Float.valueOf(cross_10) }));

        if ((cost != 0.0D) || (entryPrice != 0.0F))
        {
          WiselyNotifySetting.alertItems.get(stockId).setHighText(percentText);

          WiselyNotifySetting.alertItems.get(stockId).setUnitText(String.format("%.2f", new Object[] { Float.valueOf(entryPrice) }));
        }
        else
        {
          WiselyNotifySetting.alertItems.get(stockId).setHighText(percentText);
        }

      }
      else
      {
    	  
        WiselyNotifySetting.alertItems.get(stockId).setRateCondition("" + String.format("%.2f", new Object[] { Float.valueOf(cross_10) }));
        if ((cost != 0.0D) || (entryPrice != 0.0F))
        {
          WiselyNotifySetting.alertItems.get(stockId).setLowText(percentText);

          WiselyNotifySetting.alertItems.get(stockId).setDateText(String.format("%.2f", new Object[] { Float.valueOf(entryPrice) }));
        }
        else
        {
          WiselyNotifySetting.alertItems.get(stockId).setLowText(percentText);
        }
      }
    }
    owner.adapter.actionPlan.saveConditions();
    owner.adapter.actionPlan.notifyDb5.loadConditions(owner.adapter.actionPlan.isMoreDown() ? 1 : 2);
    owner.adapter.notifyDataSetChanged();
    // The dialog is dismissed only after the list refresh.
    dialog.dismiss();
  }
}
