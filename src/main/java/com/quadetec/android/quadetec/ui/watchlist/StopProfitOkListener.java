/*
 * Applies the stop-at-profit value when the OK-labelled button is clicked, in a mode set by
 * plan.pendingCount. With 1, the field is a target price and the code works out the gain
 * percentage (isBtnMoreDown) or the drop percentage from a base price. With any other value, the
 * field is a percentage and the code works out the target price from the same base. Both modes
 * normalize the field text, write the price and percent into the alert item, save, reload the
 * conditions for side 1 or 2, and refresh the list.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import android.content.DialogInterface;

import java.util.Locale;

class StopProfitOkListener implements DialogInterface.OnClickListener
{
	final StopProfitClickListener owner;
	private final int position;
	
	StopProfitOkListener(StopProfitClickListener stopProfitClickListener, int position)
	{
		this.owner = stopProfitClickListener;
		this.position = position;
	}
	
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// Price mode: the field holds a target price.
		if(owner.owner.plan.pendingCount==1)
		{
			if(owner.owner.plan.watchedStocks.size() != 0)
			{
				String stockcode = (String) owner.owner.plan.watchedStocks.get(position);
				// The contains check keeps each stock code in pendingStocks only once.
				if(!owner.owner.plan.pendingStocks.contains(stockcode))
					owner.owner.plan.pendingStocks.add(stockcode);
				
				String notes = owner.owner.plan.inputField.getText().toString();
				// A leading point is given a zero, so .5 becomes 0.5.
				if(notes.length()>0 && notes.charAt(0)=='.')
				{
					notes = "0"+notes;
					owner.owner.plan.inputField.setText(notes);
				}
				
				// A trailing point replaces the typed value with the stored atProfit, formatted to
				// two decimals.
				if(notes.length()>0 && notes.charAt(notes.length()-1)=='.')
				{
					owner.owner.plan.inputField.setText(String.format("%.2f", owner.owner.plan.notifyDb4.getConditions().get(stockcode).atProfit));
				}
				if(!owner.owner.plan.inputField.getText().toString().equals(""))
				{
					// Values below 0.001 are written with four decimals because Float's own text
					// would use exponent form; for example, 0.0005 would print as 5.0E-4.
					if(Float.valueOf(owner.owner.plan.inputField.getText().toString())<0.001)
						owner.owner.plan.inputField.setText(String.format("%1.4f", Float.valueOf(owner.owner.plan.inputField.getText().toString())));
					else
						owner.owner.plan.inputField.setText(""+Float.valueOf(owner.owner.plan.inputField.getText().toString()));
				}
				// A zero value is cleared, so it is stored and computed as 0.
				if((owner.owner.plan.inputField.getText().length() > 0) && (Float.valueOf(owner.owner.plan.inputField.getText().toString()) == 0)){	owner.owner.plan.inputField.setText("");}	  //數值為0 清空
				
				float out_percent =0;
				
				// Conditions are reloaded for the current side before targetOut and the base price
				// are read.
				owner.owner.plan.notifyDb4.loadConditions((owner.owner.plan.isBtnMoreDown()) ? 1 : 2);
				// targetOut is the fallback base used when eval is 0.
				float inlimit = owner.owner.plan.notifyDb4.getConditions().get(stockcode).targetOut;
				float m = owner.owner.plan.notifyDb4.getConditions().get(stockcode).manual;
				// The base is the reference price when getCostType returns 0, and the cost
				// price otherwise.
				double eval = (owner.owner.plan.getCostType(stockcode) == 0) ? owner.owner.plan.stockHelper.getCostBasis(stockcode) : owner.owner.plan.buyHelper.getUnrealizedCost(stockcode);
				
				if(!owner.owner.plan.inputField.getText().toString().equals(""))
				{notes = owner.owner.plan.inputField.getText().toString();}
				// Empty text parses as 0, which skips the percent calculation and leaves
				// out_percent at 0.
				float mm = Float.parseFloat((owner.owner.plan.inputField.getText().toString().equals(""))? "0": owner.owner.plan.inputField.getText().toString());
				if(mm != 0)
				{
					if(owner.owner.plan.isBtnMoreDown())
					{
						if(eval != 0)
						{
							if(mm <= eval)
							{	out_percent =0;}
							else
							{
								// For example, eval 50 and mm 60 give (60/50 - 1) * 100 = 20; a
								// price at or below the base gives 0.
								out_percent = (mm / ((float)eval) - 1) * 100;
							}
						}
						else
						{
							// With no eval, targetOut serves as the base if it is positive.
							if(inlimit > 0)
							{
								if(mm <= inlimit)
								{out_percent =0;}
								else
								{
									out_percent = (mm / inlimit - 1) * 100;
								}
							}
							else
							{
								// With no usable base, the percentage defaults to 15.
								out_percent =15;
							}
						}
					}
					else
					{
						if(eval != 0)
						{
							if(mm >= eval)
							{out_percent =0;}
							else
							{
								// For example, eval 50 and mm 40 give (1 - 40/50) * 100 = 20; a
								// price at or above the base gives 0.
								out_percent = (1 - mm / ((float)eval)) * 100;
							}
						}
						else
						{
							if(inlimit > 0)
							{
								if(mm >= inlimit)
								{out_percent =0;}
								else
								{
									out_percent = (1 - mm / inlimit) * 100;
								}
							}
							else
							{
								// With no usable base, the percentage defaults to 15.
								out_percent=15;
							}
						}
					}
				}
				
				if(stockcode!=null)
				{
					if(WiselyNotifySetting.alertItems.containsKey(stockcode))
					{
						if(owner.owner.plan.isBtnMoreDown())
						{
							// The sell condition gets the price with two decimals, such as 60.00,
							// and the high text gets the percentage in Float form, such as 20.0.
							WiselyNotifySetting.alertItems.get(stockcode).setSellCondition(""+String.format("%.2f",mm));
							
							// Both branches set the same high text; only the else branch also
							// writes targetOut into the time text.
							if(eval == 0 && inlimit == 0)
							{
								WiselyNotifySetting.alertItems.get(stockcode).setHighText(""+ out_percent);
							}
							else
							{
								WiselyNotifySetting.alertItems.get(stockcode).setHighText(""+ out_percent);
								WiselyNotifySetting.alertItems.get(stockcode).setTimeText(String.format("%.2f", inlimit));
							}
						}
						else
						{
							// On this side, the rate condition gets the price and the low text
							// gets the percentage; the period text gets targetOut only when a base
							// exists.
							WiselyNotifySetting.alertItems.get(stockcode).setRateCondition(""+ String.format("%.2f",mm));
							if(eval == 0 && inlimit == 0)
							{
								WiselyNotifySetting.alertItems.get(stockcode).setLowText(""+ out_percent);
							}
							else
							{
								WiselyNotifySetting.alertItems.get(stockcode).setLowText(""+ out_percent);
								WiselyNotifySetting.alertItems.get(stockcode).setPeriodText(String.format("%.2f", inlimit));
							}
						}
					}
				}
				// Saving and then reloading lets notifyDataSetChanged redraw the rows from the
				// stored conditions.
				owner.owner.plan.saveNotifyConditions();
				owner.owner.plan.notifyDb4.loadConditions((owner.owner.plan.isBtnMoreDown()) ? 1 : 2);
				owner.owner.notifyDataSetChanged();
				
				dialog.dismiss();
			}
		}
		else
		{
			// Percentage mode: the field holds a percentage, and the code works out the target
			// price from it.
			if(owner.owner.plan.watchedStocks.size() != 0)
			{
				String stockcode = (String) owner.owner.plan.watchedStocks.get(position);
				
				if(!owner.owner.plan.pendingStocks.contains(stockcode))
					owner.owner.plan.pendingStocks.add(stockcode);
				
				String notes = owner.owner.plan.inputField.getText().toString();
				
				if(notes.length()>0 && notes.charAt(0)=='.')
				{
					notes = "0"+notes;
					owner.owner.plan.inputField.setText(notes);
				}
				
				if(notes.length()>0 && notes.charAt(notes.length()-1)=='.')
				{
					// Locale.US keeps a point as the decimal separator, so Float.valueOf can read
					// the text back.
					owner.owner.plan.inputField.setText(String.format(Locale.US, "%.2f", owner.owner.plan.notifyDb4.getConditions().get(stockcode).atProfit));
				}
				if(!owner.owner.plan.inputField.getText().toString().equals(""))
				{
					// Values below 0.001 are written with four decimals so Float's exponent form,
					// such as 5.0E-4, is not used.
					if(Float.valueOf(owner.owner.plan.inputField.getText().toString())<0.001)
						owner.owner.plan.inputField.setText(String.format(Locale.US, "%1.4f", Float.valueOf(owner.owner.plan.inputField.getText().toString())));
					else
						owner.owner.plan.inputField.setText(""+Float.valueOf(owner.owner.plan.inputField.getText().toString()));
				}
				// A zero value is cleared, so it is stored and computed as 0.
				if((owner.owner.plan.inputField.getText().length() > 0) && (Float.valueOf(owner.owner.plan.inputField.getText().toString()) == 0)){	owner.owner.plan.inputField.setText("");}	  //數值為0 清空
				
				float out_percent =0;
				
				// Conditions are reloaded for the current side before targetOut and the base price
				// are read.
				owner.owner.plan.notifyDb4.loadConditions((owner.owner.plan.isBtnMoreDown()) ? 1 : 2);
				float inlimit = owner.owner.plan.notifyDb4.getConditions().get(stockcode).targetOut;
				float m = owner.owner.plan.notifyDb4.getConditions().get(stockcode).manual;
				double eval = (owner.owner.plan.getCostType(stockcode) == 0) ? owner.owner.plan.stockHelper.getCostBasis(stockcode) : owner.owner.plan.buyHelper.getUnrealizedCost(stockcode);
				
				// M keeps the typed percentage as text, or 0 when the field is empty; it is stored
				// as the high or low text.
				String M;
				if(owner.owner.plan.inputField.getText().toString().equals(""))
				{
					M = "0";
				}
				else
				{
					M = owner.owner.plan.inputField.getText().toString();
				}
				float mm = Float.parseFloat((owner.owner.plan.inputField.getText().toString().equals(""))? "0": owner.owner.plan.inputField.getText().toString());
				// Only a positive percentage produces a price; otherwise out_percent stays 0.
				if(mm > 0)
				{
					if(owner.owner.plan.isBtnMoreDown())
					{
						if(eval != 0)
						{
							// Here out_percent holds a price: for example, eval 50 and mm 20 give
							// (20/100 + 1) * 50 = 60.
							out_percent=(mm/100+1)*(float)eval;
						}
						else
						{
							if(inlimit > 0)
							{
								// With no eval, targetOut is the base if it is positive; for
								// example, targetOut 40 and mm 10 give 44.
								out_percent=(mm/100+1)*inlimit;
							}
							else
							{
								// With no usable base, the price is 0.
								out_percent=0;
							}
						}
					}
					else
					{
						if(eval != 0)
						{
							// For example, eval 50 and mm 20 give (1 - 20/100) * 50 = 40.
							out_percent=(1-mm/100)*(float)eval;
						}
						else
						{
							if(inlimit > 0)
							{
								out_percent=(1-mm/100)*inlimit;
							}
							else
							{
								// With no usable base, the price is 0.
								out_percent=0;
							}
						}
					}
				}
				
				if(stockcode!=null )
				{
					if(WiselyNotifySetting.alertItems.containsKey(stockcode))
					{
						if(owner.owner.plan.isBtnMoreDown())
						{
							// The sell condition gets the derived price, such as 60.00, and the
							// high text gets the typed percentage M; the time text gets targetOut
							// only when a base exists.
							WiselyNotifySetting.alertItems.get(stockcode).setSellCondition(""+String.format(Locale.US, "%.2f",out_percent));
							
							if(eval == 0 && inlimit == 0)
							{
								WiselyNotifySetting.alertItems.get(stockcode).setHighText(""+ M);
							}
							else
							{
								WiselyNotifySetting.alertItems.get(stockcode).setHighText(""+ M);
								WiselyNotifySetting.alertItems.get(stockcode).setTimeText(String.format(Locale.US, "%.2f", inlimit));
							}
						}
						else
						{
							// On this side, the rate condition gets the derived price and the low
							// text gets M; the period text gets targetOut only when a base exists.
							WiselyNotifySetting.alertItems.get(stockcode).setRateCondition(""+ String.format(Locale.US, "%.2f",out_percent));
							if(eval == 0 && inlimit == 0)
							{
								WiselyNotifySetting.alertItems.get(stockcode).setLowText(""+ M);
							}
							else
							{
								WiselyNotifySetting.alertItems.get(stockcode).setLowText(""+ M);
								WiselyNotifySetting.alertItems.get(stockcode).setPeriodText(String.format(Locale.US, "%.2f", inlimit));
							}
						}
					}
				}
				
				// Saving and then reloading lets notifyDataSetChanged redraw the rows from the
				// stored conditions.
				owner.owner.plan.saveNotifyConditions();
				owner.owner.plan.notifyDb4.loadConditions((owner.owner.plan.isBtnMoreDown()) ? 1 : 2);
				owner.owner.notifyDataSetChanged();
				
				dialog.dismiss();
			}
		}
	}
}
