/*
 * Rebuilds the activity's cancel-order rows from FutureOrders.cancelRecords. Each OrderPair
 * becomes one OrderRecord of display strings. The row layout depends on BrokerConfig.brokerType
 * and on whether the pair has a second leg. Once every pair is formatted, orderSectionD is pointed
 * at the same list and the adapter is told to redraw.
 */
package com.quadetec.android.quadetec.ui.order;

import com.quadetec.android.quadetec.data.format.Formatter;
import com.quadetec.android.quadetec.data.order.BrokerConfig;
import com.quadetec.android.quadetec.data.order.BrokerType;
import com.quadetec.android.quadetec.data.order.FutureOrders;
import com.quadetec.android.quadetec.data.order.OrderPair;

class OrderRefreshTask implements Runnable {
	final DeleteReduceCallback panel;
	OrderRefreshTask(DeleteReduceCallback callback) {
		panel=callback;
	}
	
	public void run() {
		// Clearing first stops repeated runs from stacking duplicate rows. If the broker is
		// neither MEGA nor JIHSUN, no row is added and the list stays empty.
		panel.activity.orderSectionC.clear();
		for (OrderPair pair : FutureOrders.cancelRecords) {		
			if (BrokerConfig.brokerType==BrokerType.MEGA) {
				// Combined order: one record carries both legs. Each leg has code plus type
				// letter, expiry, long and short quantities, then strike, pair price, leg price
				// and leg quantity, each divided by 1000 as floats. For example, a stored strike
				// of 18500000 becomes 18500.0 before formatting.
				if (pair.getSecondLeg()!=null) {
					// 組合式組合委託
					panel.activity.orderSectionC.add(new OrderRecord(String.valueOf(pair.getFirstLeg().code+" "+pair.getFirstLeg().optionType.name().charAt(0)),
					pair.getFirstLeg().getExpiryCode(), String.valueOf(pair.getLongQuantity()),
					String.valueOf(pair.getShortQuantity()), 
			 		Formatter.formatPriceTrimmed((float)pair.getFirstLeg().strike/1000),
			 		Formatter.formatPriceTrimmed((float)pair.getFirstPrice()/1000),
			 		Formatter.formatPriceTrimmed((float)pair.getFirstLeg().price/1000),
			 		Formatter.formatPriceTrimmed((float)pair.getFirstLeg().quantity/1000),

		 			String.valueOf(pair.getSecondLeg().code+" "+pair.getSecondLeg().optionType.name().charAt(0)),
						pair.getSecondLeg().getExpiryCode(), String.valueOf(pair.getLongQuantity()),
						String.valueOf(pair.getShortQuantity()), 
				 		Formatter.formatPriceTrimmed((float)pair.getSecondLeg().strike/1000),
				 		Formatter.formatPriceTrimmed((float)pair.getSecondPrice()/1000),
				 		Formatter.formatPriceTrimmed((float)pair.getSecondLeg().price/1000),
				 		Formatter.formatPriceTrimmed((float)pair.getSecondLeg().quantity/1000))
					);
				}
				else {
				// single , 單一委託
				panel.activity.orderSectionC.add(new OrderRecord(
					panel.activity.getBuySellText(pair.getFirstLeg().side).substring(0,1), 
					String.valueOf(pair.getFirstLeg().code+" "+pair.getFirstLeg().optionType.name().charAt(0)),
					pair.getFirstLeg().getExpiryCode()+"-"+Formatter.formatPriceTrimmed((float)pair.getFirstLeg().strike/1000), 
					Formatter.formatPriceTrimmed((float)pair.getFirstLeg().price/1000), 
					String.valueOf(pair.getQuantity()),
					Formatter.formatPriceTrimmed((float)pair.getFirstPrice()/1000), 
					pair.getSummary(), "NT:"+pair.getAmount()));
				}
			} else if (BrokerConfig.brokerType==BrokerType.JIHSUN) {
				// JIHSUN rows show the mapped contract code instead of the raw expiry code. Their
				// strike is formatted as stored, without the division by 1000 used for MEGA.
				String contractCodeA = panel.activity.mapContractCode(pair.getFirstLeg().code, pair.getFirstLeg().getExpiryCode());
				if (pair.getSecondLeg()!=null) {
					String contractCodeB = panel.activity.mapContractCode(pair.getSecondLeg().code, pair.getSecondLeg().getExpiryCode());	
				  	// Code and type letter are joined with no space, and any spaces are removed.
				  	// The five trailing empty strings pad the constructor's remaining arguments.
				  	panel.activity.orderSectionC.add(new OrderRecord(
			panel.activity.getBuySellText(pair.getFirstLeg().side).substring(0,1), 
			String.valueOf(pair.getFirstLeg().code+pair.getFirstLeg().optionType.name().charAt(0)).replace(" ", ""),
			contractCodeA+"-"+Formatter.formatPriceTrimmed(pair.getFirstLeg().strike), 
					Formatter.formatPriceTrimmed((float)pair.getFirstLeg().price/1000), 

			panel.activity.getBuySellText(pair.getSecondLeg().side).substring(0,1), 
					String.valueOf(pair.getSecondLeg().code+pair.getSecondLeg().optionType.name().charAt(0)).replace(" ", ""),
					contractCodeB+"-"+Formatter.formatPriceTrimmed(pair.getSecondLeg().strike), 
					Formatter.formatPriceTrimmed((float)pair.getSecondLeg().price/1000), 

					String.valueOf(pair.getQuantity()),
					Formatter.formatPriceTrimmed((float)pair.getFirstPrice()/1000), 
					"NT:"+pair.getSummary()
					,"","","","",""));
						
					}
				else {
					// Single-leg JIHSUN row; the final empty string fills the last constructor
					// argument.
					panel.activity.orderSectionC.add(new OrderRecord(
							panel.activity.getBuySellText(pair.getFirstLeg().side).substring(0,1), 
							String.valueOf(pair.getFirstLeg().code+pair.getFirstLeg().optionType.name().charAt(0)).replace(" ", ""),
							contractCodeA+"-"+Formatter.formatPriceTrimmed(pair.getFirstLeg().strike), 
							Formatter.formatPriceTrimmed((float)pair.getFirstLeg().price/1000), 
							String.valueOf(pair.getQuantity()),
							Formatter.formatPriceTrimmed((float)pair.getFirstPrice()/1000), 
							"NT:"+pair.getSummary(),""));
					}
				
				}
			}
		
		// This assigns the reference, not a copy, so orderSectionD and orderSectionC are the same
		// list, and the next clear() empties both.
		panel.activity.orderSectionD=panel.activity.orderSectionC;				
		panel.activity.orderAdapter.notifyDataSetChanged();
	}
}
