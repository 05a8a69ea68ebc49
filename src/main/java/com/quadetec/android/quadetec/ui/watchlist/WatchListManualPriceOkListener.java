/*
 * Applies a typed manual price to the watched stock at the captured position. It shows the raw
 * text, marks the stock pending, reloads conditions and copies the stored profit and loss
 * percentages into the stock's alert item. It then normalises the text. When the stock has neither
 * an entry price nor an unrealized cost, it derives take-profit and stop-loss prices from the
 * typed price. Results go into the alert item before saving, reloading and refreshing the list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

class WatchListManualPriceOkListener implements DialogInterface.OnClickListener
{
  private final EditText editText;
  private final int position;
  final WatchListManualPriceClick owner;
  
  WatchListManualPriceOkListener(final WatchListManualPriceClick owner, final android.widget.EditText editText, final int position)
  {
    this.owner = owner;
    this.editText = editText;
    this.position = position;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    float stopLossPrice = 0.0F;
    // priceText gets the text before normalisation, so it can show ".5" while the field later
    // holds "0.5".
    owner.adapter.holder.priceText.setText(editText.getText().toString());
    String stockId = (String)owner.adapter.actionPlan.watchedIds.get(position);
    // Each stock id is added to pendingIds at most once.
    if (!owner.adapter.actionPlan.pendingIds.contains(stockId)) {
      owner.adapter.actionPlan.pendingIds.add(stockId);
    }
    // isMoreDown() true loads condition set 1, false loads set 2. The lookups below assume
    // getConditions() holds stockId and alertItems holds its item.
    owner.adapter.actionPlan.notifyDb5.loadConditions(owner.adapter.actionPlan.isMoreDown() ? 1 : 2);
    float entryPrice = owner.adapter.actionPlan.notifyDb5.getConditions().get(stockId).targetIn;
    float referencePrice = owner.adapter.actionPlan.notifyDb5.getConditions().get(stockId).manual;
    float profitPercentage = owner.adapter.actionPlan.notifyDb5.getConditions().get(stockId).atProfit;
    float lossPercentage = owner.adapter.actionPlan.notifyDb5.getConditions().get(stockId).atLoss;
    Log.d("test", "profit_percentage:" + profitPercentage);
    if (owner.adapter.actionPlan.isMoreDown())
    {
      WiselyNotifySetting.alertItems.get(stockId).setHighText(profitPercentage + "");
      WiselyNotifySetting.alertItems.get(stockId).setStopText(lossPercentage + "");
    }
    else
    {
      WiselyNotifySetting.alertItems.get(stockId).setLowText(profitPercentage + "");
      WiselyNotifySetting.alertItems.get(stockId).setRateText(lossPercentage + "");
    }
    String editText_text = editText.getText().toString();
    String priceInput;
    // A leading dot gets a zero prefix, so ".5" becomes "0.5".
    if ((editText_text.length() > 0) && (editText_text.charAt(0) == '.'))
    {
      editText_text = "0" + editText_text;
      editText.setText(editText_text);
    }
    // A trailing dot, as in "12.", replaces the field with the stored manual price in two
    // decimals.
    if ((editText_text.length() > 0) && (editText_text.charAt(editText_text.length() - 1) == '.')) {
      editText.setText(String.format("%.2f", new Object[] { Float.valueOf(referencePrice) }) + "");
    }
    // Non-empty text is parsed and rewritten in canonical form, so "012" becomes "12" and "1.50"
    // becomes "1.5". A value that parses to zero is then cleared.
    if (!editText.getText().toString().equals(""))
    {
      if (editText.getText().toString().contains(".")) {
          editText.setText(Float.valueOf(editText.getText().toString()) + "");
    	} else {
          editText.setText(Integer.valueOf(editText.getText().toString()) + "");
        }
    
    }
    if ((editText.getText().length() > 0) && (Float.valueOf(editText.getText().toString()) == 0.0F)) {
      editText.setText("");
    }
    editText_text.equals("");

      float sellCondition = 0.0F;
      // Derived prices are computed only when entryPrice and cost are both zero and the matching
      // percentage is non-zero. An empty field counts as 0.
      double cost = owner.adapter.actionPlan.stockSumDb.getUnrealizedCost(stockId);
      if (owner.adapter.actionPlan.isMoreDown()) {
          if (entryPrice == 0.0F && cost == 0.0D && profitPercentage != 0.0F)
          {
            if (editText.getText().toString().equals("")) {
              priceInput = "0";
            } else {
              priceInput = editText.getText().toString();
            }
            // Here the target is above the price and the stop below it: 100 typed with 10% profit
            // gives 110, and with 5% loss gives 95.
            sellCondition = Float.parseFloat(priceInput) * (profitPercentage / 100.0F + 1.0F);
          }
          if (entryPrice == 0.0F && cost == 0.0D && lossPercentage != 0.0F)
          {
            String lossInput;
            if (editText.getText().toString().equals("")) {
              lossInput = "0";
            } else {
              lossInput = editText.getText().toString();
            }
            stopLossPrice = Float.parseFloat(lossInput) * (1.0F - lossPercentage / 100.0F);
          }
        }
      else {
          if (entryPrice == 0.0F && cost == 0.0D && profitPercentage != 0.0F)
          {
            String profitInput;
            if (editText.getText().toString().equals("")) {
              profitInput = "0";
            } else {
              profitInput = editText.getText().toString();
            }
            // On this side the directions flip: 100 with 10% profit gives 90, and with 5% loss
            // gives 105.
            sellCondition = Float.parseFloat(profitInput) * (1.0F - profitPercentage / 100.0F);
          }
          if (entryPrice == 0.0F && cost == 0.0D && lossPercentage != 0.0F)
          {
            String lossInput;
            if (editText.getText().toString().equals("")) {
              lossInput = "0";
            } else {
              lossInput = editText.getText().toString();
            }
            stopLossPrice = Float.parseFloat(lossInput) * (lossPercentage / 100.0F + 1.0F);
          }  
        }

    // The typed text becomes the note (isMoreDown() true) or the remark (false). The derived
    // prices are written in two decimals only under the same zero-entry, zero-cost condition.
    if ((stockId != null) && (WiselyNotifySetting.alertItems.containsKey(stockId))) {
      if (owner.adapter.actionPlan.isMoreDown())
      {
        WiselyNotifySetting.alertItems.get(stockId).setNote(editText.getText().toString());
        if ((entryPrice == 0.0F) && (cost == 0.0D))
        {
          WiselyNotifySetting.alertItems.get(stockId).setSellCondition(String.format("%.2f", new Object[] { Float.valueOf(sellCondition) }));
          WiselyNotifySetting.alertItems.get(stockId).setVolumeCondition(String.format("%.2f", new Object[] { Float.valueOf(stopLossPrice) }));
        }
      }
      else
      {
        WiselyNotifySetting.alertItems.get(stockId).setRemark(editText.getText().toString());
        if ((entryPrice == 0.0F) && (cost == 0.0D))
        {
          WiselyNotifySetting.alertItems.get(stockId).setRateCondition(String.format("%.2f", new Object[] { Float.valueOf(sellCondition) }));
          WiselyNotifySetting.alertItems.get(stockId).setPriceText(String.format("%.2f", new Object[] { Float.valueOf(stopLossPrice) }));
        }
      }
    }
    // Conditions are saved, then reloaded for the same side, and the adapter is notified so rows
    // are rebound.
    owner.adapter.actionPlan.saveConditions();
    owner.adapter.actionPlan.notifyDb5.loadConditions(owner.adapter.actionPlan.isMoreDown() ? 1 : 2);
    owner.adapter.notifyDataSetChanged();
  }
}
